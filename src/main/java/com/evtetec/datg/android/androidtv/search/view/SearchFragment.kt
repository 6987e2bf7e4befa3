package com.evtetec.datg.android.androidtv.search.view

/**
 * The search screen of the main menu.
 */
class SearchFragment : BaseSearchFragment() {

    companion object {
        fun newInstance(): SearchFragment = SearchFragment()
    }
}
