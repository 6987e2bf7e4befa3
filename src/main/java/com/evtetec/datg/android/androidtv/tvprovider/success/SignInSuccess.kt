package com.evtetec.datg.android.androidtv.tvprovider.success

import android.content.Context

/**
 * Contract between the TV provider sign-in confirmation screen and its presenter.
 */
interface SignInSuccess {

    interface View {
        val context: Context

        /**
         * Shows one row per channel; [enabledChannels] and [disabledChannels] name the channels
         * with and without access, for accessibility.
         */
        fun populateChannels(channels: List<ChannelData>, enabledChannels: String, disabledChannels: String)

        fun configureMessaging(
            buttonText: String,
            title: String?,
            message: String?,
            footer: String?,
            layoutType: AuthLayoutType
        )

        fun toggleLoading(show: Boolean)

        /** Goes on to where the sign-in was started for (the video, the live channel). */
        fun navigateToDestination()

        fun close()
    }

    interface Presenter {
        fun handleClick()
        fun onBackPressed()
        fun onResume()
        fun onDestroy()
    }
}
