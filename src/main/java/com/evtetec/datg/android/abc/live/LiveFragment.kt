/*
 * Runs the live TV screen: a player area, a program guide in a bottom sheet, an optional
 * featured-channels row, and the location-permission and location-settings dialogs. It implements
 * the Live.View methods, which toggle loading indicators, swap child fragments into the player
 * container and build or reset the schedule, and it forwards lifecycle events and user actions to
 * the injected presenter. Dependencies must be injected in onCreate before any presenter call, and
 * the bottom sheet must be set up in onViewCreated before presenter.init runs. The first
 * populateGuide call builds the schedule adapter and its subscriptions; later calls only reset
 * rows. Subscriptions live in a fragment-wide CompositeDisposable, except the two adapter-expand
 * subscriptions, which are held apart so a schedule reload can drop them on their own.
 */
package com.evtetec.datg.android.abc.live

import android.Manifest
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.chromecast.CastMenuFragment
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.isPhone
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelTile
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannels
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsView
import com.evtetec.datg.android.abc.common.rows.featuredchannels.isFeaturedChannelsEnabled
import com.evtetec.datg.android.abc.common.ui.GlobalSearchHandler
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.common.ui.appbar.CollapsibleActionBar
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.live.datedialog.DayPickerDialogFragment
import com.evtetec.datg.android.abc.live.guide.CustomScheduleTimeAdapter
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.live.promptdialog.PromptDialogFragment
import com.evtetec.datg.android.abc.main.MainActivity
import com.evtetec.datg.android.uicomponents.extentions.isCompletelyVisible
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.dtci.guardians.ui.schedule.ScheduleBase
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItemListRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.SelectableItemAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as the Live.View for the presenter, as a navigation item whose back presses and exit events
 * it handles, and as a global search handler.
 */
class LiveFragment : NavigationItemFragment(), Live.View, GlobalSearchHandler {

    @Inject
    lateinit var affiliatesManager: AffiliatesManager

    @Inject
    @Named("appName")
    lateinit var appName: String

    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck

    @Inject
    lateinit var hardwareLocationManager: HardwareLocationManager

    /**
     * Builds the expand listener that populateGuide hands to HeaderScheduleListAdapter, with the
     * presenter, the button labels and the schedule configuration.
     */
    @Inject
    lateinit var liveScheduleExpandAdapterFactory: LiveScheduleExpandAdapter.Factory

    @Inject
    lateinit var navigator: Navigator

    /**
     * Its isLiveFragmentShowing flag is set to true in onCreate and onResume, and to false in
     * onPause and onDestroy.
     */
    @Inject
    lateinit var presenter: Live.Presenter

    /**
     * Its state stream is bound to featuredChannelsView in onViewCreated. It is initialised only
     * on tablets, through provideFeaturedChannelsLayoutModule, and destroyed in onDestroy.
     */
    @Inject
    lateinit var featuredChannelsPresenter: FeaturedChannels.Presenter

    /**
     * Makes populateGuide do its full setup only once per fragment instance. Once this is true,
     * populateGuide only resets the rows at the schedule view's current time.
     */
    private var scheduleViewInitialized: Boolean = false

    /**
     * Held so that a dialog that is still showing can be dismissed before
     * showLocationSettingsDialog builds a new one.
     */
    private var locationDialog: AlertDialog? = null

    /**
     * Set only on tablets, in onCreateView. On phones it stays null, so populateGuide skips wiring
     * it into the schedule view.
     */
    private var categorySelectionHeaderRecycler: RecyclerView? = null

    /**
     * Read again from the arguments on every back press, so only the argument value given to
     * newInstance matters.
     */
    private var shouldKeepPreviousActivity: Boolean = false
    /**
     * Tablet-only, like categorySelectionHeaderRecycler. When set, populateGuide passes it to the
     * schedule view as its timeline.
     */
    private var timelineRecyclerView: RecyclerView? = null

    /**
     * Tablet-only. Its headerView is set to the live header layout right after the lookup.
     */
    private var liveCoordinatorLayout: LiveCoordinatorLayout? = null

