/*
 * Runs a live event screen as the view half of a presenter pair. The activity builds a Dagger
 * subcomponent from intent extras, injects the presenter, and forwards lifecycle events to it. The
 * presenter then calls back one of the state setup methods (pre with or without countdown, live
 * authenticated or unauthorized, post). Each of these toggles the actions panel, the background
 * image and the player container, and passes the state to the player fragment. On tablets, a
 * bottom sheet holding the related events row drives the fade, the toolbar alpha and the metadata
 * padding. System UI visibility changes swap the player between a portrait constraint set and a
 * full-screen one.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.concatenateWithSeparator
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.loadImage
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.updatePaddingRelative
import com.evtetec.datg.android.abc.common.extensions.updateTextOrHide
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem
import com.evtetec.datg.android.uicomponents.countdown.CountdownView
import com.evtetec.datg.nebula.config.model.State
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import javax.inject.Provider

/**
 * Open so a subclass can extend it; newIntent starts TabletLiveEventActivity instead of this class
 * when the context is a tablet.
 */
open class LiveEventActivity : BaseActivity(), LiveEvent.View {

    @Inject
    lateinit var eventListAdapterItemProvider: Provider<EventListAdapterItem>

    @Inject
    lateinit var presenter: LiveEvent.Presenter

    /**
     * Set only on tablets, and only when liveEventRowContainer exists in the layout; otherwise it
     * stays null.
     */
    private var relatedRowViewBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Read from the intent in onCreate and handed both to the related events row adapter and to
     * every player fragment created.
     */
    private var videoStartSource: String? = null
    /**
     * Set only by showLivePlayer; until then the safe calls in the state setup methods skip
     * updating the player.
     */
    private var livePlayerFragment: LiveEventPlayerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoStartSource = intent.extras?.getString(VIDEO_START_SOURCE_EXTRA)

        // Must come before setUpToolbar and the other setup steps, because they all look up views
        // in this layout.
        setContentView(R.layout.activity_live_event)
        setUpToolbar()
        // The presenter is lateinit, so it must be injected here before any lifecycle callback or
        // listener reaches it; the layout comes from the intent extra and may be null.
        inject(intent?.getParcelableExtra(LAYOUT_EXTRA))
        setupRecyclerViewBehavior()
        setupListeners()
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    /**
     * Stores the presenter's current layout under the same key that newIntent uses for the intent
     * extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(LAYOUT_EXTRA, presenter.layout)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the presenter re-initialises after the
        // screen returns from the background.
        presenter.init()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun setupPreCountdown(countdownMillis: Long) {
        showMetadataStateAndImage()
        val liveEventCountdown = findViewById<CountdownView>(R.id.liveEventCountdown)
        // startCounter returns a value that the presenter watches so it can react when the
        // countdown reaches zero.
        val onPreCountdownEnd = liveEventCountdown.startCounter(countdownMillis)
        presenter.watchCountdownEnd(onPreCountdownEnd)
        livePlayerFragment?.updateState(State.PRE)
    }

    override fun setupPreWithoutCountdown() {
        showMetadataStateAndImage()
        findViewById<CountdownView>(R.id.liveEventCountdown).clear()
        livePlayerFragment?.updateState(State.PRE)
    }

    /**
     * Hides the background and the actions panel and reveals the player container, so the player
     * takes over the screen.
     */
    override fun setupAuthenticatedLiveState() {
        hideBackgroundImage()
        findViewById<View>(R.id.liveEventStatesActions).visibility = View.GONE
        val playerContainer = findViewById<FrameLayout>(R.id.liveEventPlayerContainer)
        playerContainer?.visibility = View.VISIBLE
        livePlayerFragment?.updateState(State.LIVE, true)
    }

    /**
     * Keeps the actions panel as it is and reloads the background; the player fragment is told the
     * event is live but access is false.
     */
    override fun setupUnauthorizedLiveState() {
        showBackgroundImage()
        livePlayerFragment?.updateState(State.LIVE, false)
    }

    override fun setupPostState() {
        showMetadataStateAndImage()
        livePlayerFragment?.updateState(State.POST)
    }

    override fun handleEventState(
        messageVisible: Boolean,
        buttonVisible: Boolean,
        countdownVisible: Boolean
    ) {
        // Each flag maps directly to visibility, and countdownVisible controls both the countdown
        // message and the counter.
        findViewById<Button>(R.id.liveEventMetadataButton).setVisible(buttonVisible)
        findViewById<TextView>(R.id.liveEventMetadataMessage).setVisible(messageVisible)
        findViewById<TextView>(R.id.liveEventCountdownMessage).setVisible(countdownVisible)
        findViewById<CountdownView>(R.id.liveEventCountdown).setVisible(countdownVisible)
    }

