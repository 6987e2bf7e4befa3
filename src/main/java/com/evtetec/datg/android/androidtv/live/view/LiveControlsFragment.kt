/*
 * A fragment that draws the controls over the live player and passes the viewer's choices to a
 * LiveViewController. Dagger injects it in onCreate, and onViewCreated looks up its views once.
 * After that the controller calls initialize, then the LiveControlsView methods fill the on-now
 * row, the schedule, the metadata and the error and PIN panels; the on-now row and the schedule
 * are only built once initialize has run. Visibility changes go out through a BehaviorSubject, and
 * the schedule adapter's expand events set isScheduleExpanded, which shouldHide and the Back key
 * read. onDestroyView disposes the per-channel watchers and the schedule adapter and drops both
 * adapters.
 */
package com.evtetec.datg.android.androidtv.live.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView

import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.live.LiveContentChangeObserver
import com.evtetec.datg.android.androidtv.live.LiveMetadata
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowAdapter
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.android.androidtv.live.schedule.GuideData
import com.evtetec.datg.android.androidtv.live.schedule.ScheduleViewExpandAdapter
import com.evtetec.datg.android.androidtv.live.schedule.ScheduleViewListAdapter
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleTimelineAdapter

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

/**
 * The controls over the live player: the playing airing's metadata, the on-now row of channels,
 * the schedule, and the error, parental PIN and user access messages. The [LiveViewController]
 * given in [initialize] drives it.
 */
class LiveControlsFragment : Fragment(), LiveControlsView {

    companion object {
        /**
         * The number of minutes in one schedule column; updateSchedules pairs it with the
         * live_controls_schedule_interval_width dimension as that column's width.
         */
        private const val TIME_INTERVAL_MINUTES = 30
        private const val MINUTE_MS = 60_000L
    }

    /**
     * Set by the application component in onCreate, so it must not be read before then.
     */
    @Inject
    lateinit var scheduleViewExpandAdapterFactory: ScheduleViewExpandAdapter.Factory

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /** The image behind the controls; hidden when its image can't be loaded. */
    var liveControlsBackground: ImageView? = null
        /**
         * Only onViewCreated assigns it, so it stays null until the view exists.
         */
        private set

    /**
     * Null until initialize runs; until then initializeOnNowRow, updateSchedules and
     * toggleClosedCaptions do nothing.
     */
    private var liveViewController: LiveViewController? = null
    /**
     * Whether this screen uses a background at all. While it is false, showBackground hides the
     * image whatever url it receives.
     */
    private var hasBackground = false

    private var metadataTitle: TextView? = null
    private var metadataSubtitle: TextView? = null
    private var metadataDescription: TextView? = null
    private var metadataInfo: TextView? = null
    private var metadataBadge: TextView? = null
    private var metadataEpisodeTitle: TextView? = null
    private var metadataTime: TextView? = null
    private var metadataButton: Button? = null
    private var contentRating: ImageView? = null
    private var captionsButton: Button? = null
    private var userAccessMessage: TextView? = null
    private var onNowRow: HorizontalGridView? = null
    private var scheduleView: ScheduleView? = null

    private var errorContainer: View? = null
    private var errorTitle: TextView? = null
    private var errorSubtitle: TextView? = null
    private var errorMessage: TextView? = null
    private var errorPrimaryButton: Button? = null
    private var errorSecondaryButton: Button? = null

    private var pinContainer: View? = null
    private var pinMessage: TextView? = null
    private var pinInput: EditText? = null

    private var onNowAdapter: OnNowRowAdapter? = null
    private var scheduleAdapter: ScheduleViewListAdapter? = null
    /**
     * The rows given to the schedule adapter. updateSchedules replaces the contents and
     * addSchedulePage appends to them, then reports the inserted range.
     */
    private val scheduleRows = mutableListOf<ScheduleRow>()

    /** One watcher per channel with airings, refreshing that channel's tile when its airing ends. */
    private val channelObservers = mutableMapOf<String, LiveContentChangeObserver>()

