package com.evtetec.datg.android.androidtv.util.ttl.view

import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo

/**
 * A screen that can tell the user their free preview time is over: it offers to sign in with a
 * TV provider, which then goes on to [DestinationScreen].
 */
interface TimeToLiveView {

    /**
     * The dialog shown when the preview time ran out; [source] is the signed-in provider's logo,
     * if any.
     */
    fun showTimeToLiveDialog(destination: DestinationScreen, eventInfo: VideoEventInfo?, source: String?)

    /**
     * Opens the TV provider sign-in, which goes on to [destination] with [eventInfo].
     */
    fun startActivation(destination: DestinationScreen, eventInfo: VideoEventInfo?)
}
