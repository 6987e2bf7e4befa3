package com.evtetec.datg.android.androidtv.account

import android.os.Bundle
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * The account screen of the navigation bar, with its sections taken from the account [Layout]'s
 * menus (or the built-in sections when there is none).
 */
class AccountFragment : BaseAccountFragment() {

    override fun inject() {
        val layout: Layout? = arguments?.getParcelable(ARG_LAYOUT)
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(AccountModule(layout, this))
            .inject(this)
    }

    companion object {
        /**
         * [subSection] is the id of the section to open first; empty opens the first one.
         */
        @JvmStatic
        fun newInstance(layout: Layout?, subSection: String): AccountFragment =
            AccountFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_LAYOUT, layout)
                    putString(ARG_SUB_SECTION, subSection)
                }
            }
    }
}
