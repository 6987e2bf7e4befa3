/*
 * Starts ActivationActivity with an explicit Intent. activationIntent adds the destination and
 * video extras, each start method adds its own extras, and then the activity is launched. If the
 * context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android requires a new task
 * to start an activity from a non-activity context. The router keeps no state, so one singleton
 * serves every caller.
 */
package com.evtetec.datg.android.androidtv.activation.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.nebula.pluto.model.Layout

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Opens [ActivationActivity] with the extras it reads: the destination, the layout it was opened
 * from, the channel to tune to and the video to play.
 */
@Singleton
class TvActivationRouter @Inject constructor() : ActivationRouter {

    override fun startActivationForResult(
        context: Context,
        info: VideoEventInfo?,
        destinationScreen: DestinationScreen,
        layout: Layout?,
        channelId: String?,
        abstractChannelId: String?,
        requestCode: Int
    ) {
        // A null layout leaves both layout extras null. The channel extra takes channelId when
        // set, falls back to abstractChannelId, and is null when both are null.
        val intent = activationIntent(context, info, destinationScreen)
            .putExtra(EXTRA_LAYOUT_TITLE, layout?.title)
            .putExtra(EXTRA_LAYOUT_TYPE, layout?.type)
            .putExtra(EXTRA_CHANNEL_ID, channelId ?: abstractChannelId)
        // The requestCode matters only in this branch. From a non-activity context nothing is
        // awaited and no result comes back.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun startActivationActivity(
        context: Context,
        info: VideoEventInfo?,
        destinationScreen: DestinationScreen,
        requestAuthType: RequestAuthType?
    ) {
        // requestAuthType is put even when null.
        val intent = activationIntent(context, info, destinationScreen)
            .putExtra(EXTRA_REQUEST_AUTH_TYPE, requestAuthType)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The destination enum is stored as a Serializable extra.
     */
    private fun activationIntent(context: Context, info: VideoEventInfo?, destinationScreen: DestinationScreen): Intent =
        Intent(context, ActivationActivity::class.java)
            .putExtra(EXTRA_DESTINATION_SCREEN, destinationScreen)
            .putExtra(EXTRA_VIDEO_EVENT_INFO, info)

    companion object {
        // These strings are the extra names the receiving screen sees, so changing one changes
        // what it can look up.
        const val EXTRA_DESTINATION_SCREEN = "DESTINATION_SCREEN"
        const val EXTRA_LAYOUT_TITLE = "DESTINATION_LAYOUT_TITLE"
        const val EXTRA_LAYOUT_TYPE = "DESTINATION_LAYOUT_TYPE"
        const val EXTRA_CHANNEL_ID = "SELECTED_CHANNEL_ID"
        const val EXTRA_VIDEO_EVENT_INFO = "videoEventInfo"
        const val EXTRA_REQUEST_AUTH_TYPE = "REQUEST_AUTH_TYPE"
    }
}
