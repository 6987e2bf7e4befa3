/*
 * Runs the legacy live TV screen: a player area at the top, a schedule grid inside a bottom sheet,
 * an optional featured channels row and a set of dialogs. An injected Live.Presenter drives the
 * screen through the Live.View callbacks here, and this fragment passes lifecycle events, back
 * presses, tile clicks and permission results back to it. The fragment and those callbacks share
 * scheduleAdapter, livePlayerFragment, the bottom sheet behavior and one CompositeDisposable.
 * inject() must run in onCreate before any injected field is read, and onViewCreated sets up the
 * bottom sheet before calling presenter.init(). The first populateGuideLegacy call builds the
 * whole schedule, and later calls only reset it; the ScheduleBase variants of the guide methods do
 * nothing.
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
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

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
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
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
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.live.promptdialog.PromptDialogFragment
import com.evtetec.datg.android.abc.main.MainActivity
import com.evtetec.datg.android.uicomponents.extentions.isCompletelyVisible
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.dtci.guardians.ui.schedule.ScheduleBase
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleTimelineAdapter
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
 * View side of the Live contract. It keeps no schedule data of its own; rows and times always come
 * in through the presenter's calls.
 */
class LiveFragmentLegacy : NavigationItemFragment(), Live.View, GlobalSearchHandler {

    /**
     * Set by inject() in onCreate. isLiveFragmentShowing is set true in onCreate and onResume and
     * false in onPause and onDestroy, each time before the matching presenter callback runs.
     */
    @Inject
    lateinit var presenter: Live.Presenter

    /**
     * Used once per schedule build to create the adapter that renders an expanded schedule row.
     */
    @Inject
    lateinit var liveScheduleExpandAdapterFactory: LiveScheduleExpandAdapterLegacy.Factory

    /**
     * Its state stream is bound to featuredChannelsView in onViewCreated. It is initialised only
     * on tablets and destroyed in onDestroy.
     */
    @Inject
    lateinit var featuredChannelsPresenter: FeaturedChannels.Presenter

    @Inject
    lateinit var hardwareLocationManager: HardwareLocationManager

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck

    @Inject
    lateinit var affiliatesManager: AffiliatesManager

    /**
     * The Named qualifier selects the String bound under "appName" in the injecting component.
     */
    @Inject
    @Named("appName")
    lateinit var appName: String

    /**
     * Holds the date-change, pagination and featured channels state subscriptions, which are
     * disposed together in onDestroy. The expand subscriptions are tracked in separate fields
     * instead.
     */
    private val disposables = CompositeDisposable()

    /**
     * Non-null once showLivePlayer has created the child player. While it is set, later
     * showLivePlayer calls update that player in place instead of replacing it.
     */
    private var livePlayerFragment: LivePlayerFragment? = null
    /**
     * Stays null if the layout has no scheduleViewBottomSheet, and then dismissSchedule and
     * EXTRA_SHOW_SCHEDULE have no effect.
     */
    private var scheduleViewBehavior: BottomSheetBehavior<NestedScrollView>? = null
    /**
     * Its alpha follows the bottom sheet slide offset, from 0 when collapsed to 1 when expanded.
     */
    private var fadeView: View? = null
    private var headerView: HeaderScheduleViewLegacy? = null
    /**
     * Chooses between the full build and the cheap reset in populateGuideLegacy.
     */
    private var scheduleViewInitialized = false
    /**
     * Created on the first populateGuideLegacy. Until then addGuidePageLegacy, clearNowPlaying and
     * updateNowPlaying leave the grid untouched.
     */
    private var scheduleAdapter: HeaderScheduleListAdapterLegacy? = null
    /**
     * Kept so that a location dialog still showing is dismissed before a new one is shown, which
     * stops two from stacking.
     */
    private var locationDialog: AlertDialog? = null
    private var shouldKeepPreviousActivity: Boolean = false
    /**
     * Created only when the inflated layout contains featuredChannelsRowView.
     */
    private var featuredChannelsView: FeaturedChannelsView? = null

    /**
     * The last prompt fragment placed in the player container, so removePromptDialog can take it
     * out again.
     */
    private var loginPromptDialog: PromptDialogFragment? = null

