/*
 * Makes the media route chooser and controller dialogs, passing the analytics tracker to both. It
 * also passes the show and dismiss callbacks to the controller dialog.
 */
package com.evtetec.datg.android.abc.chromecast

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker

class ChromeCastDialogFactory(private val analyticsTracker: AnalyticsTracker?, private val onShow: () -> Unit, private val onDismiss: () -> Unit) : MediaRouteDialogFactory() {
    companion object {
        val DIALOG_STYLE = R.style.AppTheme_CastDialogTheme
    }

    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return CastControllerDialogFragment(
            analyticsTracker,
            onShow,
            onDismiss
        ).apply {
            // Setting retainInstance keeps the dialog fragment across configuration changes
            // instead of recreating it.
            retainInstance = true
        }
    }

    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
        return CastChooserDialogFragment(
            analyticsTracker
        ).apply {
            retainInstance = true
        }
    }
}
