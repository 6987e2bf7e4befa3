/*
 * Wraps a SimpleExoPlayer behind the Walkman interface and turns its callbacks into RxJava
 * streams. Construction sets up Widevine DRM and the player, and falls back to a player without a
 * DRM session manager if that setup throws. setDataSource builds an HLS or DASH source and
 * attaches the player listeners. prepare() then wires the listener streams into the subjects and
 * waits for the first ready state or error. The caption and audio track lists are rebuilt from the
 * track selector's mapped info after each prepare, so setDataSource must run before prepare, and
 * track methods depend on a finished prepare.
 */
package com.evtetec.datg.walkman.exoplayer

import android.content.Context
import android.media.MediaDrm
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.SurfaceHolder
import android.view.View
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.WalkmanException
import com.evtetec.datg.walkman.exoplayer.id3frame.Id3FrameSource
import com.evtetec.datg.walkman.exoplayer.model.Track
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.CaptionStyle
import com.evtetec.datg.walkman.model.StallingEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.text.CaptionStyleCompat
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * id3FrameSource receives every ID3 frame found in the stream's timed metadata and supplies the
 * info and metadata streams; context feeds the main-thread handler, renderers and data sources.
 */
class ExoPlayer(private val context: Context, private val id3FrameSource: Id3FrameSource) : Walkman {

    /**
     * Emits this on every STATE_READY; prepare() waits for the first emission after it calls
     * player.prepare.
     */
    private val prepareSubject: PublishSubject<Walkman> = PublishSubject.create()
    /**
     * Emits the player's buffered percentage each time the media source reports a completed load.
     */
    private val bufferingSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Collects translated errors from DRM setup, DRM sessions and the player; prepare() races it
     * so any error here fails a pending prepare.
     */
    private val errorSubject: PublishSubject<WalkmanException> = PublishSubject.create()
    private val seekSubject: PublishSubject<Walkman> = PublishSubject.create()
    /**
     * A BehaviorSubject, so a late subscriber still gets the last reported size.
     */
    private val videoSizeSubject: BehaviorSubject<Pair<Int, Int>> = BehaviorSubject.create()
    /**
     * Fires once per entry into STATE_ENDED, not on repeated ENDED callbacks.
     */
    private val completionSubject: PublishSubject<Walkman> = PublishSubject.create()
    private val stallingSubject: PublishSubject<StallingEvent> = PublishSubject.create()
    /**
     * Emits on every start(); metadataObservable() holds back its subscription until this emits.
     */
    private val playerStartedSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * One bandwidth meter is shared by adaptive selection and every data source factory, so
     * download speed measured while loading drives the adaptive choice.
     */
    private val bandwidthMeter = DefaultBandwidthMeter()
    private val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
    private val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

    /**
     * Media source events are posted through this handler, so they arrive on the main thread.
     */
    private val handler: Handler = Handler(context.mainLooper)
    /**
     * License requests go over HTTP with the default user agent; with false the license URL
     * carried in the content's DRM data wins when present.
     */
    private val mediaDrmCallback: HttpMediaDrmCallback = HttpMediaDrmCallback("https://content.uplynk.com/wv", false, DefaultHttpDataSourceFactory(Rocket.defaultUserAgent))

    /**
     * Last state seen by the state subscription; lets ENDED be told apart from a repeated ENDED.
     */
    private var currentPlaybackState = Player.STATE_IDLE

    @Suppress("DEPRECATION")
    private var frameworkMediaDrm: FrameworkMediaDrm? = null
    /**
     * Stays null when DRM setup throws in init.
     */
    private var drmSessionManager: DefaultDrmSessionManager<FrameworkMediaCrypto>? = null

