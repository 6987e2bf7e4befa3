package com.evtetec.datg.android.androidtv.account

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorContract
import com.evtetec.datg.android.androidtv.model.SideBarItemContent

/**
 * Contract between the account screen (its side bar of sections and the section shown beside it)
 * and its presenter.
 */
interface Account {

    interface View : ErrorContract.View {
        fun addHeaderItems(headerItems: List<SideBarItemContent>)

        /**
         * Sets the subtitle of the side bar entry whose id is [key]; an unknown key changes nothing.
         */
        fun updateHeaderItemSubtitle(key: String, subtitle: String)

        /**
         * Shows [versionRes] formatted with the app name ([appNameRes]) and [versionName].
         */
        fun loadAppVersion(@StringRes appNameRes: Int, @StringRes versionRes: Int, versionName: String)

        /**
         * Shows [copyrightRes] formatted with the owner name ([nameRes]) and [year].
         */
        fun loadCopyright(@StringRes nameRes: Int, @StringRes copyrightRes: Int, year: String)

        fun toggleLoading(show: Boolean)

        /**
         * Shows [fragment] as the current section; false when it could not be shown.
         */
        fun updateFragment(fragment: Fragment): Boolean
    }

    interface Presenter {
        fun initialize()

        /**
         * [previousModuleTitle] is the title of the section shown before this selection.
         */
        fun selectHeaderItem(headerItem: SideBarItemContent, activity: Activity?, previousModuleTitle: String)

        fun onDestroy()
    }
}
