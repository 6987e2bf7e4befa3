/*
 * Defines the contract between the settings screen and its presenter: the view exposes setters for
 * titles, loading, the clear-history action and the initial switch and quality state, while the
 * presenter receives lifecycle calls, setting changes and dialog analytics events.
 */
package com.evtetec.datg.android.abc.settings

import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView

interface Settings {

    interface View : PageView {

        // Screen Title text
        fun setSearchHistoryTitle(searchHistory: String)
        fun setNotificationTitle(notifications: String)
        fun setVideoStreamingTitle(videoStreaming: String)

        fun dismissLoading()
        fun disableClearButton()

        /**
         * quality is a seek-bar progress value, which the fragment compares with StreamQuality
         * ordinals to choose the subtitle.
         */
        fun setInitialState(showPushNotifications: Boolean, pushNotificationsEnabled: Boolean, videoPlaybackWifiOnly: Boolean, quality: Int)

    }

    interface Presenter : PagePresenter {

        fun init()

        fun destroy()

        fun clearSearchHistory()
        fun updatePushNotificationSettings(enabled: Boolean)
        fun updateVideoPlaybackSetting(wifiOnly: Boolean)
        fun updateQualitySetting(quality: Int)

        fun trackDialogPageView(dialogTitle: String)
        fun trackDialogPageExit(dialogTitle: String)

    }

}