    private lateinit var renderersFactory: DefaultRenderersFactory
    private lateinit var player: SimpleExoPlayer
    /**
     * Assigned only by setDataSource; calling prepare() before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaSource: MediaSource

    private val videoListener: ReactiveVideoListener
    private val eventListener: ReactiveEventListener
    private val metadataOutputListener: (Metadata) -> Unit
    private val textOutputListener: (output: List<Cue>?) -> Unit
    private val adaptiveMediaSourceEventListener: ReactiveAdaptiveMediaSourceEventListener
    private val compositeSubscription = CompositeDisposable()
    /**
     * Kept apart from compositeSubscription so setLooping(false) can end only the looping chain.
     */
    private var loopingSubscription: Disposable? = null
    /**
     * Reused by getCurrentPosition so each position query fills the same Period object.
     */
    private val timelinePeriod = Timeline.Period()

    /**
     * True from STATE_BUFFERING until the next STATE_READY; pairs stall STARTED with ENDED.
     */
    private var buffering: Boolean = false
    /**
     * The video surface is bound on the first start() only, and from then on directly in
     * setDisplay.
     */
    private var isStarted = false
    /**
     * True once prepareSubscriptions has run, so repeat prepares add no duplicate subscriptions.
     */
    private var prepared = false
    private var isLooping = false
    /**
     * Set on every cue callback; true for any non-null cue list, including an empty one.
     */
    private var hasCaptions = false
    private var captionsEnabled = false
    /**
     * Cleared by release so the listeners can be added again.
     */
    private var listenersAreSet = false
    private var keepScreenOn = true
    // player position right after prepare; subtracted from positions in dynamic windows
    private var initialPlayheadOffset = 0L
    // set by seeks before start; drops the first metadata of slice 0 in metadataObservable()
    internal var skipFirstMetadata = false

    /**
     * Rebuilt on each prepare; its order is the index space shared by getAudioTracks and
     * selectAudioTrack.
     */
    private var audioTracks: List<Pair<Track, AudioTrack>> = emptyList()

    private var surfaceHolder: SurfaceHolder? = null
    private var captionStyle: CaptionStyle? = null
    /**
     * Kept so looping can rebuild the media source from the same path.
     */
    private var dataSource: String? = null
    private var subtitleView: SubtitleView? = null

    init {

        try {
            // On API 18 and up a missing Widevine scheme yields a DRM error, but setup goes on; if
            // the framework then throws, the catch below builds a player without DRM.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
                errorSubject.onNext(WalkmanException("DRM scheme not supported", null, -1, -1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.DRM))
            }

            frameworkMediaDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
            // KeyStatus exists only from API 23, so expiry is checked there; one expired key among
            // the reported statuses is enough to emit the error.
            frameworkMediaDrm?.setOnKeyStatusChangeListener { _, _, keyStatuses, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val expiredKeys = keyStatuses?.firstOrNull { it.statusCode == MediaDrm.KeyStatus.STATUS_EXPIRED }
                    if (expiredKeys != null) {
                        errorSubject.onNext(WalkmanException("DRM Key Expired", null, -1, -1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.DRM))
                    }
                }
            }