    /**
     * These three are kept apart from the composite so each can be ended without disposing
     * everything else.
     */
    private var expandAdapterDisposable: Disposable? = null
    private var expandRootHeightAdapterDisposable: Disposable? = null
    private var featuredChannelsStateDisposable: Disposable? = null

    /**
     * Ends both schedule expand subscriptions. It runs before populateGuideLegacy subscribes
     * again, so old adapters stop reporting, and again in onDestroy.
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
     * The showing flag is set before presenter.onResume so the presenter already sees the fragment
     * as visible while it resumes.
     */
    override fun onResume() {
        super.onResume()
        presenter.isLiveFragmentShowing = true
        presenter.onResume()
    }

    /**
     * inject() has to come first, because presenter is lateinit and would throw if read before it
     * is set. savedInstanceState is null on a fresh creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        presenter.isLiveFragmentShowing = true
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        presenter.saveInstanceState(outState)
    }

    /**
     * The transaction commits asynchronously, but the field is cleared at once, so the next
     * showLivePlayer creates a new player instead of updating this one.
     */
    override fun removePlayer() {
        livePlayerFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
            livePlayerFragment = null
        }
    }

    override fun removePromptDialog() {
        loginPromptDialog?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    /**
     * The presenter hears about the teardown first. Then the featured channels presenter and all
     * Rx subscriptions are released, and only after that does super.onDestroy run.
     */
    override fun onDestroy() {
        presenter.isLiveFragmentShowing = false
        presenter.onDestroy()
        featuredChannelsPresenter.destroy()
        disposeExpandAdapterObserver()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onExitNavigationItem() {
        super.onExitNavigationItem()
        livePlayerFragment?.onExitNavigationItem()
        presenter.trackPageExit()
    }

    override fun onPause() {
        super.onPause()
        presenter.isLiveFragmentShowing = false
        presenter.onPause()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        livePlayerFragment?.onUserInteraction()
    }

    override fun addGuidePage(scheduleRows: List<ScheduleBase>) {
      //New schedule not supported
    }

    /**
     * The page range comes from the first row. For example, rows whose first entry spans 10:00 to
     * 14:00 are added as the 10:00–14:00 page. The empty check keeps first() from throwing.
     */
    override fun addGuidePageLegacy(scheduleRows: List<ScheduleRow>) {
        if (scheduleRows.isEmpty()) return

        scheduleAdapter?.addItems(
            scheduleRows,
            scheduleRows.first().startTimeMs,
            scheduleRows.first().endTimeMs
        )
    }

    /**
     * Position -1 matches no row, so no row stays highlighted as now playing.
     */
    override fun clearNowPlaying() {
        scheduleAdapter?.updateNowPlaying(-1)
    }

    override fun dismissSchedule() {
        scheduleViewBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * With no player the stream completes without emitting anything, so subscribers never see a
     * loading value.
     */
    override fun getLoadingState(): Observable<Boolean> {
        return livePlayerFragment?.loadingState ?: Observable.empty()
    }

    override fun hideLandingPage() {
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(true)
    }

    override fun hideLoading() {
        requireView().findViewById<FrameLayout>(R.id.loadingIndicator).setVisible(false)
    }

    override fun hidePreLiveIndicator() {
        requireView().findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
    }

    /**
     * Returns false while the fragment has no context.
     */
    override fun isTablet(): Boolean {
        return context?.isTablet() ?: false
    }

    /**
     * Checked in order: full screen is left first, then an expanded schedule row is collapsed,
     * then the hosting activity is finished when the EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY argument
     * asks for that, and only then does the default handling run. For example, a back press while
     * the player is full screen only leaves full screen. Returning true tells the caller the press
     * was handled.
     */
    override fun onBackPressed(): Boolean {
        shouldKeepPreviousActivity = arguments?.getBoolean(EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY) ?: false
        return if (livePlayerFragment?.isFullScreen == true) {
            livePlayerFragment?.exitFullScreen()
            true
        } else if (requireView().findViewById<ScheduleView>(R.id.mainScheduleView).expanded) {
            scheduleAdapter?.collapseItem()
            true
        } else if (shouldKeepPreviousActivity) {
            activity?.finish()
            true
        } else {
            presenter.trackPageExit()
            super.onBackPressed()
        }
    }

    /**
     * Only phones change layout on rotation. Landscape gets the full-screen player constraints,
     * any other orientation gets the fixed-ratio ones, and tablets keep the layout they have.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (requireContext().isPhone()) {
            val portraitConstraints = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getFullScreenConstraintSet()
            } else {
                getPortraitConstraintSet()
            }
            portraitConstraints.applyTo(requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
        }
    }

    /**
     * The featured row is optional in the layout. When it is there, tile clicks go to
     * onFeaturedChannelTileClick and scroll events go straight to the featured presenter for
     * tracking.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_live_legacy, container, false)
        fadeView = view.findViewById(R.id.liveFade)

        view.findViewById<View?>(R.id.featuredChannelsRowView)?.let { featuredChannelsView ->
            this.featuredChannelsView = FeaturedChannelsView(
                rootView = featuredChannelsView,
                onItemClick = ::onFeaturedChannelTileClick,
                onListScrolled = featuredChannelsPresenter::trackFeaturedChannelListScrolled
            )
        }

        return view
    }

    /**
     * Codes 1 and 2 both come from requestPermission; the presenter is told whether this result
     * followed the rationale dialog, which uses code 2. Android delivers empty arrays when the
     * request was interrupted, and that case is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1, 2 -> {
                if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                    presenter.handlePermissionChange(requestCode == 2)
                }
            }
        }
    }

    fun restartChannel() {
        presenter.restartChannel()
    }

    override fun setChannelSelectLoadingComplete() {
        featuredChannelsPresenter.setChannelSelectionLoadingComplete()
    }

    override fun setChannelSelectLoadingStart(channelId: String) {
        featuredChannelsPresenter.setChannelSelectionLoadingStart(channelId)
    }

    /**
     * Hides the spinner and shows the grid. After the first build it only resets the grid to its
     * current time and keeps the existing adapters; otherwise it builds the configuration,
     * adapters, header and subscriptions once.
     */
    override fun populateGuideLegacy(
        scheduleRows: List<ScheduleRow>,
        scheduleStartTimeMs: Long,
        scheduleEndTimeMs: Long,
        watchButtonText: String,
        restartButtonText: String,
        moreButtonText: String
    ) {
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        requireView().findViewById<ScheduleView>(R.id.mainScheduleView).setVisible(true)

        if (scheduleViewInitialized) {
            resetGuideLegacy(scheduleRows, requireView().findViewById<ScheduleView>(R.id.mainScheduleView).currentTime)
        } else {
            // Returning here leaves scheduleViewInitialized false, so the next call tries the full
            // build again.
            val context = context ?: return
            val isDisplayRatingEnabled = resources.getBoolean(R.bool.displayRating)
            // Falls back to a column width of 0 if the resources cannot be read.
            val columnWidth = context.resources?.getDimension(R.dimen.schedule_item_30_minute_width) ?: 0F
            // The 30 matches the 30-minute column width dimension used for each column.
            val scheduleConfiguration = ScheduleConfiguration(
                scheduleStartTimeMs,
                scheduleEndTimeMs,
                columnWidth,
                30,
                false
            )

            val liveRowAdapter = liveScheduleExpandAdapterFactory.newInstance(
                presenter,
                watchButtonText,
                restartButtonText,
                moreButtonText,
                scheduleConfiguration,
                displayRatingFeatureFlag = isDisplayRatingEnabled
            )

            scheduleAdapter?.collapseItem()
            // Looked up once and captured by the expand subscription below; it may be null when no
            // mini controller is in the activity.
            val floatingView = activity?.findViewById<View>(R.id.miniControllerStubInflated)
            val view = requireView().findViewById<ScheduleView>(R.id.mainScheduleView)
            // The row layout depends on the featured channels flag. The last lambda sends clicks
            // on an on-now tile to the presenter as a channel change.
            scheduleAdapter = HeaderScheduleListAdapterLegacy(
                view,
                scheduleRows.toMutableList(),
                scheduleConfiguration,
                Glide.with(this),
                null,
                if (isFeaturedChannelsEnabled()) {
                    R.layout.schedule_view_legacy_row_new_live_ui
                } else {
                    R.layout.schedule_view_legacy_row
                },
                R.layout.schedule_view_legacy_item,
                liveRowAdapter,
                context.isPhone(),
                {
                    presenter.changeChannelFromOnNowTile(it)
                }
            )
            // Disposes any previous expand subscriptions before subscribing to the new adapter.
            disposeExpandAdapterObserver()
            // Each expand or collapse is reported to the presenter. In cast mode the mini
            // controller is hidden while a row is expanded and shown again when it collapses.
            // After an error the stream is tracked and logged and then ends.
            scheduleAdapter?.expandObservable()?.subscribe({ isExpanded ->
                if (isExpanded) {
                    presenter.scheduleExpanded()
                } else {
                    presenter.scheduleCollapsed()
                }

                if (presenter.isCastModeOn() && floatingView != null) {
                    floatingView.setVisible(!isExpanded)
                }
            }, {
                presenter.trackPageError(it)
                Groot.error("It wasn't possible to expand the live schedule item", it)
            })?.let { disposables ->
                expandAdapterDisposable = disposables
            }
            // Emits the expanded row's view so it can be scrolled fully into sight above the
            // bottom navigation.
            scheduleAdapter?.expandRootHeightObservable()?.subscribe({ view ->
                scrollScheduleView(view)
            }, {
                Groot.error("There is an error getting the expand root height", it)
            })?.let { disposables ->
                expandRootHeightAdapterDisposable = disposables
            }
            requireView().findViewById<ScheduleView>(R.id.mainScheduleView).setColumnHeaderAdapter(
                ScheduleTimelineAdapter(
                    scheduleConfiguration,
                    R.layout.schedule_view_legacy_time_item
                )
            )
            requireView().findViewById<ScheduleView>(R.id.mainScheduleView).setScheduleAdapter(scheduleAdapter)

            // The header is attached with the same configuration as the grid, so its date follows
            // the visible columns; tapping it opens the day picker.
            headerView = HeaderScheduleViewLegacy(context).also { headerView ->
                requireView().findViewById<ScheduleView>(R.id.mainScheduleView).setupHeaderView(
                    headerView,
                    scheduleConfiguration,
                    context.resources.getDimensionPixelSize(R.dimen.schedule_view_vertical_offset),
                    30L
                )

                headerView.setOnClickListener {
                    showDayPickerDialog()
                }
            }

            val appComponents = getApplicationComponent()
            // The header formats dates in the geo status repository's default language rather than
            // the device locale.
            val locale = Locale(appComponents.geoStatusRepository().getDefaultLanguageLocale())

            // Keep the header's date in sync with the schedule's date changes
            requireView().findViewById<ScheduleView>(R.id.mainScheduleView).observeDateChanges()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ date ->
                    headerView?.setDate(date, locale)
                }, {
                    // An error is tracked and ends the stream, so the header date stops updating
                    // after it.
                    presenter.trackLiveGenericError("Live schedule date change error", it)
                }).apply {
                    // Added to the composite so onDestroy ends it.
                    disposables += this
                }

            // Request the next guide page when the schedule reaches the pagination threshold
            requireView().findViewById<ScheduleView>(R.id.mainScheduleView)
                .observePagination(
                    TimeUnit.HOURS.toMillis(4),
                    true
                )
                .subscribeOn(Schedulers.computation())
                .subscribe({ date ->
                    val startTimeMs = if (date.time > scheduleConfiguration.scheduleStartTimeMs) {
                        scheduleConfiguration.scheduleStartTimeMs
                    } else {
                        date.time
                    }
                    // The earlier of the pagination date and the configured start is passed on.
                    // With a start of 08:00, a date of 12:00 requests from 08:00, and a date of
                    // 06:00 requests from 06:00. The threshold given above is 4 hours, which is
                    // 14,400,000 ms.
                    presenter.requestGuidePage(date, startTimeMs)
                }, {
                    presenter.trackLiveGenericError("Live schedule pagination error", it)
                }).apply {
                    disposables += this
                }

            // Set only after every step has run, so a call that returned early does not count as
            // initialised.
            scheduleViewInitialized = true
        }
    }

    override fun populateGuide(
        scheduleRows: List<ScheduleBase>,
        scheduleStartTimeMs: Long,
        scheduleEndTimeMs: Long,
        watchButtonText: String,
        restartButtonText: String,
        moreButtonText: String
    ) {
        //Not supported for new schedule
    }

    /**
     * populateGuideLegacy and resetGuideLegacy undo this by hiding the spinner and showing the
     * grid again.
     */
    override fun prepareReloadSchedule() {
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(true)
        requireView().findViewById<ScheduleView>(R.id.mainScheduleView).setVisible(false)
    }

    /**
     * Only tablets start the featured channels presenter; on phones its state never gets the
     * module.
     */
    override fun provideFeaturedChannelsLayoutModule(
        layoutModule: LayoutModule,
        layout: Layout
    ) {
        if (isTablet()) {
            featuredChannelsPresenter.init(layoutModule, layout, 1)
        }
    }

    /**
     * Code 1 marks a request made directly, not after the rationale dialog.
     */
    override fun requestPermission() {
        requestPermission(1)
    }

    override fun resetGuide(scheduleRows: List<ScheduleBase>, currentTimeMs: Long) {
        //Not supported for new schedule
    }

    /**
     * Keeps the existing adapters and just replaces the rows and the current time.
     */
    override fun resetGuideLegacy(scheduleRows: List<ScheduleRow>, currentTimeMs: Long) {
        requireView().findViewById<ScheduleView>(R.id.mainScheduleView).reset(scheduleRows, currentTimeMs)
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        requireView().findViewById<ScheduleView>(R.id.mainScheduleView).setVisible(true)
    }

    /**
     * The casting fragment takes the player container, and the pre-live spinner and the
     * collapsible action bar are hidden.
     */
    override fun showCasting(stationName: String?) {
        childFragmentManager.beginTransaction().replace(
            R.id.livePlayerContainer,
            LiveCastingFragment.newInstance(stationName)
        ).commit()
        requireView().findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
        requireView().findViewById<CollapsibleActionBar>(R.id.liveFragmentActionBar)?.setVisible(false)
    }

    /**
     * The distributor name is inserted into the message, and taps on the dialog's buttons are
     * reported to the presenter with their tracking titles.
     */
    override fun showDistributorNotAvailableError(distributor: String) {
        val errorMessage = getString(com.evtetec.datg.android.abc.R.string.distributor_no_longer_available_error_message, distributor)
        context?.showErrorDialog(errorMessage, trackingCallback = { trackingTitle ->
            presenter.trackClick(trackingTitle)
        })
    }

    /**
     * Also takes a full-screen player out of full screen.
     */
    override fun showErrorDialog(message: String, trackingTitle: String?) {
        context?.showErrorDialog(message, trackingTitle)
        livePlayerFragment?.exitFullScreen()
    }

    /**
     * Swaps both spinners for the fallback text.
     */
    override fun showGenericErrorDialog() {
        requireView().findViewById<TextView>(R.id.liveLandingFallback).text = getString(com.evtetec.datg.android.abc.R.string.live_landing_unavailable)
        requireView().findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        requireView().findViewById<TextView>(R.id.liveLandingFallback).setVisible(true)
    }

    /**
     * If a player exists, it is updated with the presenter's current channel and airing. The elvis
     * branch runs when livePlayerFragment is null (or when updatePlayer yields null), and it
     * creates the player and stores it in the field before the commit. A missing channel passes an
     * empty locale.
     */
    override fun showLivePlayer(playType: PlayType, isTokenized: Boolean) {
        val channel = presenter.currentChannel
        val airing = presenter.getCurrentAiring()

        livePlayerFragment?.updatePlayer(
            playType,
            channel?.locale ?: "",
            airing,
            isTokenized
        )
            ?: run {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.livePlayerContainer,
                        LivePlayerFragment.newInstance(
                            playType,
                            arguments?.getString(VIDEO_START_SOURCE),
                            channel?.locale ?: "",
                            airing
                        ).also { livePlayerFragment = it }
                    )
                    .commit()
                requireView().findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
                requireView().findViewById<TextView>(R.id.liveLandingFallback).setVisible(false)
                requireView().findViewById<CollapsibleActionBar>(R.id.liveFragmentActionBar)?.setVisible(false)
            }
    }

    /**
     * Does nothing while detached. The positive button sends the user to the location settings
     * through the presenter, and both buttons are tracked.
     */
    override fun showLocationSettingsDialog() {
        activity?.let {
            locationDialog?.takeIf { dialog -> dialog.isShowing }?.dismiss()

            locationDialog =
                CustomAlertDialogBuilder(it)
                    .setTitle(com.evtetec.datg.android.abc.R.string.location_rationale_title)
                    .setMessage(com.evtetec.datg.android.abc.R.string.location_rationale_text)
                    .setPositiveButton(com.evtetec.datg.android.abc.R.string.location_settings_positive_button) { _, _ ->
                        presenter.trackClick(getString(com.evtetec.datg.android.abc.R.string.location_settings_positive_button))
                        presenter.goToLocationSettings()
                    }
                    .setNegativeButton(com.evtetec.datg.android.abc.R.string.location_settings_negative_button) { _, _ ->
                        presenter.trackClick(getString(com.evtetec.datg.android.abc.R.string.location_settings_negative_button))
                    }
                    .create()
                    .apply { show() }
        }
    }

    override fun showNoInternetConnectionError() {
        requireView().findViewById<TextView>(R.id.liveLandingFallback).text = getString(com.evtetec.datg.android.abc.R.string.no_internet_connection_error_message)
        requireView().findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        requireView().findViewById<TextView>(R.id.liveLandingFallback).setVisible(true)
    }

    /**
     * Pressing the button and cancelling the dialog both request again with code 2, so either way
     * the result is reported as coming after the rationale.
     */
    override fun showPermissionRationale() {
        activity?.let {
            CustomAlertDialogBuilder(it)
                .setTitle(com.evtetec.datg.android.abc.R.string.location_permission_rationale_title)
                .setMessage(com.evtetec.datg.android.abc.R.string.location_permission_rationale_text)
                .setPositiveButton(com.evtetec.datg.android.abc.R.string.location_permission_rationale_button) { _, _ ->
                    presenter.trackClick(getString(com.evtetec.datg.android.abc.R.string.location_permission_rationale_button))
                    requestPermission(2)
                }
                .setOnCancelListener {
                    requestPermission(2)
                }
                .create()
                .show()
        }
    }

    /**
     * Only the positive button leads to the permission settings; both buttons are tracked.
     */
    override fun showPermissionSettingsDialog() {
        activity?.let {
            CustomAlertDialogBuilder(it)
                .setTitle(com.evtetec.datg.android.abc.R.string.location_permission_rationale_title)
                .setMessage(com.evtetec.datg.android.abc.R.string.location_permission_rationale_text)
                .setPositiveButton(com.evtetec.datg.android.abc.R.string.location_permission_settings_positive_button) { _, _ ->
                    presenter.trackClick(getString(com.evtetec.datg.android.abc.R.string.location_permission_settings_positive_button))
                    presenter.goToPermissionSettings()
                }
                .setNegativeButton(com.evtetec.datg.android.abc.R.string.location_permission_settings_negative_button) { _, _ ->
                    presenter.trackClick(getString(com.evtetec.datg.android.abc.R.string.location_permission_settings_negative_button))
                }
                .create()
                .show()
        }
    }

    /**
     * The prompt replaces whatever is in the player container. The three actions are set as
     * properties on the new fragment instance rather than passed in its arguments.
     */
    override fun showPromptDialog(
        promptType: Int,
        contentTitle: String?,
        callToActionText: String?,
        primaryButtonText: String?,
        secondaryButtonText: String?,
        backButtonText: String?,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        backAction: () -> Unit
    ) {
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
        val peekHeight = resources.getDimensionPixelOffset(R.dimen.live_view_schedule_tablet_peek)
        val fragment = PromptDialogFragment.newInstance(
            promptType,
            contentTitle,
            callToActionText,
            primaryButtonText,
            secondaryButtonText,
            backButtonText,
            peekHeight
        ).also {
            it.primaryAction = primaryAction
            it.secondaryAction = secondaryAction
            it.backAction = backAction
        }
        childFragmentManager.beginTransaction().replace(
            R.id.livePlayerContainer,
            fragment
        ).commit()
        requireView().findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(false)
        // Kept so removePromptDialog can take out this same instance later.
        loginPromptDialog = fragment
    }

    override fun showLandingPage() {
        requireView().findViewById<ProgressBar>(R.id.progressBarContainer).setVisible(false)
    }

    override fun showLoading() {
        requireView().findViewById<FrameLayout>(R.id.loadingIndicator).setVisible(true)
    }

    override fun showPreLiveIndicator() {
        requireView().findViewById<ProgressBar>(R.id.preLiveProgress).setVisible(true)
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The grid highlights the row by position, and the featured row marks the channel by id.
     */
    override fun updateNowPlaying(channelId: String, position: Int) {
        scheduleAdapter?.updateNowPlaying(position)
        featuredChannelsPresenter.setCurrentChannel(channelId)
    }

    /**
     * When the featured view is absent, totalChannels is reported as 0.
     */
    internal fun onFeaturedChannelTileClick(
        channelTile: FeaturedChannelTile,
        position: Int
    ) {
        presenter.changeChannelFromFeaturedChannelTile(
            tile = channelTile,
            position = position,
            layoutData = featuredChannelsPresenter.analyticsLayoutData,
            totalChannels = featuredChannelsView?.totalTileCount() ?: 0
        )
    }

    /**
     * Bottom navigation height counts as hidden space. For example, with a 300 px row, 120 px of
     * it visible and a 56 px navigation bar, the sheet scrolls 56 + 180 = 236 px, but only if it
     * is visible.
     */
    private fun scrollScheduleView(view: View) {
        val bottomNavigationViewHeight =
            (requireActivity() as? MainActivity)?.getBottomNavigationHeight() ?: 0
        if (view.isCompletelyVisible(bottomNavigationViewHeight)) return

        val visibleScrollHeight = getVisibleScrollHeight(view)
        val heightNeeded =
            bottomNavigationViewHeight + abs(view.height - visibleScrollHeight)

        val scheduleBottomSheetView =
            requireView().findViewById<NestedScrollView>(R.id.scheduleViewBottomSheet)
        if (scheduleBottomSheetView?.visibility == View.VISIBLE) {
            scheduleBottomSheetView.scrollBy(0, heightNeeded)
        }
    }

    /**
     * The intersection height of the window's visible frame and the view's window bounds, floored
     * at 0. For example, with a frame from 0 to 1000 and a view from 900 to 1200, the result is
     * min(1000, 1200) − max(0, 900) = 100.
     */
    private fun getVisibleScrollHeight(view: View): Int {
        val scrollBounds = Rect()
        view.getWindowVisibleDisplayFrame(scrollBounds)

        val itemLocation = IntArray(2)
        view.getLocationInWindow(itemLocation)
        val itemLeft = itemLocation[0]
        val itemTop = itemLocation[1]
        val itemRight = itemLeft + view.width
        val itemBottom = itemTop + view.height
        val itemBounds = Rect(itemLeft, itemTop, itemRight, itemBottom)

        return max(0, min(scrollBounds.bottom, itemBounds.bottom) - max(
            scrollBounds.top,
            itemBounds.top
        ))
    }

    /**
     * Starts from the current constraints, then sizes the player by the default video aspect ratio
     * and clears its bottom constraint so the ratio decides its height.
     */
    private fun getPortraitConstraintSet(): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
        constraintSet.setDimensionRatio(R.id.livePlayerContainer, getString(R.string.video_aspect_ratio_default))
        constraintSet.clear(R.id.livePlayerContainer, ConstraintSet.BOTTOM)
        return constraintSet
    }

    /**
     * Drops the ratio and pins the player's bottom to the layout's bottom with no margin, while
     * the other cloned constraints stay as they were.
     */
    private fun getFullScreenConstraintSet(): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
        constraintSet.setDimensionRatio(
            R.id.livePlayerContainer,
            null
        )
        constraintSet.connect(
            R.id.livePlayerContainer,
            ConstraintLayout.LayoutParams.BOTTOM,
            requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).id,
            ConstraintLayout.LayoutParams.BOTTOM,
            0
        )
        return constraintSet
    }

    /**
     * The bottom sheet is set up before presenter.init(), so any schedule state the presenter sets
     * at init has a behavior to act on. In the system UI listener, a visibility of 0 (no flags
     * set) restores the fixed-ratio layout, and any other value uses the full-screen one. The
     * toolbar and the cast menu are set up only while there is a context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScheduleViewBehavior()
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayout)?.let { root ->
                if (visibility == 0) {
                    getPortraitConstraintSet().applyTo(root)
                } else {
                    getFullScreenConstraintSet().applyTo(root)
                }
            }
        }
        presenter.init()

        context?.let { context ->
            val actionBarColor =
                context.getColorCompat(R.color.defaultBackgroundColor)
            requireView().findViewById<Toolbar>(R.id.abcToolbar)
                .setBackgroundColor(actionBarColor)
            setupCustomActionBar(
                requireView().findViewById<Toolbar>(R.id.abcToolbar),
                false
            )

            CastMenuFragment.showFromActivity(requireActivity() as AppCompatActivity)
        }

        val stateDisposable = featuredChannelsPresenter.getState()
            .subscribe { state ->
                featuredChannelsView?.bind(state)
            }
        // Featured channel state is bound only while the view exists. The subscription lives until
        // onDestroyView.
        disposables += stateDisposable
        featuredChannelsStateDisposable = stateDisposable
    }

    /**
     * Clears the decor view listener so it no longer reaches this fragment's views. Removing the
     * state subscription from the composite also disposes it.
     */
    override fun onDestroyView() {
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
        featuredChannelsStateDisposable?.let { disposables.remove(it) }
        featuredChannelsStateDisposable = null
        super.onDestroyView()
    }

    /**
     * Every slide sets the fade alpha to the offset and passes the offset to the player. On
     * tablets, any offset below 1 (not fully open) also clears the schedule's expanded state.
     * EXTRA_SHOW_SCHEDULE opens the sheet once and is then removed from the arguments, so a later
     * call does not open it again.
     */
    private fun setupScheduleViewBehavior() {
        scheduleViewBehavior = requireView().findViewById<NestedScrollView>(R.id.scheduleViewBottomSheet)?.run {
            val scheduleViewBehavior = BottomSheetBehavior.from(this)
            scheduleViewBehavior.onSlide { offset ->
                if (isTablet() && offset < 1f) {
                    requireView().findViewById<ScheduleView>(R.id.mainScheduleView)?.expanded =
                        false
                }
                fadeView?.alpha = offset
                livePlayerFragment?.onBottomSheetSlide(offset)
            }
        }
        if (arguments?.getBoolean(EXTRA_SHOW_SCHEDULE) == true) {
            scheduleViewBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            arguments?.remove(EXTRA_SHOW_SCHEDULE)
        }
    }

    /**
     * Builds a subcomponent from a LiveModule made from this fragment and its activity, so it
     * needs the fragment to be attached.
     */
    private fun inject() {
        getApplicationComponent()
            .plus(LiveModule(this, requireActivity()))
            .inject(this)
    }

    /**
     * Sets the behavior's single callback, replacing any earlier one. State changes are ignored
     * and only slide offsets reach the function.
     */
    private fun BottomSheetBehavior<NestedScrollView>.onSlide(function: (Float) -> Unit) = apply {
        setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                function(slideOffset)
            }
        })
    }

    /**
     * The picker opens at the schedule's current time, or at now if no schedule view is found. The
     * chosen day reloads the guide through the presenter.
     */
    private fun showDayPickerDialog() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = requireView().findViewById<ScheduleView>(R.id.mainScheduleView)?.currentTime ?: Calendar.getInstance().timeInMillis
        DayPickerDialogFragment.newInstance(calendar.time).apply {
            selectionAction = presenter::reloadGuideToAnotherStartDate
        }.show(childFragmentManager, DAY_PICKER_DIALOG_FRAGMENT_TAG)
    }

    /**
     * Requests fine location; the answer arrives in onRequestPermissionsResult with the same code.
     */
    private fun requestPermission(requestCode: Int) {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            requestCode
        )
    }

    /**
     * Argument keys shared by newInstance, setupScheduleViewBehavior, onBackPressed and
     * showLivePlayer.
     */
    companion object {
        const val EXTRA_SHOW_SCHEDULE = "extra_show_schedule"
        const val VIDEO_START_SOURCE = "com.evtetec.datg.android.abc.details.VideoStartSource"
        const val EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY = "extra_should_keep_previous_activity"
        private const val DAY_PICKER_DIALOG_FRAGMENT_TAG = "DatePicker"

        /**
         * All three arguments are always written. The video start source may be null, and
         * showLivePlayer passes it to the player unchanged.
         */
        fun newInstance(
            showSchedule: Boolean = false,
            videoStartSource: String? = null,
            shouldKeepPreviousActivity: Boolean = false
        ): Fragment {
            return LiveFragmentLegacy().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putBoolean(EXTRA_SHOW_SCHEDULE, showSchedule)
                    putString(VIDEO_START_SOURCE, videoStartSource)
                    putBoolean(
                        EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY,
                        shouldKeepPreviousActivity
                    )
                }
            }
        }
    }
}
