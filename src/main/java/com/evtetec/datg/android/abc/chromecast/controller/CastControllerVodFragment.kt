/*
 * Runs the expanded cast controller screen for on-demand video. A presenter, injected through a
 * module built around this fragment, pushes position, play state, artwork, caption state and ad
 * progress into the view methods, and taps and seek-bar drags go back to it. The scrub controls
 * and the ad countdown are shown as two exclusive groups, so showing one group hides the other.
 * The seek-bar listener captures the presenter, so injection must happen before onStart.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastControllerVodModule
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.roundMillisToPreviousSecondInMillis
import com.evtetec.datg.android.abc.common.extensions.toMetaFormat
import com.evtetec.datg.android.abc.common.ui.player.SeekBarWithMarks
import com.evtetec.datg.android.abc.common.ui.player.multilanguage.MultiLanguageDialogFragment
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdBreak
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.TextTrack
import kotlinx.android.synthetic.main.fragment_vod_expanded_controls.*
import javax.inject.Inject

class CastControllerVodFragment : CastControllerFragment(), CastControllerVod.View {

    @Inject
    lateinit var presenter: CastControllerVod.Presenter

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    private var controlsVisible = false
    private var adViewsVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vod_expanded_controls, container, false)
    }

    /**
     * Builds a subcomponent with CastControllerVodModule bound to this view and fills both
     * lateinit fields; touching either field before this runs throws.
     */
    override fun inject() {
        getApplicationComponent()
                .plus(CastControllerVodModule(this)).inject(this)
    }

    override fun onStart() {
        super.onStart()
        setupSeekBars()
    }

    /**
     * Hands the same injected presenter to the base class, so both levels talk to one instance.
     */
    override val basePresenter get() = presenter

    override fun setupClickListeners() {
        super.setupClickListeners()

        playPauseButton.setOnClickListener { presenter.togglePlayback() }
        rewindButton.setOnClickListener { presenter.rewind() }
        castCaptionsButton.setOnClickListener { presenter.showMultiLanguagePrompt() }
    }

    override fun showMultiLanguagePrompt(audioTracks: List<AudioTrack>, textTracks: List<TextTrack>, selectedAudioTrack: Int, selectedTextTrack: Int) {
        // Casts the host activity, so this throws if the fragment is hosted by any other activity
        // type.
        MultiLanguageDialogFragment.show(activity as CastExpandedControllerActivity, audioTracks, textTracks, selectedAudioTrack, selectedTextTrack, geoStatusRepository, presenter)
    }

    /**
     * Example: position 65400 and length 120000 round to 65000, so the bar gets the exact 65400
     * while the labels show 65000 elapsed and 55000 remaining. Every call also re-shows the
     * controls and hides the ad views.
     */
    override fun updateElapsedPosition(position: Int, length: Int) {
        val roundedPosition = position.roundMillisToPreviousSecondInMillis()
        setControlsVisible(true)

        timeElapsedSeekBar.max = length
        timeElapsedSeekBar.progress = position
        timeElapsedView.text = roundedPosition.toMetaFormat(length)
        totalTimeView.text = (length - roundedPosition).toMetaFormat(length)
    }

    override fun updatePlaybackImage(assetUrl: String) {
        Glide.with(this)
                .load(assetUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.cast_drawable_fallback)
                .error(R.drawable.cast_drawable_fallback)
                .centerCrop()
                .into(castTheme)
    }

    override fun updatePlayPauseButton(isPlaying: Boolean) {
        // Level 0 is used while playing and 1 while paused; which icon each level shows depends on
        // the button's drawable.
        val imageLevel = if (isPlaying) 0 else 1
        playPauseButton?.setImageLevel(imageLevel)
    }

    override fun updateCaptioningButton(enabled: Boolean) {
        castCaptionsButton.isActivated = enabled
    }

    /**
     * Indexes with no matching ad break are skipped by getOrNull, and a null list skips them all.
     * The invalidate forces the bar to redraw the changed marks.
     */
    override fun updateAdWatched(adBreakIndexes: List<Int>) {
        adBreakIndexes.forEach {
            timeElapsedSeekBar.receiverAdBreaks?.getOrNull(it)?.setHasBeenWatched(true)
        }

        timeElapsedSeekBar.invalidate()
    }

    /**
     * Showing the ad views hides the scrub controls until the next elapsed-position update.
     */
    override fun updateAdProgress(adBreakIndex: Int, adCount: Int, remainingDuration: Int) {
        setAdViewsVisible(true)

        // add one because arrays start at zero, not one
        castAdIndexTextView.text = getString(R.string.cast_vod_ad_index_format, adBreakIndex + 1, adCount)
        // The remaining duration is also passed as the length that toMetaFormat formats against.
        castAdDurationTextView.text = getString(R.string.cast_vod_ad_resume_in, remainingDuration.toMetaFormat(remainingDuration))
    }

    /**
     * Indexes passed later to updateAdWatched point into this adBreaks list.
     */
    override fun setAdMarkers(adMarkers: List<Int>, adBreaks: List<ReceiverAdBreak>) {
        timeElapsedSeekBar.markersPercentage = adMarkers
        timeElapsedSeekBar.receiverAdBreaks = adBreaks
    }

    /**
     * The two visibility setters call each other only with false, so the recursion stops after one
     * extra call.
     */
    private fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        timeElapsedSeekBar.setVisible(visible)
        timeElapsedView.setVisible(visible)
        totalTimeView.setVisible(visible)
        rewindButton.setVisible(visible)
        castCaptionsButton.setVisible(visible)

        if (visible) {
            setAdViewsVisible(false)
        }
    }

    private fun setAdViewsVisible(visible: Boolean) {
        adViewsVisible = visible
        castAdDurationTextView.setVisible(visible)
        castAdIndexTextView.setVisible(visible)

        if (visible) {
            setControlsVisible(false)
        }
    }

    private fun setupSeekBars() {
        timeElapsedSeekBar.setOnSeekBarChangeListener(SeekBarChangeListener(presenter, this))
    }

    private class SeekBarChangeListener(private val presenter: CastControllerVod.Presenter,
                                        private val view: CastControllerVod.View) : SeekBar.OnSeekBarChangeListener {

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // The flag stays set until onStopTrackingTouch clears it.
            presenter.isUserSeeking = true
            if (seekBar is SeekBarWithMarks) {
                seekBar.showingThumb = true
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // A dragged value of 42750 seeks to 42000, and a null bar seeks to 0. The flag is
            // cleared before seekTo is sent.
            val progress = seekBar?.progress?.roundMillisToPreviousSecondInMillis() ?: 0
            presenter.isUserSeeking = false
            presenter.seekTo(progress)
            if (seekBar is SeekBarWithMarks) {
                seekBar.showingThumb = false
            }
        }

        /**
         * This runs for drags and for code-set progress alike, so the time labels follow the thumb
         * while the user drags.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            view.updateElapsedPosition(progress, seekBar?.max ?: 0)
        }
    }
}
