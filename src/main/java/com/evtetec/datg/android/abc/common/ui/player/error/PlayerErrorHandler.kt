/*
 * Turns media player errors, stalls, connection changes and external display detection into error
 * screens on an optional view and tracking calls on the presenter. Calling init with a player
 * subscribes to its error and stalling streams and to connection changes, all held in one
 * CompositeDisposable that reset clears. Presses on the error screen return through
 * handleErrorPressed, which routes by type to sign-in, a more-info link, the Wi-Fi setting or
 * closing the player. A media error while connected, or an external display event, clears every
 * subscription, so nothing more is observed until init runs again.
 */
package com.evtetec.datg.android.abc.common.ui.player.error

import android.content.Context
import androidx.annotation.StringRes
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.subscribeWithLogError
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.manager.ConnectionManager.ConnectionState
import com.evtetec.datg.android.abc.common.ui.player.PlayerPresenter
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError.Type
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError.View
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException
import com.evtetec.datg.walkman.WalkmanException
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * Registers itself as the view's handler on construction, so the view can call back into it.
 */
class PlayerErrorHandler(
        private val context: Context,
        private val connectionManager: ConnectionManager,
        private val externalDisplayChecker: ExternalDisplayChecker,
        private val playerPresenter: PlayerPresenter,
        private val errorView: View?,
        private val subscribeOn: Scheduler,
        private val observeOn: Scheduler,
        showCloseButton: Boolean = true) {

    /**
     * Holds every stream subscription; clear disposes them all but leaves the container usable for
     * later adds.
     */
    private val disposables = CompositeDisposable()

    private var mediaPlayer: MediaPlayer? = null
    /**
     * True only after a STARTED stalling event and until any other stalling event; it gates the
     * offline screen in handleConnectionState.
     */
    private var isBuffering: Boolean = false
    /**
     * Fallback screen type for handleMediaError; while null, for example after reset, a media
     * error while connected pauses playback but shows nothing.
     */
    private var genericError: Type? = null

    init {
        errorView?.apply {
            handler = this@PlayerErrorHandler
            if (!showCloseButton) hideCloseButton()
        }
    }

    /**
     * Subscribes to the player's streams first, then stores the fallback error type.
     */
    fun init(mediaPlayer: MediaPlayer, genericError: Type) {
        setMediaPlayer(mediaPlayer)
        this.genericError = genericError
    }

    fun reset() {
        setMediaPlayer(null)
        genericError = null
    }

    /**
     * Returns early while the view already shows an error, so nothing is tracked and no second
     * screen appears. With no view, the error is still tracked. Without an Oops, one is built from
     * the type's message with VOD_GENERIC_ERROR and VIDEO_FAILURE.
     */
    fun showError(type: Type, oops: Oops? = null, message: String? = null, trackError: Boolean = false) {
        // Do not show error if we're already showing an error.
        view?.apply { if (showingError) return }
        playerPresenter.trackError(oops ?: createError(type.messageRes), trackError)
        view?.onError(type, message)
    }

    /**
     * Same guard as above, but this overload shows a screen from text and does no tracking.
     */
    fun showError(message: String, instrumentationCode: String? = null, type: String? = null, title: String? = null) {
        view?.apply { if (showingError) return }
        view?.onError(message, instrumentationCode, type, title)
    }

    fun close() = playerPresenter.close()

    /**
     * A display that is already connected is tracked and reported at once. Otherwise a watch for
     * later connections starts only when the network setting matches the connection type.
     */
    fun checkExternalDisplay() {
        if (externalDisplayChecker.isExternalDisplayConnected()) {
            Groot.debug(TAG, "External display connected.")
            playerPresenter.trackError(createError(R.string.video_error_external_display, ErrorCode.EXTERNAL_DISPLAY_NOT_SUPPORTED), true)
            view?.onError(Type.EXTERNAL_DISPLAY)
        } else if (playerPresenter.isNetworkSettingMatchesConnectionType()) {
            setupExternalDisplayCheck()
        }
    }

    /**
     * Offline errors get the no-connectivity screen. Otherwise playback pauses, an instrumentation
     * code is taken only from a WalkmanException, and all subscriptions are dropped before the
     * fallback screen shows.
     */
    private fun handleMediaError(throwable: Throwable? = null) {
        if (connectionManager.connectionState == ConnectionState.DISCONNECTED) {
            showNoConnectivity()
        } else {
            playerPresenter.pausePlayback()
            val instrumentationCode = (throwable as? WalkmanException)?.instrumentationCode()
            disposables.clear()
            genericError?.apply { view?.onError(this, instrumentationCode) }
        }
    }

    /**
     * res is the string id of the pressed button; each handler compares it with its positive
     * button id and closes the player for any other id.
     */
    fun handleErrorPressed(type: Type?, @StringRes res: Int, deepLink: String? = null) {
        Groot.debug(TAG, "handleErrorPressed($type, $res, $deepLink)")
        when (type) {
            Type.WIFI_ONLY -> handleWifiPressed(res)
            Type.AUTH_EXPIRED -> handleAuthExpired(res)
            Type.MORE_INFO -> handleMoreInfo(res, deepLink)
            else -> Groot.error(TAG, "Wrong type passed in. handleErrorPressed() does not support.")

        }
    }

    /**
     * Null drops all subscriptions. A player resets the buffering flag and adds the error,
     * connection and stalling subscriptions.
     */
    private fun setMediaPlayer(mediaPlayer: MediaPlayer?) {
        this.mediaPlayer = mediaPlayer

        if (mediaPlayer == null) {
            disposables.clear()
        } else {
            isBuffering = false
            setupErrorObservable(mediaPlayer)
            setupConnectionChangeListener()
            addBufferingObservable(mediaPlayer)
        }
    }

    private fun setupConnectionChangeListener() {
        Groot.debug(TAG, "setupConnectionChangeListener()")
        disposables.add(connectionManager.connectionObservable()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribeWithLogError(TAG,  { connectionState ->
                    Groot.debug(TAG, "connectionChange -> connectedTo:$connectionState")
                    handleConnectionState(connectionState)
                }))
    }

    /**
     * Defaults read the current state, so the stalling path can call this with no arguments. It
     * acts only when the connection does not fit the network setting: cellular shows WIFI_ONLY,
     * and disconnected shows the offline screen only while buffering.
     */
    private fun handleConnectionState(connectionState: ConnectionState = connectionManager.connectionState,
                                      matchingConnection: Boolean = connectionManager.isNetworkSettingMatchesConnectionType()) {
        Groot.debug(TAG, "handleConnectionState($connectionState) matchingConnection -> $matchingConnection")

        if (!matchingConnection) {
            when (connectionState) {
                ConnectionState.CELLULAR -> view?.onError(Type.WIFI_ONLY)
                ConnectionState.DISCONNECTED -> {
                    if (isBuffering) {
                        showNoConnectivity()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Pauses before showing the screen, so playback does not continue behind it.
     */
    private fun showNoConnectivity() {
        playerPresenter.pausePlayback()
        Groot.error(TAG, "showConnectivityError()")
        view?.onError(Type.NO_CONNECTIVITY)
    }

    private fun setupErrorObservable(player: MediaPlayer) {
        // Only Oops errors pass the filter; the branches below are checked in order.
        disposables.add(player.errorObservable().ofType(Oops::class.java)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribeWithLogError(TAG,  { error ->
                    when {
                        // A NOT_FOUND error during an ad is only tracked, without the flag, and
                        // playback goes on.
                        error.errorCode == ErrorCode.NOT_FOUND && player.isInAd -> {
                            playerPresenter.trackError(error, false)
                        }
                        // Server or IO errors go straight to handleMediaError without tracking,
                        // unlike the unknown branch below.
                        error.errorCode == ErrorCode.INTERNAL_SERVER_ERROR || (error as? WalkmanException)?.what == android.media.MediaPlayer.MEDIA_ERROR_IO -> {
                            Groot.error(TAG, "mediaPlayerError -> INTERNAL_SERVER_ERROR || MEDIA_ERROR_IO")
                            handleMediaError(error)
                        }
                        // Pauses, tracks and shows the exception's message, or a generic one, and
                        // keeps all subscriptions active.
                        error is ConcurrencyMonitorException -> {
                            playerPresenter.pausePlayback()
                            playerPresenter.trackError(error, true)
                            showError(error.message ?: context.getString(R.string.auth_generic_error_message), error.instrumentationCode())
                        }
                        else -> {
                            playerPresenter.trackError(error, true)
                            Groot.error(TAG, "mediaPlayerError -> Unknown")
                            handleMediaError(error)
                        }
                    }
                }))
    }

    private fun addBufferingObservable(player: MediaPlayer) {
        disposables.add(player.stallingObservable()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribeWithLogError(TAG,  {
                    Groot.debug(TAG, "Buffering $it")
                    // Any event other than STARTED, for example ENDED, sets the flag back to
                    // false.
                    isBuffering = it == StallingEvent.STARTED
                    if (isBuffering) {
                        // A stall that starts while offline with a mismatching setting shows the
                        // offline screen.
                        handleConnectionState()
                    }
                }))
    }

    /**
     * The first emission clears every subscription, including this one, so this reacts at most
     * once.
     */
    private fun setupExternalDisplayCheck() {
        disposables.add(externalDisplayChecker.externalDisplayConnectedObservable()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({
                    Groot.debug(TAG, "External display detected.")
                    disposables.clear()
                    playerPresenter.pausePlayback()
                    playerPresenter.apply {
                        trackError(createError(R.string.video_error_external_display, ErrorCode.EXTERNAL_DISPLAY_NOT_SUPPORTED), true)
                    }
                    view?.onError(Type.EXTERNAL_DISPLAY)
                }, { throwable ->
                    Groot.error(TAG, throwable.message ?: "", throwable)
                }))
    }

    /**
     * Builds an application-level Oops from a string resource, defaulting to a generic VOD video
     * failure.
     */
    private fun createError(@StringRes stringRes: Int,
                            errorCode: ErrorCode = ErrorCode.VOD_GENERIC_ERROR,
                            element: Element = Element.VIDEO_FAILURE,
                            cause: Throwable? = null): Oops {
        return Oops(context.getString(stringRes), cause, Component.APPLICATION, element, errorCode)
    }

    private val view: View?
        get() = errorView

    /**
     * Tracks the brand name with the pressed button text; the positive button leads to sign-in,
     * and any other button closes without the default close behavior.
     */
    private fun handleAuthExpired(@StringRes res: Int) {
        val brand = Guardians.brand.name

        val message = context.getString(res)

        playerPresenter.trackClick("$brand ttl expired:$message")

        if (res == R.string.ttl_positive_button) {
            playerPresenter.goToSignInIfAuthenticationAuthExpired()
        } else {
            playerPresenter.close(false)
        }
    }

    private fun handleMoreInfo(@StringRes res: Int, deepLink: String?) {
        val message = context.getString(res)

        playerPresenter.trackClick(message)

        // With no deep link, the positive button only tracks the click and leaves the screen as it
        // is.
        if (res == R.string.more_info) {
            deepLink?.let {
                playerPresenter.openMoreInfoLink(it, message.capitalize())
            }
        } else {
            playerPresenter.close(false)
        }
    }

    private fun handleWifiPressed(@StringRes res: Int) {
        playerPresenter.trackClick(context.getString(res))
        Groot.debug(TAG, "handleWifiPressed()")

        // The error state is restored before either action runs; the view may leave this callback
        // null.
        view?.restoreFromErrorState?.invoke()

        if (res == R.string.wifi_only_warning_positive_button) {
            playerPresenter.disableWifiOnlySetting()
        } else {
            playerPresenter.close(false)
        }
    }

    companion object {
        private const val TAG = "PlayerErrorHandler"
    }
}
