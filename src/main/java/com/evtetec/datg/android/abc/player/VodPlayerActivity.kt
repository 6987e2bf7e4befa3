/*
 * Full-screen video-on-demand player screen that acts as the passive view for an injected
 * presenter: it turns presenter calls into widget changes and sends taps, seek gestures, focus
 * changes and lifecycle events back to it. The video can render on one of two surfaces, the main
 * player surface or the small one inside the end-card overlay. The same surface callback is
 * registered on both while the activity is started, and the presenter is told which holder to draw
 * into. Visibility of the ad, controls, end-card and rating overlays is the shared state, and
 * helpers such as adjustControlsViews read it back through findViewById rather than keeping their
 * own flags. Separately, a PAL nonce loader and request are built on demand, used to request nonce
 * managers, and dropped on destroy.
 */
package com.evtetec.datg.android.abc.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Bundle
import android.os.PersistableBundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastButton
import com.evtetec.datg.android.abc.chromecast.CastButtonView
import com.evtetec.datg.android.abc.chromecast.StyledMediaRouteButton
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.fadeIn
import com.evtetec.datg.android.abc.common.extensions.fadeOut
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.onClickObservable
import com.evtetec.datg.android.abc.common.extensions.setAspectRatio
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.secureExternalOutput
import com.evtetec.datg.android.abc.common.extensions.getHasTilesFromMultipleShows
import com.evtetec.datg.android.abc.common.extensions.toMetaFormat
import com.evtetec.datg.android.abc.common.extensions.getPlayerHeight
import com.evtetec.datg.android.abc.common.extensions.getPlayerWidth
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.player.Player
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.player.SeekBarWithMarks
import com.evtetec.datg.android.abc.common.ui.player.ShareDialog
import com.evtetec.datg.android.abc.common.ui.player.SurfaceViewUpdater
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError
import com.evtetec.datg.android.abc.common.ui.player.multilanguage.MultiLanguageDialogFragment
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.showParentalControlDialog
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Rating
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.TextTrack
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.gms.tasks.Task

import java.util.concurrent.TimeUnit

import javax.inject.Inject

private const val TAG = "VodPlayerActivity"

private const val REWIND_BUFFER_MILLIS = 500L
/**
 * 10 seconds = 10,000 ms; the int conversion is exact.
 */
private val REWIND_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10).toInt()

/**
 * Intent extra key that holds the PlayerData; newIntent writes the same literal and onCreate reads
 * it back.
 */
private const val EXTRA_NAVIGATION_DATA =
        "com.evtetec.datg.android.starlord.player.ExtraNavigationData"

/**
 * Activity that implements VodPlayer.View; every visual change comes from presenter calls, and
 * every user or lifecycle event is forwarded to the presenter.
 */
class VodPlayerActivity : BaseActivity(), VodPlayer.View {

    companion object {
        /**
         * Takes the activity class as a parameter, so a subclass of this player can be started
         * with the same extra; the PlayerData goes in as a Parcelable.
         */
        fun <T> newIntent(context: Context, playerData: PlayerData, vodPlayerActivity: Class<T>): Intent {
            return Intent(context, vodPlayerActivity).apply {
                putExtra("com.evtetec.datg.android.starlord.player.ExtraNavigationData", playerData)
            }
        }
    }

    /**
     * The presenter, the end-card presenter and the geo repository are filled in by inject() in
     * onCreate, so nothing may touch them before that call.
     */
    @Inject lateinit var presenter: VodPlayer.Presenter
    @Inject lateinit var endCardPlaylistPresenter: VodPlayer.EndCardPlaylistPresenter
    @Inject lateinit var geoStatusRepository: GeoStatusRepository

    override val surfaceView: SurfaceView by lazy { findViewById<SurfaceView>(R.id.videoPlayerSurfaceView) }
    override val interactiveAdsWebView: WebView by lazy { findViewById<WebView>(R.id.interactiveAdsWebView) }
    /**
     * Assigned in setupView from the layout; reading it before setContentView and setupView have
     * run throws.
     */
    override lateinit var captionsLayout: SubtitleView

    override lateinit var surfaceHolder: SurfaceHolder
    override lateinit var endCardSurfaceHolder: SurfaceHolder
    /**
     * A single updater serves both surface holders; onStart registers it on both, and onStop
     * removes it from both.
     */
    override lateinit var surfaceViewUpdater: SurfaceViewUpdater