    /**
     * Null until the first full populateGuide. Every use goes through ?., so guide pages or
     * now-playing updates that arrive earlier are dropped.
     */
    private var scheduleAdapter: HeaderScheduleListAdapter? = null
    /**
     * This subscription and the one below are kept out of disposables so that
     * disposeExpandAdapterObserver can end them alone. populateGuide creates them only on its
     * first full run.
     */
    private var expandAdapterDisposable: Disposable? = null
    private var expandRootHeightAdapterDisposable: Disposable? = null
    /**
     * Null when the layout has no scheduleViewBottomSheet. Then dismissSchedule and the
     * show-schedule argument have no effect.
     */
    private var scheduleViewBehavior: BottomSheetBehavior<CoordinatorLayout>? = null
    /**
     * Assigned when showLivePlayer first creates a player, and cleared only by removePlayer.
     * Fullscreen, back-press, slide and user-interaction handling go to it only while it is set.
     */
    private var livePlayerFragment: LivePlayerFragment? = null
    /**
     * Remembers the latest prompt fragment that showPromptDialog placed in the player container,
     * so removePromptDialog can remove it.
     */
    private var loginPromptDialog: PromptDialogFragment? = null
    private var headerView: HeaderScheduleView? = null
    /**
     * Created only when the inflated layout has a featuredChannelsRowView. Otherwise
     * featured-channel state updates are ignored and tile counts are reported as 0.
     */
    private var featuredChannelsView: FeaturedChannelsView? = null

    /**
     * Its alpha follows the bottom sheet's slide offset: 0 when collapsed, 1 when expanded.
     */
    private var fadeView: View? = null

    /**
     * Disposed in onDestroy. RxJava's CompositeDisposable then disposes any later additions
     * immediately.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Argument key for the video start source. The source is read back only when
        // showLivePlayer creates a new LivePlayerFragment.
        private const val VIDEO_START_SOURCE = "com.evtetec.datg.android.abc.details.VideoStartSource"

        // One-shot flag. setupScheduleViewBehavior reads it, expands the bottom sheet and removes
        // it from the arguments.
        private const val EXTRA_SHOW_SCHEDULE = "extra_show_schedule"
        private const val EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY = "extra_should_keep_previous_activity"

        // Packs the three options into the fragment arguments so they survive recreation. For
        // example, newInstance(showSchedule = true) opens with the guide sheet expanded.
        fun newInstance(
            showSchedule: Boolean = false,
            videoStartSource: String? = null,
            shouldKeepPreviousActivity: Boolean = false
        ): Fragment = LiveFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_SHOW_SCHEDULE, showSchedule)
                putString(VIDEO_START_SOURCE, videoStartSource)
                putBoolean(EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY, shouldKeepPreviousActivity)
            }
        }
    }

    override fun addGuidePageLegacy(scheduleRows: List<ScheduleRow>) {
    }

    /**
     * Uses the first ScheduleItemListRow's start and end times as the time window for the whole
     * page. A page with no such row is dropped.
     */
    override fun addGuidePage(scheduleRows: List<ScheduleBase>) {
        (scheduleRows.firstOrNull { it is ScheduleItemListRow } as? ScheduleItemListRow)?.let {
            scheduleAdapter?.addItems(scheduleRows, it.startTimeMs, it.endTimeMs)
        }
    }

    override fun clearNowPlaying() {
        // Passes -1 in place of a row position, so that no row is marked as now playing.
        scheduleAdapter?.updateNowPlaying(-1)
    }

