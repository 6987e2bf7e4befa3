/*
 * Plays a series of IMA ad URLs through one ExoPlayer by appending each loaded ad to a
 * ConcatenatingMediaSource, and acts as IMA's VideoAdPlayer so the SDK can drive it. loadAd
 * creates an Ad state machine for the ad, stores it in ads and appends its media source. The
 * player is prepared only when needMediaSourcePreparation is set. Rx subscriptions on the main
 * thread turn media source load events, period transitions, playback state changes, player errors
 * and a 200 ms progress poll into Ad actions, and each Ad's state changes go to every registered
 * callback. Windows are mapped back to ads by the URL stored as the media item tag, prepare
 * attaches the listeners that feed the event streams, and dispose tears everything down.
 */
package com.evtetec.datg.novacorps.player.ext.ima.player.exo

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.SurfaceHolder

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.MediaSourceEvents.OnLoad
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.MediaSourceEvents.OnLoaded
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.Ad
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action.BUFFER
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action.END
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action.LOAD
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action.ON_ERROR
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action.PAUSE
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action.PLAY
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action.STOP
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State.BUFFERING
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State.FAILED
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State.FINISHED
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State.PAUSED
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State.PLAYING
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State.RESUMED
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.walkman.exoplayer.ReactiveEventListener
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.audio.AudioListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The Ima ad break Player represents a video player that can play more than one ad URL in sequence.
 * The individual ad playback is handled internally by the player. The util class [Ad]
 * keeps a state machine for each of the ad URLs and helps with the internal playback sequence.
 *
 * [player] -> Exo player
 * [mediaSource] -> Concatenating media source for adding all the ad URLs to be played in sequence.
 * [volumeChangedListener] -> volume update listener
 * [mediaSourceEvents] -> Media Source events
 * [eventListener] -> exo player event listener
 * [callbacks] -> list of call backs for ad lifecycle
 * [holder] -> surface holder used by the ad player to set on the player
 * [compositeDisposable] -> disposables
 * [currentProgress] -> ad progress
 * [ads] -> ads keyed by their id
 *
 */

