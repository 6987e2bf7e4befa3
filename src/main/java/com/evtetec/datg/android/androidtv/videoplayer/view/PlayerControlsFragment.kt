/*
 * Builds the controls' whole view tree in code and keeps each view in a nullable field. Calls made
 * before onCreateView change no view, but still store state such as showing, currentTime and
 * durationMs, which onCreateView and later updates apply. Button presses go to the controller, the
 * transport ones as synthetic key down/up pairs. setUpNotifications subscribes to the player's
 * position and buffering on the main thread, and these drive the seek bar and the elapsed and
 * remaining times. onReady supplies the duration and the ad-break fractions from which the times
 * and the ad marks are computed.
 */
package com.evtetec.datg.android.androidtv.videoplayer.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.common.extensions.millisecondsToMetaFormat
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.model.ErrorContent
import com.evtetec.datg.android.androidtv.util.AccessibilityUtil
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerContract
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControls
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The playback controls laid over the player: title and metadata, the seek bar with its elapsed
 * and remaining times and ad-break marks, and the rewind, play/pause, fast-forward and captions
 * buttons. Presses go to the [PlayerControls.Controller] given in [setUpController]; the player's
 * position and buffering come in through [setUpNotifications].
 */
class PlayerControlsFragment : Fragment(), PlayerControls.View {

    /** Called once the fragment's views are gone, so the host can drop its controller. */
    var onCleared: (() -> Unit)? = null

    /**
     * Null until setUpController, or after it is given null; press handlers return early without
     * it, and onBackPressed then reports false.
     */
    private var controller: PlayerControls.Controller? = null
    /**
     * Holds the position and buffering subscriptions; it is cleared at the start of each
     * setUpNotifications and in onDestroyView, so at most one pair is live.
     */
    private val notifications = CompositeDisposable()

    /**
     * Cleared in onDestroyView, after which setShowing changes only the flag.
     */
    private var root: LinearLayout? = null
    private var channelView: TextView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var airingRulesView: TextView? = null
    private var seekBar: SeekBar? = null
    private var elapsedView: TextView? = null
    private var remainingView: TextView? = null
    private var adMarksView: TextView? = null
    private var nextVideoView: TextView? = null
    private var previousVideoView: TextView? = null
    private var tvRatingView: TextView? = null
    private var thumbnailView: ImageView? = null
    private var mvpdLogoView: ImageView? = null
    private var rewindButton: TextView? = null
    private var playPauseButton: TextView? = null
    private var fastForwardButton: TextView? = null
    private var captionsButton: TextView? = null
    /**
     * Rewind, fast-forward, the time row and the ad marks, shown or hidden together by
     * setVodViewsVisibility.
     */
    private var vodViews: List<View> = emptyList()

    /**
     * In milliseconds; 0 means unknown, which blanks the remaining time and puts every ad mark at
     * zero.
     */
    private var durationMs: Long = 0
    /**
     * Each entry is a fraction of the duration, so 0.5 of a 1,800,000 ms video marks 900,000 ms.
     */
    private var breakPoints: FloatArray? = null
    /**
     * Indexes into breakPoints; adding the same index again changes nothing.
     */
    private val watchedBreaks = mutableSetOf<Int>()
    private var inAd = false

    /**
     * Starts false, so the controls stay hidden until setShowing(true).
     */
    private var showing = false
    private var currentTime = 0

    override fun isShowing(): Boolean = showing

    override fun setShowing(showing: Boolean) {
        this.showing = showing
        root?.visibility = if (showing) View.VISIBLE else View.GONE
    }

    override fun getCurrentTime(): Int = currentTime

