/*
 * Runs after a successful sign-in: it chooses which auth-success layout to show from brand
 * entitlement, and it opens the live, account or video player screen. Each launcher builds an
 * explicit Intent and starts it through ContextCompat with no options bundle.
 */
package com.evtetec.datg.android.androidtv.util

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity
import com.evtetec.datg.android.androidtv.live.view.LiveActivity
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.tvprovider.success.AuthLayoutType
import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity
import com.evtetec.datg.milano.auth.Authentication

object SignInSuccessUtil {

    fun getPreAuthLayoutType(authenticationManager: Authentication.Manager, info: VideoEventInfo?): AuthLayoutType {
        // The no-brands check runs first and wins, so NONE is returned even when info names a
        // brand.
        return if (ContentUtils.matchesNoBrands(authenticationManager.preauthorizedResources)) {
            // no entitled brands among the preauthorized resources
            AuthLayoutType.AUTH_BRAND_NONE
        } else if (info?.brand != null && !authenticationManager.isBrandAvailable(info.brand!!)) {
            // This is reached only when info and its brand are non-null and the manager reports
            // the brand unavailable. A null info or a null brand falls through to INCLUDED.
            AuthLayoutType.AUTH_BRAND_EXCLUDED
        } else {
            AuthLayoutType.AUTH_BRAND_INCLUDED
        }
    }

    fun startLiveActivity(context: Context, channelSlug: String? = null) {
        val intent = Intent(context, LiveActivity::class.java)
        intent.putExtra(BaseLiveActivity.ARG_TRACK_SIGN_IN, true)
        // A null slug is still put as the extra value.
        intent.putExtra(BaseLiveActivity.SELECTED_CHANNEL_ID, channelSlug)
        ContextCompat.startActivity(context, intent, null)
    }

    fun startProfileActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // The destination extra is the ACCOUNT navigation type, so MainActivity is asked to open
        // its account item.
        intent.putExtra(MainActivity.DESTINATION, NavigationItem.NavigationItemType.ACCOUNT)
        ContextCompat.startActivity(context, intent, null)
    }

    fun startVideoPlayerActivity(context: Context, info: VideoEventInfo?) {
        // When info or its video is null nothing is started, and the caller stays where it is.
        if (info?.video != null) {
            val playerIntent = Intent(context, VideoPlayerActivity::class.java)
            // The key is a literal string, so the player must read exactly "videoEventInfo".
            playerIntent.putExtra("videoEventInfo", info)
            ContextCompat.startActivity(context, playerIntent, null)
        }
    }
}