class ImaAdBreakPlayer(
    context: Context
) : MediaSourceFactory,
    VideoAdPlayer, ImaAdPlayer {

    /**
     * Shared by the player and by dataSourceFactory, where it is cast to TransferListener so
     * downloads feed its bandwidth estimate.
     */
    private val bandwidthMeter: BandwidthMeter =
        DefaultBandwidthMeter.Builder(context).build()

    /**
     * The player starts with playWhenReady false, so a prepared ad only starts once play() is
     * called, normally through playAd.
     */
    private val player = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
        .setTrackSelector(DefaultTrackSelector(context, AdaptiveTrackSelection.Factory()))
        .setLoadControl(DefaultLoadControl())
        .setBandwidthMeter(
            bandwidthMeter
        )
        .build()
        .apply {
            setPlayWhenReady(false)
        }

    /**
     * Main-looper handler on which the concatenating source delivers its events. dispose drops any
     * pending messages on it.
     */
    private val handler: Handler = Handler(context.mainLooper)
    /**
     * Kept weakly and only applied to the player when an ad enters PLAYING. releaseDisplay clears
     * the referent, so later PLAYING transitions pass null until setDisplay is called again.
     */
    private var holder: WeakReference<SurfaceHolder>? = null

    /**
     * Returned to IMA by getSupportedMimeTypes.
     */
    private val supportedMimeTypes = listOf(
        "application/x-mpegURL",
        "application/dash+xml",
        "video/mp4",
        "video/mpeg",
        "video/webm",
        "video/3gpp",
        "video/avc",
        "video/hevc"
    )

    /**
     * Attached and detached together with the other listeners in setupListeners and
     * removeListeners.
     */
    private val volumeChangedListener = object : AudioListener {

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
            super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {
            // skip
        }

        override fun onVolumeChanged(volume: Float) {
            // A volume change is reported only when the current window maps to a registered ad.
            // Otherwise it is dropped silently.
            getAdAtCurrentWindow()?.adMediaInfo?.let { adMediaInfo ->
                Groot.debug(TAG, "on volume changed : ${getVolume()}")
                callbacks.forEach {
                    // Each callback gets the player's volume as a 0-100 integer from getVolume,
                    // not the raw float passed in.
                    it.onVolumeChanged(adMediaInfo, getVolume())
                }
            }
        }

        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
            // skip
        }
    }

    /**
     * Bridges concatenating-source events into an Rx stream. It is subscribed in init but only
     * receives events after setupListeners registers it.
     */
    private val mediaSourceEvents = MediaSourceReactiveEvents()

    /**
     * Player events as Rx streams. Like mediaSourceEvents, it emits only after prepare adds it to
     * the player.
     */
    private val eventListener = ReactiveEventListener()

    /**
     * Holds one window per ad in the order loadAd received them. stopAd removes windows from it.
     */
    private val mediaSource = ConcatenatingMediaSource()

    private val callbacks = mutableListOf<VideoAdPlayer.VideoAdPlayerCallback>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Last value pushed by the progress poll and returned by getAdProgress. It stays
     * VIDEO_TIME_NOT_READY until the player reports a position and duration.
     */
    private var currentProgress = VideoProgressUpdate.VIDEO_TIME_NOT_READY

    /**
     * Filled by loadAd and looked up by the URL held in each media item's tag, by stopAd, and by
     * addDataSource on failure.
     */
    private val ads = mutableMapOf<String, Ad>()

    /**
     * True at start and again after the player reaches STATE_ENDED. The next addDataSource then
     * sets the source on the player and prepares it again, instead of only appending.
     */
    private var needMediaSourcePreparation: Boolean = true

    init {
        player.setShuffleModeEnabled(false)

        // Every subscription goes into compositeDisposable so dispose can stop them all at once.
        // The interval poll starts ticking as soon as the object is constructed.
        compositeDisposable.addAll(
            mediaSourceEvents.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is OnLoad -> {
                            // The window index of the load event is resolved to its ad, which
                            // receives LOAD. Events for windows with no registered ad are ignored.
                            getAdAtWindow(it.windowIndex)?.applyAction(LOAD)
                        }
                        is OnLoaded -> {
                            handleOnLoadedEvent(it)
                        }
                        else -> {
                            // other events are ignored
                        }
                    }
                }, {
                    Groot.error(TAG, "Media Source Event stream error", it)
                }),

            eventListener.positionDiscontinuityObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 0 is the period transition reason
                    if (it != null && it == Player.DISCONTINUITY_REASON_PERIOD_TRANSITION) {
                        // Any other discontinuity reason, such as a seek, is ignored here.
                        Groot.debug(TAG, "PERIOD TRANSITION")

                        // A period transition means the previous window finished. The ad at
                        // player.getPreviousWindowIndex() is ended and the player paused, so the next ad only starts
                        // when IMA calls playAd.
                        getAdAtWindow(player.getPreviousWindowIndex())?.applyAction(END)

                        pause()
                    }
                }, {
                    Groot.error(TAG, "Player Position Discontinuity stream error", it)
                }),

            eventListener.playerStateChangedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each emission pairs playWhenReady with the playback state; STATE_READY uses
                    // the flag to choose between PLAY and PAUSE.
                    val playWhenReady = it.first
                    val playbackState = it.second
                    val currentAd = getAdAtCurrentWindow()

                    when (playbackState) {
                        // Buffering is reported against whichever ad is at the current window at
                        // that moment. If no ad is mapped, nothing happens.
                        STATE_BUFFERING -> {
                            currentAd?.let {
                                it.applyAction(BUFFER)
                            }
                        }
                        STATE_READY -> {
                            handlePlayerReadyChange(currentAd, playWhenReady)
                        }
                        // The whole concatenated timeline has finished, so the ad at the current
                        // window, normally the last one, receives END.
                        STATE_ENDED -> {
                            currentAd?.let {
                                it.applyAction(END)
                            }

                            // Marks the source for a fresh setMediaSource and prepare on the next
                            // loadAd, since an ended player does not resume by itself when windows
                            // are appended.
                            needMediaSourcePreparation = true
                        }
                        else -> {
                            // no-op
                        }
                    }
                }, {
                    Groot.error(TAG, "Player State stream error", it)
                }),

            eventListener.playerErrorObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Groot.error(TAG, it)
                    // Only the ad at the current window receives ON_ERROR. Other queued ads keep
                    // their state.
                    getAdAtCurrentWindow()?.applyAction(ON_ERROR)
                }, {
                    Groot.error(TAG, "Player Error stream error", it)
                }),

            Observable
                .interval(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    it != TIME_UNSET
                }
                .map {
                    // The tick value itself is not used. Each tick re-reads the player's position
                    // and duration.
                    calculateAdProgress()
                }
                .distinctUntilChanged()
                .subscribe({
                    currentProgress = it
                    // currentProgress is always updated, but callbacks hear about it only while
                    // the current ad is RESUMED, PLAYING or BUFFERING, so a paused ad reports
                    // nothing.
                    getAdAtCurrentWindow()?.let { ad ->
                        if (
                            ad.state == RESUMED ||
                            ad.state == PLAYING ||
                            ad.state == BUFFERING
                        ) {
                            Groot.debug(TAG, "AD PROGRESS UPDATE - $currentProgress")
                            callbacks.forEach { callback ->
                                callback.onAdProgress(ad.adMediaInfo, currentProgress)
                            }
                        }
                    }
                }, {
                    Groot.error(TAG, "Position Update Events stream error", it)
                })
        )
    }

    /**
     * Builds progress from the current window. For example, position 5000 and duration 15000 give
     * VideoProgressUpdate(5000, 15000). Before a duration is known, duration is TIME_UNSET and
     * VIDEO_TIME_NOT_READY is returned.
     */
    private fun calculateAdProgress(): VideoProgressUpdate {
        return if (player.currentPosition >= 0L &&
            player.duration != TIME_UNSET
        ) {
            VideoProgressUpdate(player.currentPosition, player.duration)
        } else {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
    }

    /**
     * Reads the window's media item from the current timeline and looks the tag string up in ads.
     * An index the timeline cannot resolve, such as -1 or any index on an empty timeline, throws
     * and is logged, yielding null.
     */
    private fun getAdAtWindow(windowIndex: Int): Ad? {
        return try {
            val mediaItem = player.currentTimeline
                .getWindow(windowIndex, Timeline.Window()).mediaItem
            (mediaItem.playbackProperties?.tag as? String)?.let { uri ->
                ads[uri]
            }
        } catch (e: Exception) {
            Groot.error(TAG, "could not get ad at window: $windowIndex", e)
            null
        }
    }

    /**
     * Uses the player's current media item, which is null before any source is set, so the result
     * is then null without reaching the catch.
     */
    private fun getAdAtCurrentWindow(): Ad? {
        return try {
            val mediaItem = player.currentMediaItem
            (mediaItem?.playbackProperties?.tag as? String)?.let { uri ->
                ads[uri]
            }
        } catch (e: Exception) {
            Groot.error(TAG, "could not get ad at the current window", e)
            null
        }
    }

    /**
     * Both arguments must be non-null; otherwise the call only logs and nothing is queued. Each Ad
     * gets a listener that maps its state transitions onto the matching callback method.
     */
    override fun loadAd(adMediaInfo: AdMediaInfo?, adPodInfo: AdPodInfo?) {

        Groot.debug(TAG, "IMA VideoAdPlayer - loadAd ${adMediaInfo?.url?.takeLast(50)}")

        if (adMediaInfo != null && adPodInfo != null) {

            val ad = Ad(adMediaInfo, { ad, state ->

                Groot.debug(TAG, "IMA VideoAdPlayer - onNewState: $state  ${adMediaInfo.url?.takeLast(50)}")

                when (state) {

                    BUFFERING -> {
                        callbacks.forEach { it.onBuffering(ad.adMediaInfo) }
                    }

                    PLAYING -> {
                        // The surface is attached at the moment playback starts rather than at
                        // setDisplay, so the display is in place for the ad that is actually
                        // playing.
                        player.setVideoSurfaceHolder(holder?.get())
                        callbacks.forEach { it.onPlay(ad.adMediaInfo) }
                    }

                    RESUMED -> {
                        callbacks.forEach { it.onResume(ad.adMediaInfo) }
                    }

                    PAUSED -> {
                        callbacks.forEach { it.onPause(ad.adMediaInfo) }
                    }

                    FINISHED -> {
                        callbacks.forEach { it.onEnded(ad.adMediaInfo) }
                    }

                    FAILED -> {
                        callbacks.forEach { it.onError(ad.adMediaInfo) }
                    }
                    else -> {
                        // no-op
                    }
                }
            })

            // The ad is registered before its source is appended, so load and state events for the
            // new window can already find it.
            ads[ad.id] = ad
            // Appends the ad's URL to the shared source. A build or prepare failure inside
            // addDataSource is turned into ON_ERROR for this ad rather than thrown to IMA.
            addDataSource(adMediaInfo.url)
        }
    }

    /**
     * MediaSourceFactory entry point, also used internally by createMediaSourceFromUri.
     */
    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        return buildMediaSource(mediaItem)
    }

    /**
     * Picks the source type from the URI with Util.inferContentType. A .mpd URI gives DASH, .m3u8
     * gives HLS, and a plain .mp4 falls to TYPE_OTHER and becomes a progressive source. A missing
     * URI or any other inferred type throws, and addDataSource catches and reports it.
     */
    private fun buildMediaSource(mediaItem: MediaItem): MediaSource {
        val mediaUri = mediaItem.playbackProperties?.uri
            ?: throw IllegalStateException("Missing media URI for media ${mediaItem.mediaId}")
        return when (getType(mediaUri)) {
            TYPE_DASH -> {
                DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
            TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            }
            else -> {
                throw IllegalStateException(
                    "Unsupported type: ${getType(mediaUri)}"
                )
            }
        }
    }

    /**
     * Looks the ad up by its URL and applies STOP before removing its window, so callbacks see the
     * state change while the window still exists.
     */
    override fun stopAd(adMediaInfo: AdMediaInfo?) {
        adMediaInfo?.let {
            Groot.debug(TAG, "IMA VideoAdPlayer - stopAd ${it.url?.takeLast(50)}")
            val ad = ads[it.url]
            ad?.let { currentAd ->
                currentAd.applyAction(STOP)

                // The current window is checked before the one at player.currentWindowIndex - 1. Only the first
                // match is removed from the source. An index of -1 ends in getAdAtWindow's catch
                // and yields null.
                when (currentAd) {
                    getAdAtCurrentWindow() -> {
                        mediaSource.removeMediaSource(player.currentWindowIndex)
                    }
                    getAdAtWindow(player.currentWindowIndex - 1) -> {
                        mediaSource.removeMediaSource(player.currentWindowIndex - 1)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            // Pausing happens for any non-null adMediaInfo, even when no registered ad matches it.
            pause()
        }
    }

    /**
     * The argument is only logged; playback resumes on whatever window the player is at, which
     * period transitions leave on the next queued ad.
     */
    override fun playAd(adMediaInfo: AdMediaInfo?) {
        Groot.debug(TAG, "IMA VideoAdPlayer - playAd ${adMediaInfo?.url?.takeLast(50)}")
        play()
    }

    /**
     * Like playAd, it acts on the player as a whole, not on the named ad.
     */
    override fun pauseAd(adMediaInfo: AdMediaInfo?) {
        Groot.debug(TAG, "IMA VideoAdPlayer - pauseAd ${adMediaInfo?.url?.takeLast(50)}")
        pause()
    }

    /**
     * Clears the weak reference's referent and detaches the surface now. The holder field stays
     * set, so the next PLAYING transition sets a null surface.
     */
    override fun releaseDisplay() {
        holder?.clear()
        player.setVideoSurfaceHolder(null)
    }

    /**
     * Null is ignored. The list allows duplicates, so a callback added twice receives every event
     * twice.
     */
    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?) {
        callback?.let {
            callbacks.add(it)
        }
    }

    /**
     * Returns the cached value from the 200 ms poll rather than reading the player, so it can lag
     * by up to one poll interval.
     */
    override fun getAdProgress(): VideoProgressUpdate {
        return currentProgress
    }

    override fun getSupportedMimeTypes(): List<String> {
        return supportedMimeTypes
    }

    /**
     * Same three constants that buildMediaSource accepts.
     */
    override fun getSupportedTypes(): IntArray {
        return intArrayOf(
            TYPE_DASH,
            TYPE_HLS,
            TYPE_OTHER
        )
    }

    /**
     * For example, 0.5 gives 50, and 0.333 is truncated to 33.
     */
    override fun getVolume(): Int {
        // The player's 0-1 volume is reported as a 0-100 percentage.
        return (player.volume * 100).toInt()
    }

    /**
     * Clearing playWhenReady makes the player report STATE_READY with false, which
     * handlePlayerReadyChange turns into PAUSE for the current ad.
     */
    override fun pause() {
        player.setPlayWhenReady(false)
    }

    /**
     * Setting playWhenReady leads, once the player is ready, to PLAY on the current ad.
     */
    override fun play() {
        player.setPlayWhenReady(true)
    }

    /**
     * Only attaches listeners. The player itself is prepared in addDataSource when the first
     * source, or the first after an end, is added.
     */
    override fun prepare() {
        setupListeners()
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?) {
        callbacks.remove(callback)
    }

    /**
     * Passing null removes the stored holder altogether.
     */
    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        holder = surfaceHolder?.let { WeakReference(it) }
    }

    /**
     * Applied to the player directly; the AudioListener then reports the change to the callbacks.
     */
    override fun setVolume(volume: Float) {
        player.setVolume(volume)
    }

    /**
     * Same teardown as dispose.
     */
    override fun release() {
        dispose()
    }

    /**
     * Subscriptions are cleared first so no Rx handler runs against a player being released. The
     * player is released last and cannot be used for further ads afterwards.
     */
    override fun dispose() {
        compositeDisposable.clear()
        removeListeners()
        handler.removeCallbacksAndMessages(null)
        player.release()
    }

    private fun getType(uri: Uri): Int {
        return Util.inferContentType(uri)
    }

    /**
     * Mirrors setupListeners, detaching the same three listeners from the same objects.
     */
    private fun removeListeners() {
        mediaSource.removeEventListener(mediaSourceEvents)
        player.removeListener(eventListener)
        player.removeAudioListener(volumeChangedListener)
    }

    /**
     * Media source events are delivered on the main-looper handler, and the streams also observe
     * on the main thread.
     */
    private fun setupListeners() {
        mediaSource.addEventListener(handler, mediaSourceEvents)
        player.addListener(eventListener)
        player.addAudioListener(volumeChangedListener)
    }

    /**
     * First ad: the flag is true, so the source is set and prepared, and the flag drops to false.
     * Second ad: it is only appended to the already prepared concatenating source. After
     * STATE_ENDED the flag is true again and the next ad re-prepares.
     */
    private fun addDataSource(url: String) {
        try {
            mediaSource.addMediaSource(createMediaSourceFromUri(url))

            if (needMediaSourcePreparation) {
                player.setMediaSource(mediaSource)
                player.prepare()
                needMediaSourcePreparation = false
            }
        } catch (e: Exception) {
            Groot.error(TAG, e)
            // Error reporting looks the ad up by the URL. Nothing is reported if no ad is stored
            // under it.
            ads[url]?.applyAction(ON_ERROR)
        }
    }

    /**
     * Called only for STATE_READY, so readiness combined with the flag decides whether the current
     * ad plays or pauses.
     */
    private fun handlePlayerReadyChange(currentAd: Ad?, playWhenReady: Boolean) {
        when (playWhenReady) {
            true -> {
                currentAd?.let {
                    it.applyAction(PLAY)
                }
            }
            false -> {
                currentAd?.let {
                    it.applyAction(PAUSE)
                }
            }
        }
    }

    /**
     * The URI is stored as the tag so getAdAtWindow and getAdAtCurrentWindow can map any window
     * back to its ads entry.
     */
    private fun createMediaSourceFromUri(uri: String): MediaSource {
        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setTag(uri)
            .build()
        return createMediaSource(mediaItem)
    }

    /**
     * Fires onLoaded for the ad whose window finished loading. A window with no mapped ad is
     * skipped.
     */
    private fun handleOnLoadedEvent(it: OnLoaded) {
        getAdAtWindow(it.windowIndex)?.let { ad ->
            Groot.debug(TAG, "LOAD COMPLETE ${ad.adMediaInfo.url?.takeLast(50)}")
            callbacks.forEach { callback ->
                callback.onLoaded(ad.adMediaInfo)
            }
        }
    }

    /**
     * Declared after init but used only by buildMediaSource, which runs from loadAd after
     * construction. The cast relies on the meter being the DefaultBandwidthMeter built above.
     */
    private val dataSourceFactory =
        DefaultDataSourceFactory(
            context, Rocket.getDefaultUserAgent(), bandwidthMeter as TransferListener
        )

    /**
     * Defers to the interface's default implementation.
     */
    @Deprecated("Deprecated in Java")
    override fun createMediaSource(uri: Uri?): MediaSource {
        return super.createMediaSource(uri)
    }

    /**
     * Defers to the interface's default implementation.
     */
    @Deprecated("Deprecated in Java")
    override fun setStreamKeys(streamKeys: MutableList<StreamKey>?): MediaSourceFactory {
        return super.setStreamKeys(streamKeys)
    }

    /**
     * Returns this without storing anything, so sources are always built with the defaults chosen
     * in buildMediaSource.
     */
    override fun setDrmHttpDataSourceFactory(drmHttpDataSourceFactory: HttpDataSource.Factory?): MediaSourceFactory {
        // no-op
        return this
    }

    /**
     * Ignored; the user agent given to dataSourceFactory is the only one used.
     */
    override fun setDrmUserAgent(userAgent: String?): MediaSourceFactory {
        // no-op
        return this
    }

    /**
     * Ignored and returns this, like the other DRM setters.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider?): MediaSourceFactory {
        // no-op
        return this
    }

    /**
     * Ignored and returns this.
     */
    override fun setDrmSessionManager(drmSessionManager: DrmSessionManager?): MediaSourceFactory {
        // no-op
        return this
    }

    /**
     * Ignored; sources keep the load error policy their factories create by default.
     */
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy?): MediaSourceFactory {
        // no-op
        return this
    }

    companion object {
        private const val TAG = "ImaAdBreakPlayer"

        // content types inferred from the media URI
        private const val TYPE_DASH = 0
        /**
         * These match the values Util.inferContentType returns, and value 1, SmoothStreaming, is
         * not listed, so such URIs reach the throwing branch.
         */
        private const val TYPE_HLS = 2
        private const val TYPE_OTHER = 3

        // player playback states
        private const val STATE_BUFFERING = 2
        /**
         * STATE_READY is the only state whose handling depends on playWhenReady.
         */
        private const val STATE_READY = 3
        /**
         * Compared with the playback state emitted by eventListener, not read from the player.
         */
        private const val STATE_ENDED = 4

        // unset time value
        private const val TIME_UNSET = -9223372036854775807L
    }
}
