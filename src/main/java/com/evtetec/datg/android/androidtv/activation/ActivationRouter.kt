package com.evtetec.datg.android.androidtv.activation

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * Opens the TV provider activation (sign-in) screen.
 */
interface ActivationRouter {

    /**
     * Opens the activation screen for a result when [context] is an activity; once signed in it
     * goes on to [destinationScreen] with [info] and the channel, or reports RESULT_OK.
     */
    fun startActivationForResult(
        context: Context,
        info: VideoEventInfo? = null,
        destinationScreen: DestinationScreen = DestinationScreen.None,
        layout: Layout? = null,
        channelId: String? = null,
        abstractChannelId: String? = null,
        requestCode: Int = ACTIVATION_REQUEST_CODE
    )

    /**
     * Opens the activation screen without waiting for its result.
     */
    fun startActivationActivity(
        context: Context,
        info: VideoEventInfo? = null,
        destinationScreen: DestinationScreen = DestinationScreen.None,
        requestAuthType: RequestAuthType? = null
    )

    companion object {
        const val ACTIVATION_REQUEST_CODE = 1001
    }
}
