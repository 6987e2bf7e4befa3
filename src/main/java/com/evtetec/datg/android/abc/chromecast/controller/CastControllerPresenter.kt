/*
 * Drives the remote-control screen for a media session playing on a Cast receiver, leaving
 * session-end handling, captioning availability and per-status reactions to subclasses. After
 * construction, initializeViews fills the view from the session's media info and subscribes to
 * receiver status updates, session state changes and cast errors, all collected in one
 * CompositeDisposable. Volume, mute and captioning are written to CastManager and shown back to
 * the view from there. destroy (or close) must be called to release the subscriptions.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.RESULT_CODE_FINISHED_STREAM
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.chromecast.CastOffTextTrack
import com.evtetec.datg.android.abc.chromecast.model.CastSessionState
import com.evtetec.datg.android.abc.chromecast.model.RemoteMediaEvent
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class CastControllerPresenter(protected val castManager: CastManager,
                                       private val controllerView: CastController.View,
                                       private val castListeningSubject: CastListeningSubject,
                                       override val analyticsTracker: AnalyticsTracker,
                                       protected val navigator: Navigator,
                                       protected val subscribeOn : Scheduler =  Schedulers.io(),
                                       protected val observeOn : Scheduler = AndroidSchedulers.mainThread()) : CastController.Presenter {

    override val view: CastController.View = controllerView

    /**
     * Lazy, so the client is read from the session on first access and kept for the life of the
     * presenter; a later session change is not picked up.
     */
    protected val remoteMediaClient: RemoteMediaClient? by lazy { castSession?.remoteMediaClient }
    protected val mediaInfo: MediaInfo? by lazy { castSession?.remoteMediaClient?.mediaInfo }

    override fun onTrackPageView() {
        analyticsTracker.trackSimplePageView(screenName)
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackSimplePageExit(screenName)
    }

    override var shouldTrackPageView = true

    protected var isFinishing = false
    protected var castdisposables : CompositeDisposable  = CompositeDisposable()

    /**
     * Also lazy: resolved once from the session manager, and null when there is no cast context or
     * no current session, which makes every dependent lazy value null too.
     */
    private val castSession: CastSession? by lazy {
        castManager.castContext?.sessionManager?.currentCastSession
    }

    /**
     * Built only when the loaded media carries custom data; otherwise null.
     */
    protected val receiverMetaData: ReceiverMetadata? by lazy {
        val customData = mediaInfo?.customData
        customData?.let { ReceiverMetadata(it) }
    }

    /**
     * Subscribed while the object is being constructed and released only in destroy.
     */
    private var pageExitDisposable: Disposable? = subscribeToPageExitEvents()

    private fun handleRemoteUpdate(event: RemoteMediaEvent) {
        when (event) {
            // Order matters: the spinner follows buffering first, then the subclass reacts, then
            // volume, mute and captioning are redrawn from CastManager.
            RemoteMediaEvent.STATUS_UPDATED -> {
                remoteMediaClient?.let { controllerView.updateProgressIndicator(it.isBuffering) }
                handleStatusUpdate()
                updateCastInformation()
                logRemoteMediaClientStatus()
            }
            RemoteMediaEvent.SENDING_REMOTE_MEDIA_REQUEST -> {
                controllerView.updateProgressIndicator(true)
            }
            else -> {
                //do nothing
            }
        }
    }

    private fun logRemoteMediaClientStatus() {}

    /**
     * With no media loaded on the receiver there is nothing to control, so the session-ending path
     * runs and no subscriptions are made.
     */
    override fun initializeViews(index : Int) {
        if (mediaInfo == null) {
            handleSessionEnding()
            return
        }

        val metadata = mediaInfo?.metadata
        // Missing metadata or keys fall back to empty strings rather than null.
        val title = metadata?.getString(MediaMetadata.KEY_TITLE) ?: ""
        val subtitle = metadata?.getString(MediaMetadata.KEY_SUBTITLE) ?: ""
        controllerView.updateMetaData(title, subtitle)

        if (isCaptioningAvailable()) {
            castManager.initializeCaptioning()
        } else {
            controllerView.captioningVisibility = false
        }
        updateCastDeviceName()
        updateCastInformation()

        // DROP backpressure discards status events that arrive while the main thread is still
        // handling earlier ones.
        castdisposables.add(castListeningSubject.remoteUpdateSubject.subscribeOn(subscribeOn)
                .toFlowable(BackpressureStrategy.DROP)
                .observeOn(observeOn)
                .subscribe { remoteUpdateEvent -> handleRemoteUpdate(remoteUpdateEvent) })

        castdisposables.add(castListeningSubject.castSessionStateSubject.subscribeOn(subscribeOn).observeOn(observeOn)
                .filter { event -> event.second == CastSessionState.SESSION_ENDING || event.second == CastSessionState.SESSION_ENDED }
                .subscribe({
                    if (!isFinishing) {
                        isFinishing = true
                        handleSessionEnding()
                    }
                }, {
                    // errors from the session state stream are ignored
                })
        )

        // The two error subscriptions split errors by the parental-control test: this one shows
        // plain errors with a message, and errors with a null message are dropped. Neither sets
        // schedulers, so callbacks run on whatever thread emits.
        castdisposables.add(castManager.castErrorSubject
                .filter { !ParentalControlUtils.isParentalControlError(it) }
                .subscribe({
                    it.message?.apply {
                        controllerView.showErrorDialog(this)
                    }
                }, { throwable -> Groot.error("CastControllerPresenter", "error $throwable") }))

        castdisposables.add(castManager.castErrorSubject
                .filter { ParentalControlUtils.isParentalControlError(it) }
                .subscribe({ error ->
                    if (ParentalControlUtils.isParentalControlError(error)) {
                        // The flag tells the view whether the entered parental code was rejected
                        // as invalid, as opposed to being required.
                        controllerView.showParentalControlInput(
                                ParentalControlUtils.isInvalidParentalControlError(error), navigator)
                    } else {
                        error.message?.apply {
                            controllerView.showErrorDialog(this)
                        }
                    }
                }, { throwable -> Groot.error("CastControllerPresenter", "error $throwable") })
        )
    }

    override fun close() {
        // Subscriptions are released before the activity finishes with the finished-stream result
        // code.
        destroy()
        controllerView.finishActivity(RESULT_CODE_FINISHED_STREAM, 0)
    }

    private fun updateCastDeviceName(){
        // Falls back to a localized default name when the device has no friendly name or there is
        // no session.
        val name = castSession?.castDevice?.friendlyName ?: run {
            castManager.weakContext.get()!!.getString(R.string.cast_device_default_name)
        }
        controllerView.updateCastingTo(name)
    }

    override fun destroy() {
        // clear(), not dispose(), so the same container can accept new subscriptions if
        // initializeViews runs again.
        castdisposables.clear()
        pageExitDisposable?.dispose()
    }

    abstract fun handleSessionEnding()

    abstract fun isCaptioningAvailable(): Boolean

    abstract fun handleStatusUpdate()

    protected fun changeButtonSubtitleState() {
        val text = castManager.textTracks
        // True unless the selected track is the "off" track; with null textTracks the lookup
        // yields null, which is not a CastOffTextTrack, so captioning is marked enabled.
        val isOutSampleTrack = text?.get(castManager.getCurrentTextTrackPosition()) !is CastOffTextTrack

        castManager.captioningRepository.enabled = isOutSampleTrack
    }

    override fun toggleClosedCaptioning() {
        // setDeviceCaptioning returns the new state, which drives both the analytics label (for
        // example "closed_captioning on") and the button.
        val captioningEnabled = castManager.setDeviceCaptioning()
        analyticsTracker.trackSimpleScreenClick(screenName,
                "closed_captioning ${if (captioningEnabled) "on" else "off"}")
        controllerView.updateCaptioningButton(captioningEnabled)
    }

    override fun setVolume(progress: Double) {
        // The local value is kept even when there is no remote client to receive it.
        castManager.volume = progress
        remoteMediaClient?.setStreamVolume(progress)
    }

    override fun toggleMute() {
        val newMute = !castManager.isMute
        // The click is tracked with the new state before it is applied.
        analyticsTracker.trackSimpleScreenClick(screenName, if (newMute) "mute" else "unmute")
        setMute(newMute)
    }

    private fun setMute(mute: Boolean) {
        // Local mute state changes at once, but the button updates only in the receiver's result
        // callback, so with no client the button stays as it was.
        castManager.isMute = mute
        remoteMediaClient?.setStreamMute(mute)?.setResultCallback {
            controllerView.updateVolumeButton(mute)
        }
    }

    /**
     * Reads cached CastManager state, not the receiver, so the view shows the last values set
     * here.
     */
    private fun updateCastInformation() {
        controllerView.updateVolume(castManager.volume)
        controllerView.updateVolumeButton(castManager.isMute)
        controllerView.updateCaptioningButton(castManager.captioningRepository.enabled)
    }

    override fun disconnectDialogOk() {
        handleSessionEnding()
    }
}
