/*
 * Extension helpers that connect the app to the Cast framework: they obtain the shared
 * CastContext, check Play services, read remote playback state, wire the cast button in menus or
 * standalone buttons with a tracking dialog factory, and route cast errors to an error view. The
 * playback-state queries all read the RemoteMediaClient of the current cast session, and a missing
 * session or client counts as not playing and not live. Menu setup returns an overlay that the
 * caller shows later.
 */
package com.evtetec.datg.android.abc.chromecast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.getTypedArray
import com.evtetec.datg.android.abc.common.ui.ErrorDialogView
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlUtils
import com.evtetec.datg.groot.newrelic.events.AccessLevel
import com.evtetec.datg.novacorps.player.VideoInfo
import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The condition is the exact opposite of isCastingContent, so the callback fires when the remote
 * player is idle or finished, e.g. after the last video ends.
 */
fun RemoteMediaClient.doOnStreamEnding(doOnEnding: () -> Unit) {
    if (!isPlaying && !isPaused && !isBuffering && !isPlayingAd) {
        doOnEnding()
    }
}

fun CastContext.isLiveStream(): Boolean {
    // Any missing link in the session chain yields false rather than null.
    return sessionManager?.currentCastSession?.remoteMediaClient?.isLiveStream() ?: false
}

fun ReceiverMetadata.getVideoInfo(session: CastSession?): VideoInfo {
    // Null metadata fields become empty strings, so VideoInfo always gets non-null values; with no
    // session the stream counts as not live.
    val videoId = videoId ?: ""
    val accessLevel = AccessLevel.fromString(accessLevel ?: "")
    val liveStream = session?.remoteMediaClient?.isLiveStream ?: false
    return VideoInfo(
        videoId,
        accessLevel,
        liveStream
    )
}

fun AppCompatActivity.inflateMiniControllerFragment() {
    // A ViewStub removes itself from the hierarchy when inflated, so a second call finds no stub
    // and does nothing.
    findViewById<ViewStub>(R.id.miniControllerStub)?.inflate()
}

fun Context.initializeChromeCast(
    executor: Executor = Executors.newSingleThreadExecutor(),
    onSuccess: ((CastContext) -> Unit) = {},
    onError: ((Exception) -> Unit) = {}
) {
    // The served cast framework (18.1.0) has only the blocking getSharedInstance(Context), made on
    // the calling (main) thread, so the executor goes unused. The outcome is reported on the main
    // looper afterwards, as the newer framework's task reports it: callers subscribe first.
    val main = Handler(Looper.getMainLooper())
    val castContext = try {
        CastContext.getSharedInstance(applicationContext)
    } catch (e: Exception) {
        main.post { onError(e) }
        // Returning here ensures only one of onError or onSuccess is ever posted.
        return
    }
    main.post { onSuccess(castContext) }
}

fun CastContext.isCastingContent(): Boolean {
    // A paused or buffering remote video still counts as casting; only a session whose client
    // reports none of the four states returns false.
    val remoteMediaClient = sessionManager.currentCastSession?.remoteMediaClient
    return remoteMediaClient != null &&
            (remoteMediaClient.isPlaying || remoteMediaClient.isPaused || remoteMediaClient.isBuffering || remoteMediaClient.isPlayingAd)
}

fun Context.isGooglePlayServicesAvailable(): Boolean {
    val playProvider = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
    // A system notification is shown only for these four failure codes; other non-success codes
    // just return false with no notification.
    when (playProvider) {
        ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
        ConnectionResult.SERVICE_DISABLED, ConnectionResult.SERVICE_INVALID ->
            GoogleApiAvailability.getInstance().showErrorNotification(this, playProvider)
    }
    // Only SUCCESS counts as available, e.g. SERVICE_VERSION_UPDATE_REQUIRED shows the
    // notification and still returns false.
    return playProvider == ConnectionResult.SUCCESS
}

fun AppCompatActivity.setupCastMenuItemForCasting(menu: Menu, id: Int, onShow: () -> Unit, onDismiss: () -> Unit, tracker: AnalyticsTracker?): CastIntroductoryOverlay {
    // The button must be set up first so that the menu item's action provider exists before its
    // dialog factory is replaced; if there is no provider, the apply block is skipped.
    CastButtonFactory.setUpMediaRouteButton(this, menu, id)
    (MenuItemCompat.getActionProvider(menu.findItem(id)) as MediaRouteActionProvider?)?.apply {
        dialogFactory = ChromeCastDialogFactory(tracker, onShow, onDismiss)
    }
    val color = R.color.cast_intro_overlay_background_color
    val text = getString(R.string.cast_introductory_overlay_text)
    val item = menu.findItem(id)
    // The overlay is returned unshown, and the color is passed as a resource id, not a resolved
    // color.
    return CastIntroductoryOverlay(this, color, text, item)
}

fun AppCompatActivity.setupRouteButtonForCasting(button: MediaRouteButton, analyticsTracker: AnalyticsTracker) {
    CastButtonFactory.setUpMediaRouteButton(this, button)
    // Standalone buttons only get tracking; their show and dismiss callbacks are empty.
    button.dialogFactory = ChromeCastDialogFactory(analyticsTracker, {}, {})
}

fun CompositeDisposable.subscribeToErrorSubject(castManager: CastManager, errorView: ErrorDialogView, navigator: Navigator) {
    // The subscription is added to this CompositeDisposable, so clearing it stops error delivery.
    // The empty error handler keeps RxJava from throwing OnErrorNotImplementedException if the
    // subject errors.
    add(
        castManager.castErrorSubject
            .subscribe(
                {
                    // A parental control error goes to the PIN input only when the error view can
                    // present it; otherwise it falls through to the generic dialog.
                    if (ParentalControlUtils.isParentalControlError(it) && errorView is ParentalControl.InputPresenter) {
                        errorView.showParentalControlInput(
                            ParentalControlUtils.isInvalidParentalControlError(
                                it
                            ), navigator
                        )
                    } else {
                        // Errors without a message are dropped silently.
                        it.message?.let { message -> errorView.showErrorDialog(message) }
                    }
                },
                { })
    )
}

fun AppCompatDialog.checkCastDialogStyling(view: View? = null) {
    // The dialog is restyled only when the theme's castDialogBg resolves to a drawable. In that
    // case the window becomes transparent and the drawable moves onto the given view.
    context.getTypedArray(R.attr.castDialogBg) {
        val drawable = getDrawable(0)
        if (drawable != null) {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            view?.background = drawable
        }
    }
}

/**
 * Puts the cast button into this activity's options menu, shown at once; an activity that already
 * has the cast menu keeps it.
 */
fun AppCompatActivity.addCastMenu() = CastMenuFragment.addToActivity(this, true)