    private lateinit var playerData: PlayerData
    /**
     * Rebuilt on every onStart by addCastToView and forwarded onResume, onPause and
     * onActivityResult.
     */
    private var castButtonView: CastButton.View? = null
    override var errorView: PlayerError.View? = null

    /**
     * Set when the multi-language dialog opens, so the focus loss the dialog causes pauses with
     * auto-resume requested; onPause clears it after handing it to pausePlayback.
     */
    private var needResumeAutomatically = false
    /**
     * Set by the close buttons and back press before the screen goes away, so later pausePlayback
     * calls know the pause comes from leaving the player.
     */
    private var isClosing = false

    private var nonceRequest: NonceRequest? = null
    private var nonceLoader: NonceLoader? = null

    /**
     * Read from the ad overlay's visibility on every access, so it always matches the last
     * setShowingAds call.
     */
    private val showingAds: Boolean
        get() = findViewById<RelativeLayout>(R.id.videoAdControlsOverlay).getVisible()

    /**
     * Null-safe because the end-card overlay is looked up optionally; an absent view counts as not
     * showing.
     */
    private val showingEndCards: Boolean
        get() = findViewById<View>(R.id.endCardOverlay)?.getVisible() ?: false

    /**
     * True while the ad overlay's close and play/pause buttons are hidden; showAdControls and
     * adjustControlsViews apply it through showAds.
     */
    override var isAdsControlsHidden: Boolean = true