            if (frameworkMediaDrm != null) {
                // null passes no extra key request parameters; true lets the manager hold several
                // sessions.
                drmSessionManager = DefaultDrmSessionManager(C.WIDEVINE_UUID, frameworkMediaDrm, mediaDrmCallback, null, true)
                // DRM session errors are delivered on the main thread and forwarded through
                // translateError.
                drmSessionManager?.addListener(Handler(context.mainLooper), object : ReactiveDrmEventListener() {
                    override fun onDrmSessionManagerError(e: Exception?) {
                        super.onDrmSessionManagerError(e)
                        e?.let {
                            errorSubject.onNext(translateError(it))
                        }
                    }
                })

                renderersFactory = DefaultRenderersFactory(context)
                // The player is given the DRM session manager so protected streams can be
                // decrypted.
                player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector, drmSessionManager)
            }
        } catch (e: Exception) {
            // Any exception in DRM setup is reported, and a player with no DRM session manager is
            // built instead.
            errorSubject.onNext(translateError(e))
            renderersFactory = DefaultRenderersFactory(context)
            player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector)
        }

        videoListener = ReactiveVideoListener()
        eventListener = ReactiveEventListener()
        // Reads each metadata entry in order and passes only the Id3Frame ones to id3FrameSource;
        // other entry types are ignored.
        metadataOutputListener = { metadata ->
            (0 until metadata.length()).map { metadata.get(it) }.filterIsInstance<Id3Frame>().forEach { id3Frame ->
                id3FrameSource.handle(id3Frame)
            }
        }

        // Cues reach the subtitle view only while captions are enabled; cues arriving while
        // disabled are dropped, not buffered.
        textOutputListener = { cues: List<Cue>? ->
            hasCaptions = cues != null
            if (captionsEnabled) {
                subtitleView?.onCues(cues)
            }
        }

        adaptiveMediaSourceEventListener = ReactiveAdaptiveMediaSourceEventListener()
    }

    /**
     * Nothing runs until the returned Single is subscribed. The prepare branch calls
     * player.prepare and then waits for the next READY. The error branch fails on the next error.
     * Whichever comes first decides the result. An error emitted before subscription is not seen,
     * since the subjects don't replay.
     */
    override fun prepare(): Single<Walkman> {
        val prepare = Single.fromCallable {
            // prepared is set once the subscriptions are made, so later prepares, after a failed
            // attempt or a successful one (e.g. looping), keep the first subscriptions.
            if(!this.prepared) {
                prepareSubscriptions()
                this.prepared = true
            }
            player.prepare(mediaSource)
        }.flatMap {
            prepareSubject.firstOrError()
        }
        // The map throws the WalkmanException so this Single fails with it instead of emitting.
        val error = errorSubject.firstOrError().map<Walkman> { throw it }
        // firstOrError keeps only the winner; a READY that follows a failure is ignored by this
        // Single.
        return Single.merge(prepare, error)
                .firstOrError().map {
                    prepareNonDefaultTextTrack()
                    // Recorded at the first READY; getCurrentPosition subtracts it for dynamic
                    // (live) windows.
                    initialPlayheadOffset = player.currentPosition
                    audioTracks = prepareAudioTracks()
                    prepared = true
                    this
                }
    }

    /**
     * playWhenReady makes the player play once ready; the surface is bound only here the first
     * time, so a holder set earlier by setDisplay waits until now.
     */
    override fun start() {
        player.playWhenReady = true
        if (!isStarted) {
            isStarted = true
            player.setVideoSurfaceHolder(surfaceHolder)
        }
        // Emitted on every call; a metadata subscription made before start() receives nothing
        // until this fires.
        playerStartedSubject.onNext(Unit)
    }

    override fun reset() {
    }

    override fun pause() {
        player.playWhenReady = false
    }

    /**
     * player.stop() moves the player to STATE_IDLE; prepare() must run again before playback.
     */
    override fun stop() {
        player.stop()
    }

    /**
     * Subscriptions are cleared first so no events are forwarded during teardown; clear() rather
     * than dispose() leaves the container usable. The player is released before the framework DRM
     * it was built with.
     */
    override fun release() {
        compositeSubscription.clear()
        player.removeVideoListener(videoListener)
        player.removeListener(eventListener)
        player.removeMetadataOutput(metadataOutputListener)
        player.removeTextOutput(textOutputListener)
        listenersAreSet = false
        player.release()
        frameworkMediaDrm?.release()
        frameworkMediaDrm = null
        surfaceHolder = null
    }

    /**
     * A seek before start() marks the first slice-0 metadata to be dropped in
     * metadataObservable().
     */
    override fun seekTo(millis: Int) {
        if(!isStarted) {
            skipFirstMetadata = true
        }

        // snaps the position to the start of the HLS segment containing it
        val manifest = player.currentManifest
        var seekTo = millis.toLong();
        if (manifest is HlsManifest && manifest.mediaPlaylist != null && manifest.mediaPlaylist.segments != null) {
            // Example: segments at 0, 6000 and 12000 ms with a seek to 7500 give 6000. A seek
            // below the first start matches nothing and keeps millis.
            seekTo = manifest.mediaPlaylist.segments.map {
                TimeUnit.MICROSECONDS.toMillis(it.relativeStartTimeUs)
            }.findLast { millis >= it } ?: millis.toLong()
        }

        player.seekTo(seekTo)
        // Emitted as soon as the seek is requested, not when it has finished; seekToSingle waits
        // for that.
        seekSubject.onNext(this)
    }

    /**
     * Succeeds after the event listener reports the next processed seek; first(Unit) still emits
     * if that stream completes empty.
     */
    override fun seekToSingle(millis: Int): Single<Walkman> {
        return Single.fromCallable { seekTo(millis) }
            .flatMap { eventListener.seekProcessedObservable().first(Unit) }
            .map { this }
    }

    /**
     * For a dynamic window, the position is the player position minus the offset recorded at
     * prepare and minus the period's offset within the window. Example: 95000 − 90000 − 2000 gives
     * 3000 ms, then converted to timeUnit. Other windows convert the raw position.
     */
    override fun getCurrentPosition(timeUnit: TimeUnit): Int {
        return if (player.isCurrentWindowDynamic) {
            var currentPosition = player.currentPosition - initialPlayheadOffset
            val timeline = player.currentTimeline
            if (!timeline.isEmpty) {
                val period = timeline.getPeriod(player.currentPeriodIndex, timelinePeriod)
                currentPosition -= period.positionInWindowMs
            }
            timeUnit.convert(currentPosition, TimeUnit.MILLISECONDS).toInt()
        }
        else {
            timeUnit.convert(player.currentPosition, TimeUnit.MILLISECONDS).toInt()
        }
    }

    override fun getDuration(): Int {
        // Milliseconds as reported by the player, narrowed to Int.
        return player.duration.toInt()
    }

    override fun getVideoHeight(): Int {
        // 0 until a video format has been selected.
        return player.videoFormat?.height ?: 0
    }

    override fun getVideoWidth(): Int {
        return player.videoFormat?.width ?: 0
    }

    /**
     * Only a MediaType of "dash" gives a DASH source; "hls", any other value, or a missing map or
     * key gives HLS. Listeners are attached on the first call and again only after release.
     */
    override fun setDataSource(path: String, propertyMap: Map<Any, Any?>?) {
        dataSource = path
        mediaSource = if (propertyMap != null && propertyMap.containsKey("MediaType")) {
            when (propertyMap["MediaType"]) {
                "hls" -> {
                    createHLSMediaSource(path)
                }
                "dash" -> {
                    createDashMediaSource(path)
                }
                else -> {
                    createHLSMediaSource(path)
                }
            }
        } else {
            createHLSMediaSource(path)
        }

        if (!listenersAreSet) {
            setupPlayerListeners()
        }
    }

    private fun createHLSMediaSource(path: String): HlsMediaSource {
        val uri = Uri.parse(path)
        // Each source gets its own factory sharing the bandwidth meter; its load events go through
        // the main-thread handler to the adaptive listener that drives buffering updates.
        val dataSource = DefaultDataSourceFactory(context, Rocket.defaultUserAgent, bandwidthMeter)
        val factory = HlsMediaSource.Factory(dataSource)
        return factory.createMediaSource(uri).apply {
            addEventListener(handler, adaptiveMediaSourceEventListener)
        }
    }

    private fun createDashMediaSource(path: String): DashMediaSource {
        val uri = Uri.parse(path)
        val dataSource = DefaultDataSourceFactory(context, Rocket.defaultUserAgent, bandwidthMeter)
        // The chunk source loads media segments through dataSource, and the same factory loads the
        // manifest.
        val factory = DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSource), dataSource)
        return factory.createMediaSource(uri).apply {
            addEventListener(handler, adaptiveMediaSourceEventListener)
        }
    }

    private fun setupPlayerListeners() {
        player.addVideoListener(videoListener)
        player.addListener(eventListener)
        player.addMetadataOutput(metadataOutputListener)

        try {
            // A NullPointerException here only loses subtitles; the other listeners stay attached
            // and listenersAreSet is still set.
            player.addTextOutput(textOutputListener)
        } catch (e: NullPointerException) {
            Groot.error("Subtitles are unavailable - error: ${e.localizedMessage}")
        }

        listenersAreSet = true
    }

    /**
     * Before start() the holder is only stored; the keep-screen-on flag is applied to the new
     * holder in either case.
     */
    override fun setDisplay(holder: SurfaceHolder?) {
        surfaceHolder = holder
        if(isStarted) {
            player.setVideoSurfaceHolder(surfaceHolder)
        }
        updateSurfaceScreenOn()
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
        keepScreenOn = screenOn
        updateSurfaceScreenOn()
    }

    private fun updateSurfaceScreenOn() {
        surfaceHolder?.setKeepScreenOn(keepScreenOn)
    }

    override fun setVideoScalingMode(mode: Int) {
        player.videoScalingMode = mode
    }

    /**
     * Enabling registers one chain, and only if not already looping. On each completion it
     * rebuilds the source from the stored path and prepares again. Since prepared is already true,
     * no duplicate subscriptions are made. The stored path must have been set, or the !! throws.
     * Disabling disposes the chain.
     */
    override fun setLooping(looping: Boolean) {
        if (looping) {
            if (!isLooping) {
                loopingSubscription = completionObservable()
                        .flatMapSingle {
                            setDataSource(dataSource!!)
                            prepare()
                        }.subscribe()
                compositeSubscription.add(loopingSubscription!!)
            }
        } else {
            loopingSubscription?.dispose()
        }

        isLooping = looping
    }

    override fun isLooping(): Boolean {
        return isLooping
    }

    override fun setVolume(left: Float, right: Float) {
        // exoplayer 2 only allows one volume for both channels
        player.volume = (left + right) / 2
    }

    /**
     * Counts a stall while playing as playing; idle, ended or paused states give false.
     */
    override fun isPlaying(): Boolean {
        return player.playWhenReady && (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)
    }

    override fun getStreamQuality(): Int {
        // Index 0 is read as the video selection, which follows DefaultRenderersFactory putting
        // video renderers first.
        val trackSelections = player.currentTrackSelections
        val videoTrackSelection = trackSelections?.get(0)
        val bitrate = if (trackSelections != null && videoTrackSelection != null && videoTrackSelection.selectedFormat != null) {
            videoTrackSelection.selectedFormat.bitrate
        } else -1024
        // Bits per second to kbps by integer division: 2048000 gives 2000, the −1024 fallback
        // gives −1, and an unset bitrate of −1 gives 0.
        return bitrate / 1024
    }

    override fun setStreamQuality(maxKbps: Int) {
        Groot.info("setStreamQuality $maxKbps")
    }

    override fun hasCaptions(): Boolean {
        return hasCaptions
    }

    /**
     * A new SubtitleView gets the current enabled state and the stored style, or the user's system
     * caption style when none was set. Other view types are refused and the previous view is kept.
     */
    override fun setCaptionLayout(layout: View?) {
        if (layout is SubtitleView) {
            subtitleView = layout
            setCaptionsEnabled(captionsEnabled)
            captionStyle?.run {
                setCaptionStyle(this)
            } ?: run {
                subtitleView?.setUserDefaultStyle()
            }
        } else {
            Groot.error("ExoPlayer", "Caption Layout must be a SubtitleView")
        }
    }

    override fun setCaptionStyle(style: CaptionStyle) {
        // Stored so a subtitle view set later gets the same style.
        captionStyle = style
        val exoEdgeType = when (style.edgeType) {
            CaptionStyle.EdgeType.NONE -> CaptionStyleCompat.EDGE_TYPE_NONE
            // UNIFORM maps to an outline edge; the edge colour is always the library default.
            CaptionStyle.EdgeType.UNIFORM -> CaptionStyleCompat.EDGE_TYPE_OUTLINE
            CaptionStyle.EdgeType.DROP_SHADOW -> CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW
            CaptionStyle.EdgeType.RAISED -> CaptionStyleCompat.EDGE_TYPE_RAISED
            CaptionStyle.EdgeType.DEPRESSED -> CaptionStyleCompat.EDGE_TYPE_DEPRESSED
        }
        subtitleView?.setStyle(CaptionStyleCompat(style.textColor, style.backgroundColor, style.windowColor, CaptionStyleCompat.DEFAULT.edgeColor, exoEdgeType, style.typeface))
        // textSize is a percentage of 0.0533, SubtitleView's default fractional size: 100 gives
        // 0.0533 and 150 gives about 0.08.
        val exoSize = (style.textSize / 100f) * 0.0533f
        subtitleView?.setFractionalTextSize(exoSize)
    }

    /**
     * Shows the text as a single cue directly, regardless of whether captions are enabled.
     */
    override fun setCaptionPreviewText(row: Int, column: Int, text: String?) {
        val cue = Cue(text)
        subtitleView?.setCues(listOf(cue))
    }

    /**
     * Disabling both hides the view with GONE and stops textOutputListener from forwarding cues.
     */
    override fun setCaptionsEnabled(enabled: Boolean) {
        captionsEnabled = enabled
        subtitleView?.isEnabled = captionsEnabled
        if (enabled) {
            subtitleView?.visibility = View.VISIBLE
        } else {
            subtitleView?.visibility = View.GONE
        }
    }

    override fun bufferingUpdateObservable(): Observable<Int> {
        // Each call wraps the subject in a new shared stream; subscribers see only events emitted
        // after they subscribe.
        return bufferingSubject.share()
    }

    override fun errorObservable(): Observable<WalkmanException> {
        return errorSubject.share()
    }

    override fun infoObservable(): Observable<Pair<String, String>> {
        return id3FrameSource.infoObservable.share()
    }

    override fun seekObservable(): Observable<Walkman> {
        return seekSubject.share()
    }

    override fun videoSizeChangedObservable(): Observable<Pair<Int, Int>> {
        return videoSizeSubject.share()
    }

    override fun completionObservable(): Observable<Walkman> {
        return completionSubject.share()
    }

    /**
     * Each call builds and connects a new replay chain and adds its connection to
     * compositeSubscription, so every call keeps one more connection open until release.
     */
    override fun metadataObservable(): Observable<com.evtetec.datg.walkman.model.Metadata> {
        // 'replay(1)' so each new subscriber gets the most recent ID3 metadata
        val upstream = id3FrameSource.metadataObservable.replay(1)
        // connected right away so metadata is kept before anyone subscribes
        compositeSubscription.add(upstream.connect())

        return upstream.replay(Function<Observable<com.evtetec.datg.walkman.model.Metadata>, ObservableSource<com.evtetec.datg.walkman.model.Metadata>>{
            // the first item is dropped if skipFirstMetadata is set and it belongs to slice 0, the rest pass through
            shared -> Observable.merge(shared.take(1).filter{!skipFirstMetadata || it.sliceIndex != 0}, shared.skip(1))}, 1)
                .delaySubscription(playerStartedSubject)
    }

    override fun stallingObservable(): Observable<StallingEvent> {
        return stallingSubject.share()
    }

    /**
     * Wires the listener streams into the public subjects; the maps only run side effects. Every
     * READY emits on prepareSubject, so a prepare completes on the first READY after its call.
     */
    private fun prepareSubscriptions() {
        compositeSubscription.add(
                videoListener.videoSizeChangedObservable()
                        .map { videoSizeSubject.onNext(it) }.subscribe())
        compositeSubscription.add(
                eventListener.playerErrorObservable()
                        .map {
                            errorSubject.onNext(translateError(it))
                        }.subscribe())
        compositeSubscription.add(
                eventListener.playerStateChangedObservable()
                        .map { (_, playbackState) ->
                            when (playbackState) {
                                // Example: READY then BUFFERING while playing emits STARTED; the
                                // next READY emits ENDED and clears the flag. Buffering while
                                // paused sets the flag only.
                                Player.STATE_BUFFERING -> {
                                    buffering = true
                                        if (player.playWhenReady) {
                                            stallingSubject.onNext(StallingEvent.STARTED)
                                        }
                                }
                                Player.STATE_READY -> {
                                    if (player.playWhenReady && buffering) {
                                        stallingSubject.onNext(StallingEvent.ENDED)
                                    }
                                    buffering = false
                                    prepareSubject.onNext(this)
                                }
                                Player.STATE_ENDED -> {
                                    // ENDED is reported once per entry; currentPlaybackState is
                                    // updated after this check.
                                    if(currentPlaybackState != Player.STATE_ENDED) {
                                        completionSubject.onNext(this)
                                    }
                                }
                            }
                            currentPlaybackState = playbackState
                        }.subscribe())
        compositeSubscription.add(
                adaptiveMediaSourceEventListener.loadCompletedObservable()
                        .map {
                            bufferingSubject.onNext(player.bufferedPercentage)
                        }.subscribe())
        // Clearing subtitles whenever the asset id changes.
        metadataObservable()
             .distinctUntilChanged { a, b -> a.assetId == b.assetId }
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe{
                subtitleView?.setCues(emptyList())
             }.apply { compositeSubscription.add(this) }
    }

    /**
     * When no text renderer has a selection, picks the best supported text track that isn't
     * flagged default and forces it through a selection override.
     */
    private fun prepareNonDefaultTextTrack() {
        // If we already have a default text track, that will be selected and we won't interfere
        if (hasDefaultTextTrack()) return

        // iterate through tracks looking for a non-default text track
        var bestScore = 0
        var bestTrack: Track? = null
        iterateTracks().forEach {
            val (track, format) = it
            // A null format makes this null != 0, so the track counts as default and is skipped.
            val isDefault = format?.selectionFlags?.and(Format.SELECTION_FLAG_DEFAULT) != 0
            val isAutoSelect = format?.selectionFlags?.and(Format.SELECTION_FLAG_AUTOSELECT) != 0
            val isDefaultLanguage = format?.language == getDefaultAudioLanguage()
            val isText = player.getRendererType(track.groupsIndex) == C.TRACK_TYPE_TEXT
            val isSupported = trackSelector.currentMappedTrackInfo?.getTrackSupport(track.groupsIndex, track.groupIndex, track.trackIndex) == RendererCapabilities.FORMAT_HANDLED

            // Keep track of track preference.
            // 1. Default text track selected by default.
            // 2. Autoselect text track next.
            // 3. A supported text track with the same language as the default audio track next.
            if (isDefault || !isText || !isSupported) return@forEach
            // Scores: autoselect plus default audio language gives 4, autoselect only 3, language
            // only 2, neither 1. With the strict greater-than, a tie keeps the earlier track.
            var score = 1
            if (isAutoSelect) score += 2
            if (isDefaultLanguage) score += 1
            if (score > bestScore) {
                bestScore = score
                bestTrack = track
            }
        }

        // we found a track
        bestTrack?.let{ track ->
            // set preference
            trackSelector.setParameters(
                    trackSelector.buildUponParameters().setSelectionOverride(track.groupsIndex,
                            trackSelector.currentMappedTrackInfo?.getTrackGroups(track.groupsIndex),
                            DefaultTrackSelector.SelectionOverride(track.groupIndex, track.trackIndex)).build())
        }
    }

    override fun getAudioTracks(): List<AudioTrack> {
        return audioTracks.map { it.second }
    }

    /**
     * Indices follow getAudioTracks(); an out-of-range index, or one given before any prepare,
     * does nothing.
     */
    override fun selectAudioTrack(index: Int) {
        audioTracks.getOrNull(index)
                ?.first
                ?.run {
                    // set preference
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters().setSelectionOverride(this.groupsIndex,
                                trackSelector.currentMappedTrackInfo?.getTrackGroups(this.groupsIndex),
                                DefaultTrackSelector.SelectionOverride(this.groupIndex, this.trackIndex)).build())

                }
    }

    /**
     * Returns the language of the first audio renderer whose selected format has one, or null.
     * Selection indices match renderer indices.
     */
    private fun getDefaultAudioLanguage(): String? {
        val trackSelections = player.currentTrackSelections
        return (0 until trackSelections.length)
                .filter {
                    player.getRendererType(it) == C.TRACK_TYPE_AUDIO
                            && trackSelections.get(it)?.selectedFormat?.language != null
                }
                .firstOrNull()?.let {
                    trackSelections.get(it)?.selectedFormat?.language
                }
    }

    /**
     * True when any text renderer has any selection, flagged default or not.
     */
    private fun hasDefaultTextTrack(): Boolean {
        val trackSelections = player.currentTrackSelections
        val count = trackSelections.length
        for (i in 0 until count) {
            if (player.getRendererType(i) == C.TRACK_TYPE_TEXT
                    && trackSelections.get(i) != null) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps only audio tracks the renderer reports as FORMAT_HANDLED, in iterateTracks order.
     */
    private fun prepareAudioTracks(): List<Pair<Track, AudioTrack>> {
        val tracks = mutableListOf<Pair<Track, AudioTrack>>()

        iterateTracks().forEach {
            val (track, format) = it
            val isAudio = player.getRendererType(track.groupsIndex) == C.TRACK_TYPE_AUDIO
            val isSupported = trackSelector.currentMappedTrackInfo?.getTrackSupport(track.groupsIndex, track.groupIndex,
                    track.trackIndex) == RendererCapabilities.FORMAT_HANDLED

            if (isAudio && isSupported) {
                Groot.debug("Supported Audio Track", format.toString())
                tracks.add(Pair(track, AudioTrack(format?.id, format?.language, format?.sampleMimeType)))
            }
        }

        return tracks.toList()
    }

    /**
     * Flattens renderer, group and track indices into Track coordinates; the code reads
     * groupsIndex as the renderer index. Example: renderer 1 with groups of 3 and 1 tracks gives
     * (1,0,0), (1,0,1), (1,0,2), (1,1,0). Empty before mapped track info exists.
     */
    private fun iterateTracks(): List<Pair<Track, Format?>> {
        val rendererCount = trackSelector.currentMappedTrackInfo?.rendererCount ?: 0
        @Suppress("UNCHECKED_CAST")
        return (0 until rendererCount)
                .map { Track(it) to trackSelector.currentMappedTrackInfo?.getTrackGroups(it) }
                .flatMap { (track, trackGroups: TrackGroupArray?) ->
                    val trackGroupsLength = trackGroups?.length ?: 0
                    (0 until trackGroupsLength).map {
                        track.copy(groupIndex = it) to trackGroups?.get(it)
                    }
                }.flatMap { (track, trackGroup: TrackGroup?) ->
                    val trackGroupLength = trackGroup?.length ?: 0
                    (0 until trackGroupLength).map {
                        track.copy(trackIndex = it) to trackGroup?.getFormat(it)
                    }
                }
    }

    companion object {
        /**
         * ExoPlaybackException types map to IO, renderer or default codes, UnsupportedDrmException
         * maps to DRM, and anything else maps to a generic default error; the numeric codes are
         * passed on unchanged.
         */
        private fun translateError(exception: Exception): WalkmanException {
            return if (exception is ExoPlaybackException) {
                when (exception.type) {
                    ExoPlaybackException.TYPE_SOURCE -> WalkmanException("Source error", exception, -1004, -1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.IO)
                    ExoPlaybackException.TYPE_RENDERER -> WalkmanException("Renderer error", exception, 1, -1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.RENDERER_ERROR)
                    ExoPlaybackException.TYPE_UNEXPECTED -> WalkmanException("Unexpected error", exception, 1, -1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.DEFAULT)
                    else -> return WalkmanException("Media Error Unknown", exception, -1, 1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.DEFAULT)
                }
            }
            else if (exception is UnsupportedDrmException) {
                WalkmanException("DRM Error", exception, -1, 1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.DRM)
            } else {
                WalkmanException("Media Error Unknown", exception, -1, 1, Component.WALKMAN, Element.PLAYBACK, ErrorCode.DEFAULT)
            }
        }
    }
}