    override fun showEventMetadata(
        logoUrl: String?,
        title: String?,
        competitionName: String?,
        competitionDate: String?,
        description: String?
    ) {
        val networkLogo = findViewById<ImageView>(R.id.eventMetadataNetworkLogo)
        networkLogo.loadImageOrHide(logoUrl)
        findViewById<TextView>(R.id.eventMetadataTitle).updateTextOrHide(title)
        findViewById<TextView>(R.id.eventMetadataDescription).updateTextOrHide(description)

        // The tablet layout has one info view that joins name and date, while the phone layout has
        // two separate views; the safe calls tolerate whichever ids are missing.
        if (isTablet()) {
            findViewById<TextView>(R.id.eventMetadataInfo)?.concatenateWithSeparator(
                competitionName,
                competitionDate
            )
        } else {
            findViewById<TextView>(R.id.eventMetadataCompetitionName)?.updateTextOrHide(
                competitionName
            )
            findViewById<TextView>(R.id.eventMetadataCompetitionDate)?.updateTextOrHide(
                competitionDate
            )
        }
    }

    override fun updateEventRow(tileGroup: TileGroup) {
        // The cast requires that showEventRow has already installed a RelatedEventsRowAdapter on
        // this RecyclerView.
        val adapter = findViewById<RecyclerView>(R.id.liveEventRow).adapter as RelatedEventsRowAdapter
        adapter.refreshRow(tileGroup)
    }

    override fun showEventRow(layout: Layout) {
        // The adapter is created only once; later calls with a different layout are ignored, and
        // row contents change only through updateEventRow.
        if (findViewById<RecyclerView>(R.id.liveEventRow).adapter == null) {
            findViewById<RecyclerView>(R.id.liveEventRow).run {
                adapter = RelatedEventsRowAdapter(eventListAdapterItemProvider.get(), layout, videoStartSource)
            }
        }
    }