    override fun dismissSchedule() {
        // Collapsing drives the slide callback from setupScheduleViewBehavior, which updates the
        // fade view and the player.
        scheduleViewBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * With no player yet, returns an empty Observable, which completes without emitting any
     * loading value.
     */
    override fun getLoadingState(): Observable<Boolean> = livePlayerFragment?.loadingState ?: Observable.empty()

    override fun hideLandingPage() {
        // Makes the progress container visible. showLandingPage hides it again.
        view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(true)
    }

    override fun hideLoading() {
        view!!.findViewById<FrameLayout>(R.id.loadingIndicator).setVisible(false)
    }

    override fun hidePreLiveIndicator() {
        view!!.findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
    }

    /**
     * Reports false when the fragment is not attached to a context.
     */
    override fun isTablet() = context?.isTablet() ?: false

    /**
     * Handles a back press in priority order: leave fullscreen, then collapse an expanded schedule
     * item, then finish the host activity if the arguments ask for it, and only then fall back to
     * the default navigation. Returning true consumes the press.
     */
    override fun onBackPressed(): Boolean {
        shouldKeepPreviousActivity = arguments?.getBoolean(EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY) ?: false
        // Check if livePlayerFragment is showing as fullscreen
        livePlayerFragment?.let {
            if (it.isFullScreen) {
                // Exit fullscreen if livePlayerFragment is fullscreen
                it.exitFullScreen()
                return true
            }
        }

        // Check if scheduleView is expanded
        if (view!!.findViewById<ScheduleView>(R.id.mainScheduleView).expanded) {
            // The press only collapses the expanded item. It does not leave the screen.
            scheduleAdapter?.collapseItem()
            return true
        }
        // Close the hosting activity instead of navigating back
        if (shouldKeepPreviousActivity) {
            // Finishes the activity without tracking a page exit.
            activity?.finish()
            return true
        }

        // Page exit is tracked only on the default back path, just before the base class handles
        // it.
        presenter.trackPageExit()

        return super.onBackPressed()
    }

    /**
     * Only phones switch layouts on rotation. Landscape lets the player fill the screen, and any
     * other orientation restores the aspect-ratio layout. Tablets keep whatever layout they have.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (requireContext().isPhone) {
            val constraintSet = when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> getFullScreenConstraintSet()
                else -> getPortraitConstraintSet()
            }
            constraintSet.applyTo(view!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any presenter access, because the lateinit fields throw
        // UninitializedPropertyAccessException until injection fills them.
        inject()

        presenter.isLiveFragmentShowing = true
        // Lets the presenter restore state from what its saveInstanceState wrote in
        // onSaveInstanceState.
        presenter.restoreInstanceState(savedInstanceState)
    }

    /**
     * Looks up the tablet-only views and builds the optional featured-channels view. Everything
     * else is looked up later through view!!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_live, container, false)
        fadeView = view.findViewById(R.id.liveFade)

        if (isTablet()) {
            categorySelectionHeaderRecycler = view.findViewById(R.id.scheduleViewCategorySelectionHeaderRecycler)
            timelineRecyclerView = view.findViewById(R.id.liveTimelineRecycler)
            liveCoordinatorLayout = view.findViewById(R.id.baseCoordinatorLayout)
            liveCoordinatorLayout?.headerView = view.findViewById(R.id.liveHeaderLayout)
        }

        // Tile clicks go through onFeaturedChannelTileClick, which adds analytics data. List
        // scrolls go straight to the presenter's tracking method.
        view.findViewById<View>(R.id.featuredChannelsRowView)?.let {
            featuredChannelsView =
                FeaturedChannelsView(
                    rootView = it,
                    onItemClick = this::onFeaturedChannelTileClick,
                    onListScrolled = featuredChannelsPresenter::trackFeaturedChannelListScrolled
                )
        }

        return view
    }

    override fun onDestroy() {
        // The presenter is told the screen is gone before it is destroyed. Local subscriptions are
        // disposed last, just before the base class.
        presenter.isLiveFragmentShowing = false
        presenter.onDestroy()
        featuredChannelsPresenter.destroy()
        disposeExpandAdapterObserver()
        disposables.dispose()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Removes the listener installed in onViewCreated. That listener reaches this fragment's
        // views and the activity's constraint layout.
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
        super.onDestroyView()
    }

    override fun onExitNavigationItem() {
        super.onExitNavigationItem()
        // Forwards the exit so the player can react, then tracks the page exit just as the default
        // back path does.
        livePlayerFragment?.onExitNavigationItem()
        presenter.trackPageExit()
    }

    override fun onPause() {
        super.onPause()
        presenter.isLiveFragmentShowing = false
        presenter.onPause()
    }

    /**
     * Request code 1 comes from requestPermission(), and code 2 from the rationale dialog. The
     * grant values are not checked here; the presenter reads the permission state itself. A result
     * with empty arrays is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 1: default request, 2: request made from the rationale dialog
        if ((requestCode == 1 || requestCode == 2) &&
            permissions.isNotEmpty() &&
            grantResults.isNotEmpty()
        ) {
            // True only for requests started from the rationale dialog.
            val wasRequestedFromSettings = (requestCode == 2)
            presenter.handlePermissionChange(wasRequestedFromSettings)
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the screen as shown again before the presenter resumes.
        presenter.isLiveFragmentShowing = true
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Forwards user interaction only while a player exists.
        livePlayerFragment?.onUserInteraction()
    }

    /**
     * Sets up the bottom sheet and makes the schedule view visible before presenter.init, so that
     * calls made during init find the views ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupScheduleViewBehavior()
        view.findViewById<ScheduleView>(R.id.mainScheduleView).visibility = View.VISIBLE

        // Switches the player layout as the system bars appear or disappear. Bars visible gives
        // the aspect-ratio layout, anything else the fullscreen one. Unlike
        // onConfigurationChanged, this applies on tablets too, and the layout is found through the
        // activity.
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayout)?.let {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    getPortraitConstraintSet().applyTo(it)
                } else {
                    getFullScreenConstraintSet().applyTo(it)
                }
            }
        }

        // Started only after the views and the bottom sheet are ready.
        presenter.init()

        context?.let {
            val toolbar = view.findViewById<Toolbar>(R.id.abcToolbar)
            toolbar.setBackgroundColor(it.getColorCompat(R.color.defaultBackgroundColor))
            setupCustomActionBar(view.findViewById(R.id.abcToolbar), false)
            // Cast menu setup needs an AppCompatActivity host. Any other host makes the cast
            // throw.
            CastMenuFragment.showFromActivity(requireActivity() as AppCompatActivity)
        }

        // Binds every featured-channels state to the row view. The binding does nothing on layouts
        // without that row.
        disposables += featuredChannelsPresenter
            .state
            .subscribe { featuredChannelsView?.bind(it) }
    }

    /**
     * On the first call, builds the schedule adapter, header, category selector and all schedule
     * subscriptions. On later calls, only replaces the rows at the schedule view's current time.
     * Both paths hide the progress container and show the schedule.
     */
    override fun populateGuide(
        scheduleRows: List<ScheduleBase>,
        startTimeMs: Long,
        endTimeMs: Long,
        watchButtonText: String,
        restartButtonText: String,
        moreButtonText: String
    ) {
        view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        view!!.findViewById<ScheduleView>(R.id.mainScheduleView)?.let { it.setVisible(true) }

        if (scheduleViewInitialized) {
            resetGuide(scheduleRows, view!!.findViewById<ScheduleView>(R.id.mainScheduleView).currentTime)
        } else {
            // Returns without setting scheduleViewInitialized, so the next call tries the full
            // setup again.
            val context = context ?: return

            val displayRating = resources.getBoolean(R.bool.displayRating)

            // Built once from the first page's time range. Later pages reuse it through
            // scheduleAdapter and the pagination callback.
            val configuration = ScheduleConfiguration(
                startTimeMs,
                endTimeMs,
                context.resources?.getDimension(R.dimen.schedule_item_30_minute_width) ?: 0f,
                30,
                false)

            val listener = liveScheduleExpandAdapterFactory.newInstance(
                presenter,
                watchButtonText,
                restartButtonText,
                moreButtonText,
                configuration,
                displayRatingFeatureFlag = displayRating)

            scheduleAdapter?.collapseItem()

            // Looked up through the activity and captured by the expand callback below, so it can
            // be shown or hidden while casting.
            val miniControllerView = if (activity != null) activity!!.findViewById<View>(R.id.miniControllerStubInflated) else null

            val mainScheduleView = view!!.findViewById<ScheduleView>(R.id.mainScheduleView)

            // The row layout depends on the featured-channels flag. The trailing lambda handles
            // on-now tile clicks: it switches channel and scrolls the guide back to the current
            // time.
            scheduleAdapter = HeaderScheduleListAdapter(
                mainScheduleView,
                scheduleRows.toMutableList(),
                configuration,
                Glide.with(this),
                null,
                R.layout.schedule_view_category_row,
                if (isFeaturedChannelsEnabled()) R.layout.schedule_view_row_new_live_ui else R.layout.schedule_view_row,
                R.layout.schedule_view_item,
                listener,
                context.isPhone
            ) {
                presenter.changeChannelFromOnNowTile(it)
                view!!.findViewById<ScheduleView>(R.id.mainScheduleView).scrollToCurrentTime()
            }

            // Ends any earlier expand subscriptions so that events do not reach two subscribers.
            disposeExpandAdapterObserver()

            // Tells the presenter on every expand or collapse. In cast mode it also hides the mini
            // controller while an item is expanded. If an error comes, it is tracked and logged,
            // and the stream ends, so later expand events are no longer observed.
            scheduleAdapter?.expandObservable()
                ?.subscribe({
                    if (it) {
                        presenter.scheduleExpanded()
                    } else {
                        presenter.scheduleCollapsed()
                    }

                    if (presenter.isCastModeOn() && miniControllerView != null) {
                        miniControllerView.setVisible(!it)
                    }
                }, {
                    presenter.trackPageError(it)
                    Groot.error("It wasn't possible to expand the live schedule item", it)
                })
                ?.let { expandAdapterDisposable = it }

            // Emits the view of each newly expanded item, and scrollScheduleView brings it fully
            // into view above the bottom navigation.
            scheduleAdapter?.expandRootHeightObservable()
                ?.subscribe(
                    { expandedView -> scrollScheduleView(expandedView) },
                    { throwable -> Groot.error("There is an error getting the expand root height", throwable) }
                )
                ?.let { expandRootHeightAdapterDisposable = it }

            // Timeline and category header wiring happen only on tablets, where these recyclers
            // were found.
            timelineRecyclerView?.let {
                mainScheduleView.setTimelineRecyclerView(it)
            }

            categorySelectionHeaderRecycler?.let {
                mainScheduleView.setCategorySelectionHeaderView(it)
            }

            // Setup schedule views
            mainScheduleView.setColumnHeaderAdapter(
                CustomScheduleTimeAdapter(configuration, R.layout.schedule_view_time_item)
            )

            mainScheduleView.setScheduleAdapter(scheduleAdapter)
            mainScheduleView.categorySelectionAdapter = (
                SelectableItemAdapter(R.layout.schedule_view_category_button) { category ->
                    view!!.findViewById<ScheduleView>(R.id.mainScheduleView).scrollToCategory(category.id)
                }
            )

            // Reuses a header declared in the layout, or else creates one in code.
            val existingHeader = view?.findViewById<HeaderScheduleView>(R.id.liveScheduleViewHeader)
            val header = existingHeader ?: HeaderScheduleView(context)

            headerView = header

            // The header sticks to the top of the list. The vertical offset in pixels comes from a
            // dimension resource.
            mainScheduleView.initialize(
                header,
                configuration,
                categoryView = view?.findViewById(R.id.scheduleViewCategorySelectionContainer),
                hasStickyHeader = true,
                toolbarHeight = context.resources.getDimensionPixelSize(R.dimen.schedule_view_vertical_offset),
                autoClockInterval = 30L
            )

            // Showing category buttons
            mainScheduleView.updateCategorySelection(scheduleRows)

            // Tapping the date header opens the day picker, which reloads the guide from the
            // chosen day.
            header.setOnClickListener {
                showDayPickerDialog()
            }

            // The header formats dates in the default language from the geo status repository, not
            // in the device locale.
            val defaultLanguageLocale = getApplicationComponent().geoStatusRepository().getDefaultLanguageLocale()
            val locale = Locale(defaultLanguageLocale)

            // Results are observed on the main thread because they update the header view. Errors
            // are reported to the presenter as a generic live error.
            disposables += mainScheduleView.dateChanges()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { date ->
                        header.setDate(date, locale)
                    },
                    { throwable ->
                        presenter.trackLiveGenericError(
                            "Live schedule date change error",
                            throwable)
                    }
                )

            // Four hours, or 14,400,000 ms, passed as the pagination distance.
            val loadMore = TimeUnit.HOURS.toMillis(4L)
            // Unlike dateChanges, this has no observeOn, so the presenter is called on the thread
            // the stream emits on.
            disposables += mainScheduleView.observePagination(loadMore, true)
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    {
                        // The second argument is the earlier of the page time and the configured
                        // schedule start. For example, a page at 10:00 with the schedule starting
                        // at 12:00 passes 10:00, and a page at 14:00 passes 12:00.
                        presenter.requestGuidePage(it, if (it.time <= configuration.scheduleStartTimeMs) it.time else configuration.scheduleStartTimeMs)
                    },
                    { throwable ->
                        presenter.trackLiveGenericError(
                            "Live schedule pagination error",
                            throwable)
                    })

            // Set only after every step above has run.
            scheduleViewInitialized = true
        }
    }

    override fun populateGuideLegacy(
        scheduleRows: List<ScheduleRow>,
        startTimeMs: Long,
        endTimeMs: Long,
        watchButtonText: String,
        restartButtonText: String,
        moreButtonText: String
    ) {
    }

    /**
     * Ends the expand subscriptions and swaps the schedule for the progress container. A later
     * populateGuide call on an initialised guide only resets rows.
     */
    override fun prepareReloadSchedule() {
        disposeExpandAdapterObserver()
        view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(true)
        view!!.findViewById<ScheduleView>(R.id.mainScheduleView).setVisible(false)
    }

    /**
     * Featured channels are set up only on tablets, with 1 as the third argument. On phones the
     * presenter is never initialised here.
     */
    override fun provideFeaturedChannelsLayoutModule(layoutModule: LayoutModule, layout: Layout) {
        if (isTablet()) {
            featuredChannelsPresenter.init(layoutModule, layout, 1)
        }
    }

    /**
     * Commits asynchronously, but clears the field at once so that the next showLivePlayer builds
     * a new player.
     */
    override fun removePlayer() {
        livePlayerFragment?.let {
            childFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commit()

            livePlayerFragment = null
        }
    }

    /**
     * Removes the prompt fragment but leaves loginPromptDialog set.
     */
    override fun removePromptDialog() {
        loginPromptDialog?.let {
            childFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commit()
        }
    }

    override fun requestPermission() {
        // Request code 1 marks a request that did not come from the rationale dialog.
        requestPermission(1)
    }

    /**
     * Replaces the rows starting at startTimeMs, then shows the schedule in place of the progress
     * container.
     */
    override fun resetGuide(scheduleRows: List<ScheduleBase>, startTimeMs: Long) {
        view!!.findViewById<ScheduleView>(R.id.mainScheduleView)?.reset(scheduleRows, startTimeMs)
        view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        view!!.findViewById<ScheduleView>(R.id.mainScheduleView)?.let { it.setVisible(true) }
    }

    override fun resetGuideLegacy(scheduleRows: List<ScheduleRow>, startTimeMs: Long) {
    }

    fun restartChannel() {
        // Public entry point that delegates straight to the presenter.
        presenter.restartChannel()
    }

    override fun setChannelSelectLoadingComplete() {
        // Forwards channel-switch progress so the featured-channels row can show loading on the
        // chosen tile.
        featuredChannelsPresenter.setChannelSelectionLoadingComplete()
    }

    override fun setChannelSelectLoadingStart(channelId: String) {
        featuredChannelsPresenter.setChannelSelectionLoadingStart(channelId)
    }

    /**
     * Puts a casting fragment in the player container in place of any player or prompt, then hides
     * the pre-live progress and the action bar.
     */
    override fun showCasting(castingId: String?) {
        childFragmentManager
                .beginTransaction()
                .replace(R.id.livePlayerContainer, LiveCastingFragment.newInstance(castingId))
                .commit()
        view!!.findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
        view!!.findViewById<CollapsibleActionBar>(R.id.liveFragmentActionBar)?.let { it.setVisible(false) }
    }

    override fun showDistributorNotAvailableError(distributor: String) {
        // The distributor name is formatted into the message before the dialog is shown, and
        // button clicks are tracked through the presenter.
        val message = this.getString(R.string.distributor_no_longer_available_error_message, distributor)
        context?.let {
            it.showErrorDialog(
                message = message,
                trackingCallback = { clicked ->
                    presenter.trackClick(clicked)
                })
        }
    }

    /**
     * Shows an error dialog with the provided message and title.
     */
    override fun showErrorDialog(message: String, title: String?) {
        context?.let {
            it.showErrorDialog(message, title)
        }
        // Runs even without a context, taking any player out of fullscreen.
        livePlayerFragment?.exitFullScreen()
    }

    /**
     * Shows the inline fallback text with the unavailable message instead of a dialog, and hides
     * both progress indicators.
     */
    override fun showGenericErrorDialog() {
        view!!.findViewById<TextView>(R.id.liveLandingFallback).let {
            it.text = getString(R.string.live_landing_unavailable)
            view!!.findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
            view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
            it.setVisible(true)
        }
    }

    override fun showLandingPage() {
        // Only hides the progress container that hideLandingPage shows.
        view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
    }

    /**
     * Updates the existing player in place if there is one. Otherwise it creates a new one in the
     * player container, which is the only case where the video start source is read. A missing
     * channel gives an empty locale.
     */
    override fun showLivePlayer(playType: PlayType, restart: Boolean) {
        val channel = presenter.currentChannel
        val airing = presenter.getCurrentAiring()

        livePlayerFragment?.let {
            it.updatePlayer(
                playType,
                channel?.locale ?: "",
                airing,
                restart)
        } ?: run {
            // The new fragment is stored in livePlayerFragment while the transaction is built, so
            // the field is set before the asynchronous commit runs.
            childFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.livePlayerContainer,
                        LivePlayerFragment.newInstance(
                            playType,
                            arguments?.getString(VIDEO_START_SOURCE),
                            channel?.locale ?: "",
                            airing)
                            .also { livePlayerFragment = it }
                    )
                    .commit()

            // Hides the indicators and the action bar only when a new player is created. Updating
            // an existing player leaves them as they are.
            view!!.findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
            view!!.findViewById<TextView>(R.id.liveLandingFallback).setVisible(false)
            view!!.findViewById<CollapsibleActionBar>(R.id.liveFragmentActionBar)?.let {
                it.setVisible(false)
            }
        }
    }

    override fun showLoading() {
        view!!.findViewById<FrameLayout>(R.id.loadingIndicator).setVisible(true)
    }

    /**
     * Builds a fresh location-settings dialog each time, with click tracking on both buttons. Only
     * the positive button sends the user to settings.
     */
    override fun showLocationSettingsDialog() {
        activity?.let {
            // Dismisses a dialog that is still showing so that two never stack.
            locationDialog?.takeIf { it.isShowing }?.dismiss()
            locationDialog = CustomAlertDialogBuilder(it)
                    .setTitle(R.string.location_rationale_title)
                    .setMessage(R.string.location_rationale_text)
                    .setPositiveButton(R.string.location_settings_positive_button) { _, _ ->
                        presenter.trackClick(getString(R.string.location_settings_positive_button))
                        presenter.goToLocationSettings()
                    }
                    .setNegativeButton(R.string.location_settings_negative_button) { _, _ ->
                        presenter.trackClick(getString(R.string.location_settings_negative_button))
                    }
                    .create()
            locationDialog?.show()
        }
    }

    override fun showNoInternetConnectionError() {
        // Same fallback view as showGenericErrorDialog, but with the no-connection message.
        view!!.findViewById<TextView>(R.id.liveLandingFallback).let {
            it.text = getString(R.string.no_internet_connection_error_message)
            view!!.findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
            view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
            it.setVisible(true)
        }
    }

    /**
     * Both the positive button and cancelling the dialog request the permission again with code 2,
     * so dismissing the rationale still triggers a request.
     */
    override fun showPermissionRationale() {
        activity?.let {
            CustomAlertDialogBuilder(it)
                    .setTitle(R.string.location_permission_rationale_title)
                    .setMessage(R.string.location_permission_rationale_text)
                    .setPositiveButton(R.string.location_permission_rationale_button) { _, _ ->
                        presenter.trackClick(getString(R.string.location_permission_rationale_button))
                        requestPermission(2)
                    }.setOnCancelListener {
                        requestPermission(2)
                    }.create().show()
        }
    }

    /**
     * Unlike the rationale dialog, it does not request the permission. It offers to open the
     * permission settings through the presenter.
     */
    override fun showPermissionSettingsDialog() {
        activity?.let {
            CustomAlertDialogBuilder(it)
                    .setTitle(R.string.location_permission_rationale_title)
                    .setMessage(R.string.location_permission_rationale_text)
                    .setPositiveButton(R.string.location_permission_settings_positive_button) { _, _ ->
                        presenter.trackClick(getString(R.string.location_permission_settings_positive_button))
                        presenter.goToPermissionSettings()
                    }
                    .setNegativeButton(R.string.location_permission_settings_negative_button) { _, _ ->
                        presenter.trackClick(getString(R.string.location_permission_settings_negative_button))
                    }
                    .create()
                    .show()
        }
    }

    override fun showPromptDialog(
        promptType: Int,
        title: String?,
        message: String?,
        primaryButtonText: String?,
        secondaryButtonText: String?,
        backButtonText: String?,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        backAction: () -> Unit
    ) {
        // Hides the progress container and places the prompt in the player container. The prompt
        // receives the tablet peek height from a dimension resource.
        view!!.findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        val peekHeight = resources.getDimensionPixelOffset(R.dimen.live_view_schedule_tablet_peek)

        val promptDialog = PromptDialogFragment
                .newInstance(
                        promptType,
                        title,
                        message,
                        primaryButtonText,
                        secondaryButtonText,
                        backButtonText,
                        peekHeight
                )

        // The actions are set as properties on the instance rather than in its arguments.
        promptDialog.primaryAction = primaryAction
        promptDialog.secondaryAction = secondaryAction
        promptDialog.backAction = backAction

        childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.livePlayerContainer,
                    promptDialog)
                .commit()

        view!!.findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)

        loginPromptDialog = promptDialog
    }

    override fun showPreLiveIndicator() {
        view!!.findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(true)
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun updateNowPlaying(channelId: String, position: Int) {
        // Marks the row position in the schedule and the matching tile in the featured-channels
        // row.
        scheduleAdapter?.updateNowPlaying(position)
        featuredChannelsPresenter.setCurrentChannel(channelId)
    }

    /**
     * Clones the current constraints, removes the player's aspect ratio and pins its bottom to the
     * parent's bottom with no margin, so the player fills the layout.
     */
    private fun getFullScreenConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            clone(view!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
            setDimensionRatio(R.id.livePlayerContainer, null)
            connect(
                R.id.livePlayerContainer,
                ConstraintSet.BOTTOM,
                view!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id,
                ConstraintSet.BOTTOM,
                0
            )
        }
    }

    /**
     * Clones the current constraints, restores the aspect ratio from a string resource and clears
     * the bottom constraint, so the ratio sets the player's height again.
     */
    private fun getPortraitConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            clone(view!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
            setDimensionRatio(R.id.livePlayerContainer, getString(R.string.video_aspect_ratio_default))
            clear(R.id.livePlayerContainer, ConstraintSet.BOTTOM)
        }
    }

    /**
     * Returns the height of the part of the view that lies inside the window's visible frame. For
     * example, a frame from 0 to 1800 and a view from 1500 to 2100 give 1800 − 1500 = 300. A view
     * lying wholly outside the frame gives 0, not a negative value.
     */
    private fun getVisibleScrollHeight(view: View): Int {
        val windowVisibleDisplayFrame = Rect()
        view.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)

        val viewLocationInWindow = IntArray(2)
        view.getLocationInWindow(viewLocationInWindow)

        val viewWindowVisibleDisplayFrame = Rect(
            /* left = */ viewLocationInWindow[0],
            /* top = */ viewLocationInWindow[1],
            /* right = */ viewLocationInWindow[0] + view.width,
            /* bottom = */ viewLocationInWindow[1] + view.height
        )

        return max(
            0,
            min(windowVisibleDisplayFrame.bottom, viewWindowVisibleDisplayFrame.bottom) -
                max(windowVisibleDisplayFrame.top, viewWindowVisibleDisplayFrame.top)
        )
    }

    /**
     * Builds the subcomponent from LiveModule with this fragment and its activity. requireActivity
     * throws if the fragment is not attached.
     */
    private fun inject() {
        getApplicationComponent().plus(
            LiveModule(
                this,
                requireActivity()
            )
        ).inject(this)
    }

    /**
     * Adds the analytics layout data and the tile total to the click. The total is 0 when the row
     * view is absent.
     */
    private fun onFeaturedChannelTileClick(tile: FeaturedChannelTile, index: Int) {
        presenter.changeChannelFromFeaturedChannelTile(
            tile = tile,
            position = index,
            layoutData = featuredChannelsPresenter.analyticsLayoutData,
            totalChannels = featuredChannelsView?.totalTileCount() ?: 0
        )
    }

    /**
     * Scrolls the bottom sheet by the hidden part of the item plus the bottom navigation height.
     * For example, 300 visible pixels of a 600-pixel item with a 150-pixel navigation bar gives
     * |300 − 600| + 150 = 450. It scrolls only when the item is not fully visible and the sheet is
     * shown.
     */
    private fun scrollScheduleView(itemView: View) {
        val bottomNavigationHeight = (requireActivity() as? MainActivity)?.getBottomNavigationHeight() ?: 0
        if (!itemView.isCompletelyVisible(bottomNavigationHeight)) {
            val scrollViewAreaHeight = getVisibleScrollHeight(itemView)
            val yValue = scrollViewAreaHeight - itemView.height
            val scrollY = abs(yValue) + bottomNavigationHeight
            view!!.findViewById<CoordinatorLayout>(R.id.scheduleViewBottomSheet)?.let {
                if (it.visibility == View.VISIBLE) {
                    it.scrollBy(0, scrollY)
                }
            }
        }
    }

    /**
     * Each reference is disposed and nulled only if it is still active. A reference that is
     * already disposed stays stored.
     */
    private fun disposeExpandAdapterObserver() {
        if (expandAdapterDisposable?.isDisposed == false) {
            expandAdapterDisposable?.dispose()
            expandAdapterDisposable = null
        }
        if (expandRootHeightAdapterDisposable?.isDisposed == false) {
            expandRootHeightAdapterDisposable?.dispose()
            expandRootHeightAdapterDisposable = null
        }
    }

    /**
     * Wraps the layout's bottom sheet in a behavior whose slide callback, on tablets, clears the
     * schedule's expanded flag once the sheet is below fully expanded. The callback also drives
     * the fade alpha and forwards the offset to the player.
     */
    private fun setupScheduleViewBehavior() {
        val scheduleViewBottomSheet = view!!.findViewById<CoordinatorLayout>(R.id.scheduleViewBottomSheet)

        scheduleViewBehavior = scheduleViewBottomSheet?.let {
            BottomSheetBehavior
                .from(scheduleViewBottomSheet)
                .onSlide {
                    if (isTablet() && it < 1f) view!!.findViewById<ScheduleView>(R.id.mainScheduleView)?.expanded = false
                    fadeView?.alpha = it
                    livePlayerFragment?.onBottomSheetSlide(it)
                }
        }

        // The flag is removed after use so that a recreated fragment, which keeps its arguments,
        // does not expand the sheet again.
        if (arguments?.getBoolean(EXTRA_SHOW_SCHEDULE) == true) {
            scheduleViewBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            arguments?.remove(EXTRA_SHOW_SCHEDULE)
        }
    }

    /**
     * Opens the picker at the day the schedule is showing, or at the current time if the schedule
     * view is missing. The chosen date reloads the guide through the presenter.
     */
    private fun showDayPickerDialog() {
        val calendar = Calendar
            .getInstance()
            .apply {
                timeInMillis = view!!.findViewById<ScheduleView>(R.id.mainScheduleView)?.currentTime
                    ?: Calendar.getInstance().timeInMillis
            }

        DayPickerDialogFragment
                .newInstance(calendar.time)
                .also { datePickerDialog ->
                    datePickerDialog.selectionAction = presenter::reloadGuideToAnotherStartDate
                }
                .show(childFragmentManager, "DatePicker")
    }

    /**
     * setBottomSheetCallback replaces any earlier callback. Only slide offsets reach the lambda;
     * state changes are ignored.
     */
    private fun BottomSheetBehavior<CoordinatorLayout>.onSlide(callback: (Float) -> Unit) = apply {
        setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                callback(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
        })
    }

    /**
     * Request permission for the application to access the user's fine location
     */
    private fun requestPermission(requestCode: Int) {
        // The result comes back to onRequestPermissionsResult with the same request code.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
    }

}
