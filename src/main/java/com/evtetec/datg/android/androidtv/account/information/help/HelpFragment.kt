/*
 * The Help section, built on InformationFragment. Its inject() gets a Help graph from the
 * application component, with a HelpModule wrapped around informationView, and that graph sets the
 * inherited presenter.
 */
package com.evtetec.datg.android.androidtv.account.information.help

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.account.information.InformationFragment

/**
 * The Help section of the account screen: where to find help.
 */
class HelpFragment : InformationFragment() {

    override fun inject() {
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(HelpModule(informationView))
            .inject(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(): HelpFragment = HelpFragment()
    }
}
