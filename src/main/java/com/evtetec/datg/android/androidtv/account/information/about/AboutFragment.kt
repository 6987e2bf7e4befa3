package com.evtetec.datg.android.androidtv.account.information.about

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.account.information.InformationFragment

/**
 * The About (legal) section of the account screen: terms, privacy, ad choices and measurement.
 */
class AboutFragment : InformationFragment() {

    override fun inject() {
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(AboutModule(informationView))
            .inject(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AboutFragment = AboutFragment()
    }
}