    override fun setCurrentTime(currentTime: Int) {
        this.currentTime = currentTime
        updateTimes()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        fun text() = TextView(context)
        // Converts dp to pixels; at density 2.0, dp(48) is 96 px.
        fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
        // each transport button gets its own room, its label centred in it
        fun button(label: String, button: PlayerControls.Button, onClick: () -> Unit) = TextView(context).apply {
            text = label
            textSize = 20f
            gravity = Gravity.CENTER
            minWidth = dp(64)
            setPadding(dp(16), dp(8), dp(16), dp(8))
            isFocusable = true
            isClickable = true
            setOnClickListener { onClick() }
            // Each time a button gains focus, the controller is told it is the last focused one.
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) controller?.lastFocusedButton = button }
        }

        channelView = text()
        titleView = text()
        descriptionView = text()
        airingRulesView = text()
        tvRatingView = text().apply { visibility = View.GONE }
        thumbnailView = ImageView(context).apply { visibility = View.GONE }
        mvpdLogoView = ImageView(context).apply { visibility = View.GONE }
        // Not focusable, so D-pad focus moves only among the buttons; the bar only displays
        // progress.
        seekBar = SeekBar(context).apply { isFocusable = false }
        elapsedView = text()
        remainingView = text()
        adMarksView = text()
        nextVideoView = text().apply { visibility = View.GONE }
        previousVideoView = text().apply { visibility = View.GONE }
        // The transport buttons replay a media key through sendKey, so the controller handles a
        // click the same way it handles that key.
        rewindButton = button("<<", PlayerControls.Button.REWIND) { sendKey(KeyEvent.KEYCODE_MEDIA_REWIND) }
        playPauseButton = button("||", PlayerControls.Button.PLAY_PAUSE) { togglePlayPause() }
        fastForwardButton = button(">>", PlayerControls.Button.FAST_FORWARD) { sendKey(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) }
        captionsButton = button("CC", PlayerControls.Button.CAPTIONS) { sendKey(KeyEvent.KEYCODE_CAPTIONS) }

        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            listOf(rewindButton, playPauseButton, fastForwardButton, captionsButton).forEach { addView(it) }
        }
        val times = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(elapsedView)
            // Zero width with weight 1 gives the seek bar all the width left between the two time
            // labels.
            addView(seekBar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(remainingView)
        }
        // Both buttons were assigned just above, so they are non-null here.
        vodViews = listOf(rewindButton!!, fastForwardButton!!, times, adMarksView!!)

        root = LinearLayout(context).apply {
            id = R.id.controls_container
            orientation = LinearLayout.VERTICAL
            // the metadata, seek bar and buttons sit together at the bottom, inside the TV's safe margins
            gravity = Gravity.BOTTOM
            setPadding(dp(48), dp(27), dp(48), dp(27))
            listOf(mvpdLogoView, channelView, titleView, descriptionView, airingRulesView, tvRatingView,
                thumbnailView, times, adMarksView, buttons, previousVideoView, nextVideoView).forEach { addView(it) }
            // Applies any setShowing call made before the view existed.
            visibility = if (showing) View.VISIBLE else View.GONE
        }
        return root!!
    }

    override fun onDestroyView() {
        // Updates stop first, so no callback reaches views being torn down; onCleared runs last,
        // once the view is gone.
        notifications.clear()
        root = null
        super.onDestroyView()
        onCleared?.invoke()
    }

    /** True when the controls were up and this press hid them. */
    fun onBackPressed(): Boolean = controller?.backPressed() ?: false

    /**
     * Null is accepted and disables every press.
     */
    override fun setUpController(controller: PlayerControls.Controller?) {
        this.controller = controller
    }

    override fun setMetadata(channel: String, title: String?, description: String?, imageUrl: String, airingRules: CharSequence) {
        // The controller sends the release line third and the long description fourth.
        channelView?.text = channel
        // an episode's title comes as HTML ("S1 E2&nbsp;&nbsp;Title")
        titleView?.text = title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        descriptionView?.text = imageUrl
        // Blank parts are dropped before joining, so an empty description with "TV-14" gives just
        // "TV-14", while both present give "description  |  TV-14".
        airingRulesView?.text = listOf(description.orEmpty(), airingRules.toString())
            .filter { it.isNotBlank() }
            .joinToString("  |  ")
    }

    override fun syncPlayPauseButtonState(pause: Boolean) {
        // pause is true while the video plays, so the button offers to pause it.
        playPauseButton?.text = if (pause) "||" else ">"
    }

    override fun pressFastForwardButton() {
        // Shows the pressed look while the controller fast-forwards; unPressFastForwardButton
        // clears it.
        fastForwardButton?.isPressed = true
    }

    override fun unPressFastForwardButton() {
        fastForwardButton?.isPressed = false
    }

    override fun announceFastForward(text: String?) = announce(text)

    override fun pressRewindButton() {
        rewindButton?.isPressed = true
    }

    override fun unPressRewindButton() {
        rewindButton?.isPressed = false
    }

    override fun announceRewind(text: String?) = announce(text)

    override fun setAdBreakWatched(index: Int) {
        // The break's mark drops out of the list on the redraw that follows at once.
        watchedBreaks.add(index)
        updateAdMarks()
    }

    override fun setVodViewsVisibility(visible: Boolean) {
        vodViews.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    override fun focusOnPlayPauseButton() {
        playPauseButton?.requestFocus()
    }

    override fun onReady(duration: Long?, breakPoints: FloatArray?, multipleMediaTracks: Boolean) {
        // A null duration is treated as unknown (0), and setUpNotifications then takes the
        // player's duration instead.
        durationMs = duration ?: 0
        this.breakPoints = breakPoints
        // The seek bar counts in milliseconds, matching currentTime.
        seekBar?.max = durationMs.toInt()
        captionsButton?.visibility = if (multipleMediaTracks) View.VISIBLE else View.GONE
        // Both redraws depend on the duration just stored.
        updateAdMarks()
        updateTimes()
    }

    /**
     * Hides the controls for the ad; exitAdDisplayState does not show them again.
     */
    override fun enterAdDisplayState() {
        inAd = true
        setShowing(false)
    }

    override fun exitAdDisplayState() {
        inAd = false
    }

    override fun announceAdStarting() = announce("Ad starting")

    override fun setMvpdLogo(mvpdLogoUrl: String?) {
        mvpdLogoView?.let { logo ->
            if (mvpdLogoUrl.isNullOrEmpty()) {
                logo.visibility = View.GONE
            } else {
                logo.visibility = View.VISIBLE
                // Glide.with(this) ties the load to the fragment's lifecycle.
                Glide.with(this).load(mvpdLogoUrl).into(logo)
            }
        }
    }

    override fun focusOnCaptionsButton() {
        captionsButton?.requestFocus()
    }

    override fun setBufferedProgress(bufferPercentage: Int) {
        // Scales the percentage to the bar's max in Long: with a max of 30,000,000 and 80%,
        // 30,000,000 × 80 would pass Int's limit before the division, and the result is
        // 24,000,000.
        seekBar?.let { it.secondaryProgress = (it.max.toLong() * bufferPercentage / 100).toInt() }
    }

    override fun setUpNextVideo(nextVideoTitle: String?) {
        nextVideoView?.text = nextVideoTitle
        // A null or empty title hides the line rather than showing it blank.
        nextVideoView?.visibility = if (nextVideoTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setUpPreviousVideo(previousVideoTitle: String?) {
        previousVideoView?.text = previousVideoTitle
        previousVideoView?.visibility = if (previousVideoTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setUpNotifications(context: Context, channel: String?, player: MediaPlayer, ads: Ads?, playbackType: PlaybackType?) {
        // Drops any earlier subscriptions, so a repeat call does not double the updates.
        notifications.clear()
        // A null channel keeps whatever setMetadata put there.
        channel?.let { channelView?.text = it }
        notifications.add(player.positionUpdatedObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ position -> if (!player.isInAd) setCurrentTime(position) }, { }))
        notifications.add(player.bufferingUpdateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setBufferedProgress(it) }, { }))
        // The player's duration is used only when onReady gave none.
        if (durationMs <= 0) {
            durationMs = player.duration.toLong()
            seekBar?.max = durationMs.toInt()
        }
        // Seeds the times at once instead of waiting for the first position update.
        setCurrentTime(player.getCurrentPosition(TimeUnit.MILLISECONDS).toInt())
    }

    override fun showThumbnail(thumbnailUrl: String?) {
        // Before onCreateView there is no view to load into.
        val thumbnail = thumbnailView ?: return
        if (thumbnailUrl.isNullOrEmpty()) {
            hideThumbnail()
            return
        }
        thumbnail.visibility = View.VISIBLE
        Glide.with(this).load(thumbnailUrl).into(thumbnail)
    }

    override fun hideThumbnail() {
        thumbnailView?.visibility = View.GONE
    }

    override fun setTvRatingVisibility(visible: Boolean) {
        tvRatingView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun syncCaptionsButtonState(captionsEnabled: Boolean, captionsVisible: Boolean) {
        // Selected marks captions as on; visibility is set separately.
        captionsButton?.isSelected = captionsEnabled
        captionsButton?.visibility = if (captionsVisible) View.VISIBLE else View.GONE
    }

    /** Shows the button in the captions' state; the controller has already applied it. */
    override fun pressOnCaptionsButton(captionsEnabled: Boolean) {
        captionsButton?.isSelected = captionsEnabled
    }

    /**
     * Shown only when the host activity is a BaseActivity; an empty instrumentation code is passed
     * as null.
     */
    override fun showPromptDialog(error: ErrorContent) {
        (activity as? BaseActivity)?.showPromptDialog(
            layoutResourceId = R.layout.dialog_prompt_vertical,
            title = error.title,
            message = error.message,
            confirmText = getString(R.string.retry),
            rejectText = getString(R.string.cancel),
            errorCode = error.instrumentationCode.takeIf { it.isNotEmpty() },
            confirm = error.primaryButtonAction,
            reject = error.secondaryButtonAction
        )
    }

    private fun togglePlayPause() {
        val controller = controller ?: return
        if (controller.isPlaying) controller.pause() else controller.resume()
        // Reads isPlaying after the call, so once playback resumes the button shows "||".
        syncPlayPauseButtonState(controller.isPlaying)
    }

    private fun sendKey(keyCode: Int) {
        val controller = controller ?: return
        // A down followed by an up, making one full key press.
        controller.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        controller.onKeyUp(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    private fun announce(text: String?) {
        // Skipped once the fragment is detached, and for null or empty text.
        val context = context ?: return
        if (!text.isNullOrEmpty()) AccessibilityUtil.announceForAccessibility(context, text = text)
    }

    private fun updateTimes() {
        seekBar?.progress = currentTime
        elapsedView?.text = millisecondsToMetaFormat(currentTime.toLong())
        // Remaining time is duration minus position, floored at 0: with a duration of 600,000 and
        // a position of 150,000, it shows "-" followed by 450,000 ms formatted.
        remainingView?.text = if (durationMs > 0) "-" + millisecondsToMetaFormat(Math.max(0, durationMs - currentTime)) else ""
    }

    /** One mark per ad break (a fraction of the duration), at its time; watched breaks are left out. */
    private fun updateAdMarks() {
        // With points [0.25, 0.5], a duration of 1,200,000 ms and break 0 watched, a single mark
        // at 600,000 ms is shown; with no break points the text is empty.
        adMarksView?.text = breakPoints?.withIndex()
            ?.filter { it.index !in watchedBreaks }
            ?.joinToString(" ") { millisecondsToMetaFormat((it.value * durationMs).toLong()) } ?: ""
    }
}
