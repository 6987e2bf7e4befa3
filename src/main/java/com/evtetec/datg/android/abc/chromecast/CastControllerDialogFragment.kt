package com.evtetec.datg.android.abc.chromecast

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker

/**
 * The controller dialog of a running cast session, in the app's cast dialog style. [showCallback]
 * runs when the dialog shows and [dismissCallback] when it goes away, so the caller can pause or
 * resume what it shows behind it. Connecting and disconnecting are tracked by [CastManager] from
 * the session events, so the tracker is only kept for the dialog's lifetime.
 *
 * Every argument has a default, so the framework can re-create the fragment without them.
 */
class CastControllerDialogFragment(
    private val analyticsTracker: AnalyticsTracker? = null,
    private val showCallback: () -> Unit = {},
    private val dismissCallback: () -> Unit = {}
) : MediaRouteControllerDialogFragment() {

    override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?): MediaRouteControllerDialog =
        CastControllerDialog(context, ChromeCastDialogFactory.DIALOG_STYLE)

    override fun onStart() {
        super.onStart()
        showCallback()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback()
    }
}
