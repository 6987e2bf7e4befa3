package com.evtetec.datg.android.abc.chromecast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker

/**
 * The list of cast devices to choose from, in the app's cast dialog style. The chosen device's
 * connection is tracked by [CastManager] once its session starts, so the tracker is only kept for
 * the dialog's lifetime.
 *
 * The argument has a default, so the framework can re-create the fragment without it.
 */
class CastChooserDialogFragment(
    private val analyticsTracker: AnalyticsTracker? = null
) : MediaRouteChooserDialogFragment() {

    override fun onCreateChooserDialog(context: Context, savedInstanceState: Bundle?): MediaRouteChooserDialog =
        CastChooserDialog(context, ChromeCastDialogFactory.DIALOG_STYLE)
}