    override fun showLivePlayer(playType: PlayType, state: State, layout: Layout) {
        // Each call creates a new fragment and replaces whatever the container holds, so later
        // updateState calls go to the newest player.
        val fragment = LiveEventPlayerFragment.newInstance(playType, videoStartSource, state, presenter.hasAccessAuthN, layout)
        livePlayerFragment = fragment
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.liveEventPlayerContainer, fragment)
            .commit()
    }

    private fun inject(layout: Layout?) {
        // The id arrives already prefixed by newIntent, for example "event.123".
        val globalId = intent.extras?.getString(TILE_ID_EXTRA)
        getApplicationComponent()
            .plus(LiveEventModule(this, this, layout, globalId))
            .inject(this)
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.liveEventToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupListeners() {
        findViewById<Button>(R.id.liveEventMetadataButton).setOnClickListener {
            presenter.checkAuthenticationAndPlay()
        }
    }

    private fun setupRecyclerViewBehavior() {
        if (isTablet()) {
            val relatedRowView = findViewById<FrameLayout>(R.id.liveEventRowContainer)
            // The slide callback is attached only on tablets where the row container is present.
            relatedRowViewBehavior = relatedRowView?.let { view ->
                val bottomSheetBehavior = BottomSheetBehavior.from(view)
                bottomSheetBehavior
                    .onSlide { offset ->
                        findViewById<FrameLayout>(R.id.liveEventFade)?.alpha = offset
                        findViewById<Toolbar>(R.id.liveEventToolbar)?.background?.alpha =
                            (offset * FULL_OPAQUE).toInt()
                        // Padding is recomputed on every slide step so the metadata stays above
                        // the sheet as it moves.
                        updateMetadataPosition(bottomSheetBehavior.peekHeight)
                    }
            }
        }
    }

    /**
     * Installs one callback that forwards only the slide offset, replacing any callback set
     * before, and returns the behavior so calls can be chained.
     */
    private fun BottomSheetBehavior<FrameLayout>.onSlide(function: (offset: Float) -> Unit): BottomSheetBehavior<FrameLayout> {
        setBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    function.invoke(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // no need to implement
                }
            }
        )
        return this
    }

    /**
     * Pushes the metadata up by the space left between the sheet's peek and the row container. For
     * example, with a decor height of 2000, a peek of 300 and a container y of 1500, the available
     * space is 200; against a base of 48 the padding becomes 200.
     */
    private fun updateMetadataPosition(peekHeight: Int) {
        val rowContainerBottomY =
            (findViewById<FrameLayout>(R.id.liveEventRowContainer))?.getPointOnScreen()?.y ?: 0
        val basePaddingAboveRow = resources.getDimension(
            R.dimen.live_event_related_container_padding_top
        ).toInt()
        val availablePadding = window.decorView.height - peekHeight - rowContainerBottomY
        // The padding never drops below the base dimension, even when the available space is
        // negative.
        val bottomPadding = basePaddingAboveRow.coerceAtLeast(availablePadding)

        (findViewById<LinearLayout>(R.id.metadataContainer))?.updatePaddingRelative(
            bottom = bottomPadding
        )
    }

    /**
     * getLocationOnScreen fills the array with x and then y, in absolute screen coordinates.
     */
    private fun View.getPointOnScreen(): Point {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    private fun ImageView.loadImageOrHide(url: String?) {
        // A null or blank URL hides the view; the image is loaded only when the URL is not null.
        visibility = if (url == null || url.isBlank()) View.GONE else View.VISIBLE
        url?.let { loadImage(it) }
    }

    private fun hideBackgroundImage() {
        findViewById<ImageView>(R.id.liveEventBackgroundImage).visibility = View.GONE
    }

    private fun setupViews() {
        val liveEventContainer: ConstraintLayout? = findViewById(R.id.liveEventContainer)
        // A flag value equal to SYSTEM_UI_FLAG_VISIBLE restores the portrait layout, and any other
        // flags switch the player to full screen.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            liveEventContainer?.run {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    getPortraitConstraintSet().applyTo(this)
                } else {
                    getFullScreenConstraintSet().applyTo(this)
                }
            }
        }
        // On tablets the END constraints of the countdown message and the counter are cleared, so
        // only their remaining constraints position them.
        if (isTablet()) {
            val liveEventStatesActions = liveEventContainer?.findViewById<ConstraintLayout>(
                R.id.liveEventStatesActions
            )
            if (liveEventStatesActions != null) {
                ConstraintSet().run {
                    clone(liveEventStatesActions)
                    clear(R.id.liveEventCountdownMessage, ConstraintSet.END)
                    clear(R.id.liveEventCountdown, ConstraintSet.END)
                    applyTo(liveEventStatesActions)
                }
            }
        }
    }

    /**
     * Clones the container's current constraints, drops the aspect ratio and pins the player's
     * bottom to the container's bottom so the player fills the height.
     */
    private fun getFullScreenConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            clone(findViewById<ConstraintLayout>(R.id.liveEventContainer))
            setDimensionRatio(R.id.liveEventPlayerContainer, null)
            connect(R.id.liveEventPlayerContainer, ConstraintSet.BOTTOM, findViewById<ConstraintLayout>(R.id.liveEventContainer).id, ConstraintSet.BOTTOM, 0)
        }
    }

    /**
     * On tablets the player's bottom is tied to horizontalGuideline; on phones the bottom is
     * cleared, so the default aspect ratio sets the height.
     */
    private fun getPortraitConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            if (isTablet()) {
                clone(findViewById<ConstraintLayout>(R.id.liveEventContainer))
                clear(R.id.liveEventPlayerContainer, ConstraintSet.BOTTOM)
                setDimensionRatio(R.id.liveEventPlayerContainer, null)
                connect(R.id.liveEventPlayerContainer, ConstraintSet.BOTTOM, findViewById<Guideline>(R.id.horizontalGuideline).id, ConstraintSet.BOTTOM, 0)
            } else {
                clone(findViewById<ConstraintLayout>(R.id.liveEventContainer))
                setDimensionRatio(R.id.liveEventPlayerContainer, getString(R.string.video_aspect_ratio_default))
                clear(R.id.liveEventPlayerContainer, ConstraintSet.BOTTOM)
            }
        }
    }

    private fun showMetadataStateAndImage() {
        findViewById<View>(R.id.liveEventStatesActions).visibility = View.VISIBLE
        findViewById<View>(R.id.liveEventMetadata).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the player container's space in the layout while the
        // metadata is shown.
        findViewById<FrameLayout>(R.id.liveEventPlayerContainer)?.visibility = View.INVISIBLE
        showBackgroundImage()
    }

    private fun showBackgroundImage() {
        // When the presenter has no URL, the image view keeps whatever it showed before.
        presenter.getBackgroundImageUrl()?.let { backgroundImageUrl ->
            findViewById<ImageView>(R.id.liveEventBackgroundImage).loadImage(backgroundImageUrl)
        }
    }

    companion object {
        private const val TILE_ID_PREFIX = "event"
        private const val LAYOUT_EXTRA = "layout_extra"
        private const val TILE_ID_EXTRA = "tile_id_extra"
        private const val VIDEO_START_SOURCE_EXTRA = "video_start_source_extra"
        /**
         * The top of the 0–255 alpha range, used to scale the slide offset into the toolbar's
         * background alpha.
         */
        private const val FULL_OPAQUE = 255

        fun newIntent(
            context: Context,
            layout: Layout,
            eventId: String?,
            videoStartSource: String?
        ): Intent {
            // The tablet check chooses which activity class the intent starts.
            val actionClass = if (context.isTablet()) {
                TabletLiveEventActivity::class.java
            } else {
                LiveEventActivity::class.java
            }
            return Intent(context, actionClass).apply {
                putExtra(LAYOUT_EXTRA, layout)
                putExtra(VIDEO_START_SOURCE_EXTRA, videoStartSource)
                // String.format writes a null eventId as "null", giving "event.null".
                putExtra(TILE_ID_EXTRA, String.format("%s.%s", TILE_ID_PREFIX, eventId))
            }
        }
    }
}
