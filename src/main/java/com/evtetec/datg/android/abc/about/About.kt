package com.evtetec.datg.android.abc.about

import androidx.fragment.app.FragmentActivity
import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView

interface About {

    interface View : PageView {

        fun updateAppInfo(appName: String, version: String)

        fun updateCopyrightYear(aboutPublishText: String)

        fun onDataSetChanged()

        fun updateCcpaPrivacyPolicy(title: String)
    }

    interface Presenter : PagePresenter {

        fun init()
        fun destroy()
        /**
         * linkType receives the display name of the link that was tapped.
         */
        fun goToLink(link: String, linkType: String)
        fun gotToNielsenLink()
        fun showMarketingPrivacySettings(activity: FragmentActivity)
    }
}