    /**
     * Setting the field also fades the main controls overlay in or out, so a plain assignment
     * changes what is on screen.
     */
    override var showingControls: Boolean = false
        set(value) {
            field = value
            if (value) {
                findViewById<RelativeLayout>(R.id.videoControlsOverlay).fadeIn()
            } else {
                findViewById<RelativeLayout>(R.id.videoControlsOverlay).fadeOut()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a launch without the PlayerData extra fail here, before injection needs the
        // data.
        playerData = intent.extras?.getParcelable<PlayerData>("com.evtetec.datg.android.starlord.player.ExtraNavigationData")!!
        // Injection runs before the layout is inflated, because the presenter must exist when
        // setupView builds SurfaceViewUpdater from it.
        inject(playerData)
        setContentView(R.layout.activity_video_player)
        setupView()
        setupListeners()
    }

    override fun showBuffering() = showProgressBar()

    override fun hideBuffering() = hideProgressBar()

    override fun showProgressIndicator() = showProgressBar()

    override fun hideProgressIndicator() = hideProgressBar()

    override fun showTvRating() {
        Groot.debug(TAG, "Rating Show=YES")
        findViewById<LinearLayout>(R.id.videoTvRatingOverlay).fadeIn()
    }

    override fun hideTvRating() {
        Groot.debug(TAG, "Rating Show=NO")
        findViewById<LinearLayout>(R.id.videoTvRatingOverlay).fadeOut()
    }

    override val showingTvRating: Boolean
        get() = findViewById<LinearLayout>(R.id.videoTvRatingOverlay).getVisible()

    override fun updatePlayPauseButton(isPlaying: Boolean) {
        // The value picks a drawable level on both buttons: 0 while playing and 1 while paused.
        findViewById<ImageButton>(R.id.playPauseButton).setImageLevel(if (isPlaying) 0 else 1)
        findViewById<ImageButton>(R.id.playPauseAdButton).setImageLevel(if (isPlaying) 0 else 1)

        // Only the main button gets a spoken label: "pause" while playing and "play" while paused.
        findViewById<ImageButton>(R.id.playPauseButton).contentDescription =
                if (isPlaying) resources.getString(R.string.video_player_button_pause_label)
                else resources.getString(R.string.video_player_button_play_label)
    }

    override fun updateShowName(name: String?) {
        findViewById<TextView>(R.id.textShowName).text = name
    }

    override fun updateShowSubtitle(subtitle: String, date: String?) {
        findViewById<TextView>(R.id.textShowSubtitle).text = subtitle
        // With a date, the separator and date are shown; with null, both are hidden and the old
        // date text stays but is not visible.
        date?.let {
            findViewById<TextView>(R.id.textShowDate).text = date
            findViewById<TextView>(R.id.textShowSubtitleSeparator).setVisible(true)
            findViewById<TextView>(R.id.textShowDate).setVisible(true)
        } ?: let {
            findViewById<TextView>(R.id.textShowSubtitleSeparator).setVisible(false)
            findViewById<TextView>(R.id.textShowDate).setVisible(false)
        }
    }

    override fun setDuration(duration: Int) {
        // The seek bar runs in content ms, the unit updatePosition sets its progress in.
        findViewById<SeekBarWithMarks>(R.id.seekBar).max = duration
    }

    /**
     * Remaining time is duration minus position; for example position 30000 and duration 90000
     * give 60000 remaining, and both labels are formatted against the duration.
     */
    override fun updatePosition(position: Int, duration: Int) {
        findViewById<TextView>(R.id.seekBarElapsed).text = position.toMetaFormat(duration)
        findViewById<TextView>(R.id.seekBarRemaining).text = (duration - position).toMetaFormat(duration)
        findViewById<SeekBarWithMarks>(R.id.seekBar).progress = position
    }

    /**
     * The captions button shows the on state through its activated flag, and the subtitle view is
     * hidden whenever captions are off.
     */
    override fun setCaptioning(enabled: Boolean) {
        findViewById<ImageButton>(R.id.closedCaptionsButton).isActivated = enabled
        captionsLayout.setVisible(enabled)
    }

    /**
     * The main controls are hidden at once rather than faded, so they never overlap the ad overlay
     * as it fades in.
     */
    override fun showAdControls() {
        findViewById<RelativeLayout>(R.id.videoControlsOverlay).setVisible(false)
        setShowingAds(true)
        showAds(isAdsControlsHidden)
    }

    /**
     * With hide true, the ad close and play/pause buttons become INVISIBLE, keeping their layout
     * space, and the gradient fades in; with hide false the buttons show and the gradient fades
     * out.
     */
    private fun showAds(hide: Boolean) {
        findViewById<ImageButton>(R.id.closeAdButton).visibility = if (hide) View.INVISIBLE else View.VISIBLE
        findViewById<ImageButton>(R.id.playPauseAdButton).visibility = if (!hide) View.VISIBLE else View.INVISIBLE
        if (hide) {
            findViewById<View>(R.id.videoAdControlsGradient)?.fadeIn()
        } else {
            findViewById<View>(R.id.videoAdControlsGradient)?.fadeOut()
        }
    }

    override fun hideAdControls() {
        setShowingAds(false)
        findViewById<View>(R.id.videoAdControlsGradient)?.fadeOut()
    }

    override fun showAdCounterAndTimer() {
        findViewById<TextView>(R.id.adTimer)?.setVisible(true)
        findViewById<TextView>(R.id.adCounter)?.setVisible(true)
    }

    override fun hideAdCounterAndTimer() {
        findViewById<TextView>(R.id.adTimer)?.setVisible(false)
        findViewById<TextView>(R.id.adCounter)?.setVisible(false)
    }

    /**
     * The seek bar gets both the marker percentages and the ad breaks, so ad marks can be drawn
     * over the content timeline.
     */
    override fun setAdMarkers(adMarkers: List<Int>, list: List<AdBreak>?) {
        findViewById<SeekBarWithMarks>(R.id.seekBar).markersPercentage = adMarkers
        findViewById<SeekBarWithMarks>(R.id.seekBar).adBreaks = list
    }

    /**
     * The pair's first and second values fill the counter string's two format arguments in that
     * order.
     */
    override fun updateAdCounter(counter: Pair<Int, Int>) {
        findViewById<TextView>(R.id.adCounter).text = getString(R.string.video_ad_counter_text, counter.first,
            counter.second)
    }

    /**
     * Only the Int part of the pair is used, formatted as the time left in the ad.
     */
    override fun updateAdProgress(progress: Pair<AdBreak, Int>) {
        val remaining = progress.second.toMetaFormat()
        findViewById<TextView>(R.id.adTimer).text = getString(R.string.video_ad_timer_text, remaining)
    }

    override fun showShareDialog() {
        // The show title is used as the subtitle and may be null when the video has no show.
        playerData.video.let {
            val subtitle = it.show?.title
            val title = it.title
            val description = it.description
            ShareDialog.newInstance(subtitle, title, description).show(supportFragmentManager, "share_dialog")
        }
    }

    override fun showMultiLanguagePrompt(
            languages: List<AudioTrack>,
            closedCaptions: List<TextTrack>,
            selectedLanguageIndex: Int,
            selectedClosedCaptionsIndex: Int
    ) {
        MultiLanguageDialogFragment.show(this, languages, closedCaptions, selectedLanguageIndex,
                selectedClosedCaptionsIndex, geoStatusRepository, presenter)
        // Opening the dialog takes window focus from the player; the flag makes that pause ask for
        // playback to resume once the dialog is gone.
        needResumeAutomatically = true
    }

    override fun showParentalControlInput(showPin: Boolean, navigator: Navigator) {
        // When the dialog's callback runs, the presenter closes the player, and the callback
        // returns true.
        supportFragmentManager.showParentalControlDialog(this, showPin, navigator) {
            presenter.close()
            true
        }
    }

    /**
     * The playlist presenter keeps the tile group that the adapter's item callbacks will work on.
     */
    override fun showEndCardPlaylist(vodTiles: TileGroup, index: Int) {
        endCardPlaylistPresenter.tileGroup = vodTiles
        val recycler = findViewById<RecyclerView>(R.id.endCardRecommendedContentRecyclerView)
        (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recycler.adapter = EndCardPlaylistAdapter(
                Glide.with(this),
                endCardPlaylistPresenter,
                endCardPlaylistPresenter.initialPlaylist,
                this.isTablet(),
                geoStatusRepository.getServerTime(),
                index,
                !vodTiles.getHasTilesFromMultipleShows(),
                presenter.endCardPresenter?.endCardAnalyticsLayoutData
        )
        // Tablets get a horizontal row, phones a vertical list.
        if (this.isTablet()) {
            recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        } else {
            recycler.layoutManager = LinearLayoutManager(this)
        }

        // Colours the playlist tab as selected and the related-shows tab as not selected;
        // showEndCardRelatedShows does the reverse.
        findViewById<Button>(R.id.relatedShowsTabButton)
                .setTextColor(getColorCompat(R.color.endCardNotSelectedButtonTextColor))
        findViewById<Button>(R.id.recommendationVodTabButton)
                .setTextColor(getColorCompat(R.color.endCardSelectedButtonTextColor))
    }

    override fun showEndCardShowThumbnail(url: String?, name: String?) {
        Groot.debug(TAG, "show end card $name thumbnail $url")
        // Removes the tap handler set in setupListeners, so after this call a tap on the end-card
        // surface no longer leaves the end card.
        findViewById<SurfaceView>(R.id.endCardSurfaceView).setOnClickListener(null)
        findViewById<TextView>(R.id.endCardShowFallbackTextView).text = name
        findViewById<TextView>(R.id.endCardShowFallbackTextView).setVisible(true)
        findViewById<ImageView>(R.id.endCardShowThumbnail).setVisible(true)

        // The show name is shown as fallback text until Glide hands over the image, and then it is
        // hidden.
        Glide.with(this)
                .load(url)
                .into(object : DrawableImageViewTarget(findViewById<ImageView>(R.id.endCardShowThumbnail)) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        findViewById<TextView>(R.id.endCardShowFallbackTextView).setVisible(false)
                    }
                })
    }

