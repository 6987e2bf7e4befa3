/*
 * Gives the media route button created by this action provider the chromecast_shadow drawable as
 * its background.
 */
package com.evtetec.datg.android.abc.chromecast

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import com.evtetec.datg.android.abc.R

@SuppressLint("RestrictedApi")
internal class CustomBGActionProvider(context: Context) : MediaRouteActionProvider(context) {

    override fun onCreateMediaRouteButton() =
        super.onCreateMediaRouteButton()
            .apply {
                background = ContextCompat.getDrawable(this@CustomBGActionProvider.context, R.drawable.chromecast_shadow)
            }
}
