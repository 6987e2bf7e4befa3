package com.evtetec.datg.android.androidtv.search

import com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment
import dagger.Subcomponent

/**
 * The search screen's graph: gives the screen the presenter [SearchModuleAbc] builds.
 */
@Subcomponent(modules = [SearchModuleAbc::class])
interface SearchComponentAbc {
    fun inject(searchFragment: BaseSearchFragment)
}