    override fun showEndCardRelatedShows(group: TileGroup?) {
        // With no group at all, the related-shows tab is removed from layout and the list is left
        // as it was.
        if (group == null) {
            findViewById<Button>(R.id.relatedShowsTabButton).visibility = View.GONE
            return
        }
        // A null tile list counts as empty: the tab is hidden, but the adapter is still replaced
        // with an empty shows list.
        val list = group.tiles ?: ArrayList()
        findViewById<Button>(R.id.relatedShowsTabButton).setVisible(list.isNotEmpty())
        endCardPlaylistPresenter.showsTileGroup = group
        val recycler = findViewById<RecyclerView>(R.id.endCardRecommendedContentRecyclerView)
        // This shares the recycler used by the playlist; whichever of the two methods runs last
        // decides what is shown.
        recycler.adapter = EndCardShowsAdapter(Glide.with(this), endCardPlaylistPresenter, list)
        if (this.isTablet()) {
            recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        } else {
            // Phones use a grid whose column count comes from an integer resource.
            recycler.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.relatedShowsGridSpanCount))
        }

        findViewById<Button>(R.id.recommendationVodTabButton)
                .setTextColor(getColorCompat(R.color.endCardNotSelectedButtonTextColor))
        findViewById<Button>(R.id.relatedShowsTabButton)
                .setTextColor(getColorCompat(R.color.endCardSelectedButtonTextColor))
    }

    override fun stopEndCardCountdown() {
        // The cast yields null while the shows adapter is in place, and then nothing happens, not
        // even the presenter's countdown stop.
        val playlistAdapter = findViewById<RecyclerView>(R.id.endCardRecommendedContentRecyclerView)
                .adapter as? EndCardPlaylistAdapter
        playlistAdapter?.let {
            // A countdown of -1 marks the countdown as stopped; the first item is rebound so the
            // tile redraws with that value.
            it.countdownTime = -1
            it.notifyItemChanged(0)
            presenter.stopAutoplayCountdown()
        }
    }

    override fun updateVideoAspectRatio(aspectRatio: Float) {
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setAspectRatio(aspectRatio)
    }

    override fun updateRating(rating: Rating) {
        findViewById<TextView>(R.id.tvRatingCode).text = rating.value
        findViewById<TextView>(R.id.tvRatingDescriptor).text = rating.descriptors
        // Each part shows only when it has text, and the separator only when both do; for example
        // a code with blank descriptors shows the code with no separator.
        findViewById<TextView>(R.id.tvRatingCode).setVisible(!rating.value.isNullOrBlank())
        findViewById<TextView>(R.id.tvRatingDescriptor).setVisible(!rating.descriptors.isNullOrBlank())
        findViewById<TextView>(R.id.tvRatingSeparator).setVisible(!rating.value.isNullOrBlank()
                && !rating.descriptors.isNullOrBlank())
    }

    override fun displayMvpdLogo(logoUrl: String?) {
        // The logo view is hidden for a null or blank URL, but the Glide load is still started for
        // it.
        findViewById<ImageView>(R.id.mvpdLogo)?.isVisible = !logoUrl.isNullOrBlank()
        findViewById<ImageView>(R.id.mvpdLogo)?.let {
            Glide.with(this).load(logoUrl).into(it)
        }
    }

    override fun updateSponsorSiteButton(url: String?) {
        // A listener is attached only for a non-null URL; for null the button is hidden and any
        // earlier listener stays in place.
        url?.let {
            findViewById<Button>(R.id.visitSponsorSiteButton)?.setOnClickListener {
                presenter.goToSponsorSite(url)
            }
        }
        findViewById<Button>(R.id.visitSponsorSiteButton)?.setVisible(url != null)
    }

    override fun showAreYouStillWatchingPrompt() {
        findViewById<ConstraintLayout>(R.id.ayswLiveLayout)?.setVisible(true)
    }

    override fun dismissAreYouStillWatchingPromptAndNavigateBack() {
        // Posting puts the back navigation on the surface view's message queue, so it runs after
        // the current call has returned.
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).post { navigateBack() }
    }

    override fun showSystemBarsAndControls() {
        Groot.debug(TAG, "Controls Show=YES")
        // Controls and system bars stay hidden while end cards are on screen.
        if (showingEndCards) {
            return
        }
        findViewById<FrameLayout>(R.id.videoPlayerContainer).systemUiVisibility = Player.NON_FULLSCREEN_FLAGS
        findViewById<RelativeLayout>(R.id.videoControlsOverlay).fadeIn()
        // The cast button's visibility is checked again each time the controls appear.
        findViewById<StyledMediaRouteButton>(R.id.chromeCastButton).setVisible(castManager.shouldShowCastIcon())
        adjustControlsViews(false)
    }

    override fun showSystemBar() {
        findViewById<FrameLayout>(R.id.videoPlayerContainer).systemUiVisibility = Player.NON_FULLSCREEN_FLAGS
        adjustControlsViews(false)
    }

    override fun hideSystemBarsAndControls() {
        Groot.debug(TAG, "Controls Show=NO")
        findViewById<FrameLayout>(R.id.videoPlayerContainer).systemUiVisibility = Player.FULLSCREEN_FLAGS
        adjustControlsViews(true)
    }

    override fun navigateBack() {
        // Goes through onBackPressed so the prompt is hidden and isClosing is set, the same as a
        // hardware back press.
        onBackPressed()
    }

    override fun autoPlayCountdownTick() {
        val playlistAdapter = findViewById<RecyclerView>(R.id.endCardRecommendedContentRecyclerView)
                .adapter as? EndCardPlaylistAdapter
        // Does nothing while the related-shows adapter is in place.
        playlistAdapter?.tickCountdown()
    }

    override fun getForcedRotation(): Int {
        // Locks the player to landscape, with either landscape direction allowed.
        return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    }

    override fun showEndCard(videoTiles: TileGroup, group: TileGroup?, index: Int) {
        Groot.debug(TAG, "showing end card")
        // End cards are marked visible first, so that adjustControlsViews, run by
        // hideSystemBarsAndControls, sees showingEndCards and keeps the controls off.
        setShowingEndCards(true)
        errorView?.showingError = false
        setShowingAds(false)
        showingControls = false
        hideSystemBarsAndControls()

        // Related shows are set up before the playlist, so the playlist adapter and the playlist
        // tab colours are what end up on screen.
        showEndCardRelatedShows(group)
        showEndCardPlaylist(videoTiles, index)
        // Playback is moved onto the end-card overlay's small surface.
        presenter.updateSurface(endCardSurfaceHolder)
    }

    override fun parentalControlPin(pin: String) {
        presenter.retryPinPlayback(pin)
    }

    override fun showEndCardPlayButton() {
        findViewById<ImageButton>(R.id.endCardPlayButton).setVisible(true)
    }

    override fun hideSmallPlayer() {
        findViewById<ConstraintLayout>(R.id.surfaceViewContainer).visibility = View.INVISIBLE
    }

    private fun inject(playerData: PlayerData) {
        // Builds a subcomponent from the app component with this activity as both arguments and
        // the PlayerData, then injects the @Inject fields.
        getApplicationComponent().plus(VodPlayerModule(this, this, playerData)).inject(this)
    }

    private fun setupView() {
        supportActionBar?.hide()

        // Hardware volume keys change media volume while this screen is showing.
        volumeControlStream = AudioManager.STREAM_MUSIC
        surfaceHolder = findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).holder
        endCardSurfaceHolder = findViewById<SurfaceView>(R.id.endCardSurfaceView).holder
        captionsLayout = findViewById<SubtitleView>(R.id.captionsSubtitleView)
        surfaceViewUpdater = SurfaceViewUpdater(presenter)
        // When the flag is true, the platform's secure surface keeps the video out of screenshots
        // and non-secure displays.
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setSecure(Guardians.secureExternalOutput)

        // The error view is optional; its two hooks switch the screen into and out of the error
        // layout.
        errorView = findViewById<View>(R.id.vodPlayerErrorView) as PlayerError.View?
        errorView?.setupErrorView = { setupErrorState() }
        errorView?.restoreFromErrorState = { restoreFromErrorState() }

        findViewById<ImageButton>(R.id.shareButton)?.let {
            it.setOnClickListener {
                presenter.share()
            }
        }

        // Rapid taps add up and are applied as a single rewind once the taps stop
        var rewindInterval = 0
        findViewById<ImageButton>(R.id.rewindButton)?.let { rewindButton ->
            rewindButton.onClickObservable()
                    .map {
                        // Each tap adds 10000 ms; three quick taps build up to 30000.
                        rewindInterval += REWIND_INTERVAL_MILLIS
                    }
                    .debounce(500, TimeUnit.MILLISECONDS).subscribe {
                        // The rewind and the reset are posted to the button's thread, so they run
                        // on the UI thread.
                        rewindButton.post {
                            Groot.debug(TAG, "rewind $rewindInterval")
                            presenter.rewind(rewindInterval)
                            rewindInterval = 0
                        }
                    }
        }
    }

    private fun setupListeners() {
        findViewById<Button>(R.id.recommendationVodTabButton).setOnClickListener { presenter.changeToEndCardPlaylistTab() }
        findViewById<Button>(R.id.relatedShowsTabButton).setOnClickListener { presenter.changeToEndCardShowsTab() }
        // Resumes playback from the end card and hides the button until showEndCardPlayButton
        // shows it again.
        findViewById<ImageButton>(R.id.endCardPlayButton).setOnClickListener {
            presenter.togglePlayback()
            findViewById<ImageButton>(R.id.endCardPlayButton).setVisible(false)
        }

        // isClosing is set before close() so pauses that follow see that the player is being left.
        findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            isClosing = true
            presenter.close()
        }

        findViewById<ImageButton>(R.id.closeAdButton).setOnClickListener {
            isClosing = true
            presenter.close()
        }

        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setOnClickListener {
            presenter.toggleControlsVisibility()
        }

        findViewById<ImageButton>(R.id.playPauseButton).setOnClickListener {
            presenter.togglePlayback()
        }

        findViewById<ImageButton>(R.id.playPauseAdButton).setOnClickListener {
            presenter.togglePlayback()
        }

        findViewById<ImageButton>(R.id.closedCaptionsButton).setOnClickListener {
            presenter.showMultiLanguagePrompt()
        }

        val scrubSeekBar = findViewById<SeekBarWithMarks>(R.id.seekBar)

        val thumbnailLoader = Glide.with(this)

        val thumbnailContainerView = findViewById<TextView>(R.id.thumbnailTime)
        val thumbnailView = findViewById<ImageView>(R.id.videoThumbnail)
        val thumbnailProgressBarView = findViewById<ProgressBar>(R.id.thumbnailProgressBar)

        // The listener forwards scrubbing to the presenter and drives the thumbnail preview, its
        // time label and its spinner.
        scrubSeekBar.setOnSeekBarChangeListener(
                SeekBarChangeListener(
                        presenter,
                        thumbnailLoader,
                        thumbnailContainerView,
                        thumbnailView,
                        thumbnailProgressBarView,
                        false
                )
        )
        // A tap leaves the end card only while the video is not paused: it hides the overlay,
        // shows the main surface and restarts the controls fade timer.
        findViewById<SurfaceView>(R.id.endCardSurfaceView).setOnClickListener {
            if (!presenter.isVideoPaused) {
                presenter.exitEndCard()
                findViewById<View>(R.id.endCardOverlay)?.setVisible(false)
                findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setVisible(true)
                presenter.restartControlsFadeOutTimer()
            }
        }
        findViewById<ImageButton>(R.id.endCardClose).setOnClickListener {
            presenter.close()
        }

        // Yes hides the prompt locally before the presenter is told; No leaves the prompt to the
        // presenter.
        findViewById<Button>(R.id.ayswDialogYesButton).setOnClickListener {
            userIsStillWatching()
        }

        findViewById<Button>(R.id.ayswDialogNoButton).setOnClickListener {
            userNoLongerWatching()
        }
    }

    private fun userIsStillWatching() {
        findViewById<ConstraintLayout>(R.id.ayswLiveLayout)?.setVisible(false)
        presenter.userIsStillWatching()
    }

    private fun userNoLongerWatching() {
        presenter.userNoLongerWatching()
    }

    /**
     * Showing the spinner also clears any error and hides the controls and system bars, so nothing
     * covers it.
     */
    private fun showProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar).fadeIn()
        errorView?.showingError = false
        showingControls = false
        hideSystemBarsAndControls()
    }

    private fun hideProgressBar() {
        // The fade-out runs only if the spinner is visible, so a hidden spinner is not animated
        // again.
        if (findViewById<ProgressBar>(R.id.progressBar).getVisible()) {
            findViewById<ProgressBar>(R.id.progressBar).fadeOut()
        }
    }

    private fun addCastToView() {
        // The two booleans go to CastButtonView as they are; the result is kept so lifecycle calls
        // can be forwarded to it.
        castButtonView = CastButtonView.addToActivity(
                this,
                listOf(findViewById<StyledMediaRouteButton>(R.id.chromeCastButton)),
                this,
                playerData,
                this.presenter,
                false,
                true
        )
    }

    /**
     * Strips every hyphen and brace from the id; for example "{ab-12}" becomes "ab12". A null id
     * gives null.
     */
    private fun getPpid(): String? = Guardians.getSwId()?.replace(Regex("[-{}]"), "")

    override fun initPalNonce() {
        // Old state is dropped first, so each call starts with a new loader and request.
        resetPalNonce()

        nonceLoader = NonceLoader(this, ConsentSettings.builder().build())

        nonceRequest = NonceRequest.builder()
            .descriptionURL("https://" + applicationContext.resources.getString(R.string.deeplink_host_www))
            .continuousPlayback(playerData.isAutoplay)
            .ppid(getPpid() ?: "")
            .videoPlayerHeight(applicationContext.getPlayerHeight())
            .videoPlayerWidth(applicationContext.getPlayerWidth())
            .willAdAutoPlay(true)
            .build()
    }

    override fun generateNonceRequest(): Task<NonceManager>? {
        // Returns null when initPalNonce has not run or after onDestroy has reset the nonce state.
        return nonceLoader?.loadNonceManager(nonceRequest)
    }

    private fun resetPalNonce() {
        nonceLoader = null
        nonceRequest = null
    }

    override fun isMultiLanguageDialogOpened() =
            supportFragmentManager
                    .fragments
                    .filterIsInstance<MultiLanguageDialogFragment>()
                    .isNotEmpty()

    override fun getFriendlyObstructions(): List<View> {
        // The five views drawn over the video that are reported as friendly obstructions.
        return listOf(
                findViewById(R.id.captionsSubtitleView),
                findViewById(R.id.scrimView),
                findViewById(R.id.videoAdControlsGradient),
                findViewById(R.id.progressBar),
                findViewById(R.id.videoControlsContainer)
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Groot.debug(TAG, "on window focus changed $hasFocus")

        // Losing focus pauses with the current resume and closing flags; regaining focus resumes
        // if needed and then toggles the controls.
        if (!hasFocus) {
            Groot.debug(TAG, "pausing playback")
            presenter.pausePlayback(needResumeAutomatically, isClosing)
        } else {
            Groot.debug(TAG, "resume playback if needed")
            presenter.resumePlaybackIfNeeded()
            presenter.toggleControlsVisibility()
        }
    }

    override fun onStart() {
        super.onStart()
        // The cast view is rebuilt on each start, and both surfaces get the callback that onStop
        // removes.
        addCastToView()
        this.surfaceHolder.addCallback(surfaceViewUpdater)
        this.endCardSurfaceHolder.addCallback(surfaceViewUpdater)
        // Every start begins with the ad overlay hidden.
        hideAdControls()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        castButtonView?.onResume()
    }

    override fun onPause() {
        // The pause uses the flags as they are, and only afterwards is the auto-resume request
        // cleared, so a later pause does not resume by itself.
        presenter.onPause()
        presenter.pausePlayback(needResumeAutomatically, isClosing)
        presenter.trackComScoreStop()
        castButtonView?.onPause()
        this.needResumeAutomatically = false
        super.onPause()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        resetPalNonce()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The are-you-still-watching prompt is hidden and isClosing is set before the default back
        // handling, so the pause that follows is treated as closing.
        findViewById<ConstraintLayout>(R.id.ayswLiveLayout)?.setVisible(false)
        isClosing = true
        super.onBackPressed()
    }

    private fun setupErrorState() {
        // Clears the spinner, the rating, the ads and the controls, and makes the main surface
        // unclickable so taps do not toggle controls under the error.
        hideProgressIndicator()
        hideTvRating()
        this.setShowingAds(false)
        showingControls = false
        hideAdControls()
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setVisible(false)
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setVisible(true)
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).isClickable = false
    }

    private fun restoreFromErrorState() {
        // Undoes only the clickable flag; the overlays stay hidden until the presenter shows them
        // again.
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).isClickable = true
    }

    override fun onUserInteraction() {
        // Any touch, key or trackball event restarts the are-you-still-watching countdown.
        presenter.resetAreYouStillWatchingCountdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both save overloads store the interactive ads WebView state in the same bundle, and
        // onRestoreInstanceState reads it back.
        interactiveAdsWebView.saveState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        interactiveAdsWebView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        interactiveAdsWebView.restoreState(savedInstanceState)
    }

    override fun onStop() {
        this.surfaceHolder.removeCallback(surfaceViewUpdater)
        this.endCardSurfaceHolder.removeCallback(surfaceViewUpdater)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cast view gets the result before the default handling runs.
        castButtonView?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun adjustControlsViews(shouldHideControls: Boolean) {
        // Controls are shown only when not being hidden and no error, ad or end card is on screen;
        // for example an ad in progress keeps them off even when shouldHideControls is false.
        this.isAdsControlsHidden = shouldHideControls
        this.showingControls = !shouldHideControls && !this.showingError() && !showingAds && !showingEndCards
        // The scrim follows the requested state, even where an error, ad or end card keeps the
        // controls hidden.
        findViewById<View>(R.id.scrimView)?.setVisible(!shouldHideControls)
        Groot.debug(TAG, "controls visibility shouldHideControls: $shouldHideControls, "
                + "showingError: ${this.showingError()}, showingAds: $showingAds, showingEndCards: $showingEndCards")

        // During ads, the request is passed on to the ad buttons and gradient.
        if (showingAds) {
            showAds(shouldHideControls)
        }

        // The auto-hide timer is restarted only when no error is showing.
        if (!this.showingError()) {
            presenter.restartControlsFadeOutTimer()
        }
    }

    private fun setShowingAds(show: Boolean) {
        if (show) {
            findViewById<RelativeLayout>(R.id.videoAdControlsOverlay).fadeIn()
        } else {
            findViewById<RelativeLayout>(R.id.videoAdControlsOverlay).fadeOut()
        }
    }

    private fun setShowingEndCards(show: Boolean) {
        // The main surface and the end-card overlay with its surface are always set to opposite
        // visibilities.
        findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setVisible(!show)
        findViewById<View>(R.id.endCardOverlay)?.setVisible(show)
        findViewById<SurfaceView>(R.id.endCardSurfaceView).setVisible(show)
    }
}