    /**
     * Starts as true, so a new subscriber gets true at once, even if isShowing has never been set.
     */
    private val visibilitySubject = BehaviorSubject.createDefault(true)

    /**
     * distinctUntilChanged drops repeated values for each subscriber. For example, a subscriber
     * first sees the default true; setting true again emits nothing, and setting false emits
     * false.
     */
    override val visibilityChangedObservable: Observable<Boolean>
        get() = visibilitySubject.distinctUntilChanged()

    /**
     * The getter reads the real view, so it is false while there is no view. Without a view the
     * setter changes nothing on screen but still emits the value.
     */
    override var isShowing: Boolean
        get() = view?.isVisible == true
        set(value) {
            view?.isVisible = value
            visibilitySubject.onNext(value)
        }

    /**
     * False before the views exist, and true as soon as either the error panel or the PIN panel is
     * shown.
     */
    override val isErrorOrParentalControlVisible: Boolean
        get() = errorContainer?.isVisible == true || pinContainer?.isVisible == true

    /**
     * False while there is no view.
     */
    override val controlsInFocus: Boolean
        get() = view?.hasFocus() == true

    /** Whether the schedule has an item opened. */
    private var isScheduleExpanded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before the view is created, so the lateinit fields are set before
        // any view callback can read them.
        AndroidTvApplication.get(requireActivity()).applicationComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_live_controls, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view is looked up once and kept until the fragment is gone. An id missing from the
        // layout leaves its field null, and every later use skips it through ?.
        liveControlsBackground = view.findViewById(R.id.liveControlsBackground)
        metadataTitle = view.findViewById(R.id.liveControlsTitle)
        metadataSubtitle = view.findViewById(R.id.liveControlsSubtitle)
        metadataDescription = view.findViewById(R.id.liveControlsDescription)
        metadataInfo = view.findViewById(R.id.liveControlsInfo)
        metadataBadge = view.findViewById(R.id.liveControlsBadge)
        metadataEpisodeTitle = view.findViewById(R.id.liveControlsEpisodeTitle)
        metadataTime = view.findViewById(R.id.liveControlsTime)
        metadataButton = view.findViewById(R.id.liveControlsPrimaryButton)
        contentRating = view.findViewById(R.id.liveControlsContentRating)
        captionsButton = view.findViewById(R.id.liveControlsCaptionsButton)
        userAccessMessage = view.findViewById(R.id.liveControlsUserAccessMessage)
        onNowRow = view.findViewById(R.id.liveControlsOnNowRow)
        scheduleView = view.findViewById(R.id.liveControlsSchedule)
        errorContainer = view.findViewById(R.id.liveControlsError)
        errorTitle = view.findViewById(R.id.liveControlsErrorTitle)
        errorSubtitle = view.findViewById(R.id.liveControlsErrorSubtitle)
        errorMessage = view.findViewById(R.id.liveControlsErrorMessage)
        errorPrimaryButton = view.findViewById(R.id.liveControlsErrorPrimaryButton)
        errorSecondaryButton = view.findViewById(R.id.liveControlsErrorSecondaryButton)
        pinContainer = view.findViewById(R.id.liveControlsPin)
        pinMessage = view.findViewById(R.id.liveControlsPinMessage)
        pinInput = view.findViewById(R.id.liveControlsPinInput)
        // The button goes through toggleClosedCaptions to the controller, so it does nothing until
        // initialize has run.
        captionsButton?.setOnClickListener { toggleClosedCaptions() }
    }

    override fun onDestroyView() {
        // Each watcher is disposed before the map is cleared, so none keeps refreshing tiles after
        // the view is destroyed.
        channelObservers.values.forEach { it.dispose() }
        channelObservers.clear()
        // Once these are released, a new view needs initializeOnNowRow and updateSchedules to be
        // called again before the row and the schedule show anything.
        scheduleAdapter?.onDestroy()
        scheduleAdapter = null
        onNowAdapter = null
        super.onDestroyView()
    }

    override fun initialize(liveViewController: LiveViewController, hasBackground: Boolean) {
        this.liveViewController = liveViewController
        this.hasBackground = hasBackground
        // This has no effect before onViewCreated because the view is still null then;
        // showBackground checks the stored flag again later in any case.
        liveControlsBackground?.isVisible = hasBackground
    }

    override fun initializeChannelObservers(channels: List<Channel>) {
        channels.forEach { channel ->
            val channelId = channel.id ?: return@forEach
            // A channel without an id or without airings gets no watcher.
            if (channel.airings.isNullOrEmpty()) return@forEach
            // An existing watcher for the same id is disposed before it is replaced, so a second
            // call with the same channels still leaves one watcher per channel. Watchers for
            // channels missing from a later list stay in place.
            channelObservers.remove(channelId)?.dispose()
            channelObservers[channelId] = LiveContentChangeObserver().apply {
                // When the watched airing changes, the changed channel becomes a new tile that
                // goes to updateOnNowRow. resources is read when the callback fires, not when the
                // watcher is set up.
                observeContent(channel) { changed ->
                    updateOnNowRow(changed, ContentUtils.toOnNowRowTile(changed, resources))
                }
            }
        }
    }

    /** The controls hide only while no error, PIN prompt or opened schedule item needs them. */
    override fun shouldHide(): Boolean = !isErrorOrParentalControlVisible && !isScheduleExpanded

    /** Back closes an opened schedule item first; other keys are left to the activity. */
    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK && collapseSchedule()

    override fun updateLiveMetadataInfo(metadataInfo: Pair<String, String?>) {
        this.metadataInfo?.text = metadataInfo.first
        // The second value is the spoken text; when it is null, the shown text is read aloud
        // instead. For example, ("A", null) shows A and announces A.
        this.metadataInfo?.contentDescription = metadataInfo.second ?: metadataInfo.first
    }

    /** Draws the on-now row again after the playing channel or the viewer's access changed. */
    override fun applyControlsChange() {
        // Rebinds every tile, not only the changed ones.
        onNowAdapter?.notifyDataSetChanged()
    }

    override fun hideError() {
        errorContainer?.isVisible = false
    }

    override fun displayUserAccessMessaging(message: String) {
        userAccessMessage?.setTextOrHide(message)
    }

    override fun hideUserAccessMessaging() {
        userAccessMessage?.isVisible = false
    }

    override fun showBackground(url: String?, animate: Boolean) {
        // Nothing happens without the view. A null or empty url, or a screen set up without a
        // background, hides the image.
        val background = liveControlsBackground ?: return
        if (url.isNullOrEmpty() || !hasBackground) {
            background.isVisible = false
            return
        }
        background.isVisible = true
        // Glide.with(this) ties the load to this fragment's lifecycle, and dontAnimate drops the
        // fade-in when animate is false.
        val request = Glide.with(this).load(url)
        (if (animate) request else request.dontAnimate()).into(LiveControlsBackgroundTarget(background, this))
    }

    /** Moves the on-now row to the playing channel, whose tile shows the equalizer. */
    override fun updateEqualizers(runningEquals: Int) {
        // runningEquals is used as an adapter position as it stands, with no range check. Every
        // tile is rebound first so the equalizer moves, then the row selects that position.
        onNowAdapter?.notifyDataSetChanged()
        onNowRow?.setSelectedPosition(runningEquals)
    }

    override fun scrollToTop() {
        scheduleView?.scrollTo(0, 0)
        // A negative position from getSelectedChannelPosition becomes 0, and so does a missing
        // adapter. For example, -1 gives 0 and 5 stays 5.
        onNowRow?.setSelectedPosition(onNowAdapter?.getSelectedChannelPosition()?.coerceAtLeast(0) ?: 0)
    }

    override fun requestFocus(showControlBar: Boolean) {
        // Setting isShowing also emits on the visibility stream. Passing false leaves the current
        // visibility unchanged and only moves focus.
        if (showControlBar) isShowing = true
        onNowRow?.requestFocus()
    }

    override fun showError(
        title: String,
        message: String?,
        buttonText: String?,
        secondaryButtonText: String?,
        detail: String?,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit
    ) {
        errorTitle?.text = title
        errorSubtitle?.setTextOrHide(message)
        errorMessage?.setTextOrHide(detail)
        errorPrimaryButton?.apply {
            setTextOrHide(buttonText)
            setOnClickListener {
                // The panel is hidden before the action runs, so an action that shows a new error
                // leaves that new error visible.
                hideError()
                primaryAction()
            }
        }
        errorSecondaryButton?.apply {
            setTextOrHide(secondaryButtonText)
            setOnClickListener {
                hideError()
                secondaryAction()
            }
        }
        // The panel is shown before focus moves. Focus goes to the primary button when it is
        // visible and otherwise to the panel itself, so D-pad focus lands inside the error panel.
        errorContainer?.isVisible = true
        (if (errorPrimaryButton?.isVisible == true) errorPrimaryButton else errorContainer)?.requestFocus()
    }

    override fun showResetPinSentConfirmation() {
        // Only the message changes; the PIN panel's visibility and its input stay as they are.
        pinMessage?.setText(R.string.parental_control_reset_sent)
    }

    override fun errorResetPinRequest() {
        pinMessage?.setText(R.string.parental_control_reset_failed)
    }

    override fun showContentRating(rating: Int) {
        // rating is used as a drawable resource id and shown as given.
        contentRating?.setImageResource(rating)
        contentRating?.isVisible = true
    }

    override fun hideContentRating() {
        contentRating?.isVisible = false
    }

    override fun updateOnNowRow(channel: Channel, onNowRowTile: OnNowRowTile) {
        // Does nothing before initializeOnNowRow has set the adapter.
        onNowAdapter?.refreshTile(onNowRowTile)
    }

    override fun initializeOnNowRow(channelList: List<Channel>, tiles: List<OnNowRowTile>, dateString: String) {
        // Without a controller no adapter is built, and the row keeps whatever it had.
        val controller = liveViewController ?: return
        // toMutableList copies the tiles, so changes the adapter makes don't touch the caller's
        // list.
        val adapter = OnNowRowAdapter(tiles.toMutableList(), controller)
        onNowAdapter = adapter
        onNowRow?.adapter = adapter
        // The date string becomes the row's content description, so screen readers announce it.
        onNowRow?.contentDescription = dateString
        val selected = adapter.getSelectedChannelPosition()
        // Only a non-negative position is selected; otherwise the row keeps its default selection.
        if (selected >= 0) onNowRow?.setSelectedPosition(selected)
    }

    override fun addSchedulePage(scheduleRows: List<ScheduleRow>) {
        // The old size is read before appending because it is where the new rows start. For
        // example, with 40 rows and a page of 20, the adapter is told start 40 and count 20, which
        // covers positions 40 to 59.
        val start = this.scheduleRows.size
        this.scheduleRows.addAll(scheduleRows)
        notifyItemRangeInserted(start, scheduleRows.size)
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Before updateSchedules has built an adapter this does nothing, even though
        // addSchedulePage has already stored the rows.
        scheduleAdapter?.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun setMetadataButton(text: String, isVisible: Boolean, onClickListener: () -> Unit) {
        metadataButton?.apply {
            this.text = text
            this.isVisible = isVisible
            // Each call replaces the listener, so only the latest onClickListener runs.
            setOnClickListener { onClickListener() }
        }
    }

    override fun collapseSchedule(): Boolean {
        // Returns whether anything collapsed, so onKeyUp consumes Back only when an item was open.
        if (!isScheduleExpanded) return false
        scheduleAdapter?.collapseItem(true)
        // The flag is cleared here at once instead of waiting for the adapter's expand event.
        isScheduleExpanded = false
        return true
    }

    /**
     * Shows the schedule of [guideData]'s channels over its time window, in half-hour columns
     * under a header of their times; an airing opens in place.
     */
    override fun updateSchedules(guideData: GuideData) {
        // Without a controller or a schedule view, the schedule is left as it was.
        val controller = liveViewController ?: return
        val schedule = scheduleView ?: return
        val configuration = ScheduleConfiguration(
            scheduleStartTimeMs = guideData.startTimeMs,
            scheduleEndTimeMs = guideData.endTimeMs,
            timeIntervalWidth = resources.getDimension(R.dimen.live_controls_schedule_interval_width),
            timeIntervalMinutes = TIME_INTERVAL_MINUTES,
            dpadSupport = true
        )
        // The rows are replaced, not appended, so later addSchedulePage ranges start from the new
        // guide's size.
        scheduleRows.clear()
        scheduleRows.addAll(guideData.rows)
        // The old adapter is released before its replacement is built.
        scheduleAdapter?.onDestroy()
        val adapter = ScheduleViewListAdapter(controller, schedule, scheduleRows, configuration, isExpandable = true)
        // Expand events keep isScheduleExpanded in step with the schedule, and shouldHide and the
        // Back key both read it.
        adapter.expandObservable().subscribe { expanded -> isScheduleExpanded = expanded }
        // The time header's half-hour marks, set before the rows as the schedule view expects.
        schedule.setColumnHeaderAdapter(ScheduleTimelineAdapter(configuration, R.layout.schedule_view_legacy_time_item))
        schedule.setScheduleAdapter(adapter)
        scheduleAdapter = adapter
    }

    override fun displayLiveMetadata(
        liveMetadata: LiveMetadata,
        badgeText: String?,
        episodeTitle: String?,
        startTimeText: String,
        endTimeText: String,
        seriesName: String?
    ) {
        // When a series name is given, it is shown in place of the airing's own title.
        metadataTitle?.setTextOrHide(seriesName ?: liveMetadata.title)
        metadataSubtitle?.setTextOrHide(liveMetadata.subtitle)
        // The spoken texts are set apart from the shown ones, so screen readers can hear different
        // words.
        metadataSubtitle?.contentDescription = liveMetadata.subtitleContentDescription
        metadataDescription?.setTextOrHide(liveMetadata.description)
        metadataInfo?.setTextOrHide(liveMetadata.info)
        metadataInfo?.contentDescription = liveMetadata.infoContentDescription
        metadataBadge?.setTextOrHide(badgeText)
        metadataEpisodeTitle?.setTextOrHide(episodeTitle)
        // The time line is always set, built from the start and end texts through the
        // live_controls_time_range string.
        metadataTime?.text = getString(R.string.live_controls_time_range, startTimeText, endTimeText)
    }

    /**
     * Asks for the parental PIN; [showPin] marks a retry after a wrong PIN. The entered PIN goes
     * to [onPinEntered] when the viewer confirms it.
     */
    override fun showParentalPin(showPin: Boolean, onPinEntered: (String) -> Unit) {
        // A retry shows the wrong-PIN message, and a first prompt shows the general parental
        // message.
        pinMessage?.setText(if (showPin) R.string.live_controls_pin_wrong else R.string.parental_control_message)
        // The field is cleared on every prompt, so a wrong PIN does not stay in it.
        pinInput?.setText("")
        // Every editor action sends the text, whatever its action id, and returning true marks the
        // action as handled.
        pinInput?.setOnEditorActionListener { input, _, _ ->
            onPinEntered(input.text.toString())
            true
        }
        pinContainer?.isVisible = true
        // Focus moves into the field so the keyboard targets it.
        pinInput?.requestFocus()
    }

    override fun hideParentalPin() {
        // Hiding keeps the listener and the text; the next showParentalPin resets both.
        pinContainer?.isVisible = false
    }

    override fun setCaptionsButtonVisible(isVisible: Boolean) {
        captionsButton?.isVisible = isVisible
    }

    override fun toggleClosedCaptions() {
        // Does nothing before initialize has run.
        liveViewController?.toggleClosedCaptionsEnabled()
    }
}
