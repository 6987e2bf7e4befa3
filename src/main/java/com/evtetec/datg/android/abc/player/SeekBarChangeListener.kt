/*
 * Turns seek bar drags into presenter calls and a thumbnail preview. Each user-driven position is
 * rounded down to a whole second, sent to the presenter and pushed into a subject. The pipeline
 * built in init drops repeats, looks up a thumbnail URL and loads it into previewImage. While it
 * loads, progressBar shows; afterwards the time label shows. Start-touch records whether playback
 * was running and shows the preview. Stop-touch seeks, resumes only if playback had been running,
 * and hides the preview views.
 */
package com.evtetec.datg.android.abc.player

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.toMetaFormat
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.player.SeekBarWithMarks

import android.graphics.drawable.Drawable

import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject

class SeekBarChangeListener(
    private val presenter: VodPlayer.Presenter,
    private val requestManager: RequestManager,
    internal val thumbnailTime: TextView,
    internal val previewImage: ImageView,
    internal val progressBar: ProgressBar,
    private val showThumbAlways: Boolean
) : SeekBar.OnSeekBarChangeListener {

    /**
     * This is set in onStartTrackingTouch and read in onStopTrackingTouch, so it is only
     * meaningful between those two calls.
     */
    private var wasPlaying = false

    private val previewImageChangedSubject: PublishSubject<Int> = PublishSubject.create()

    init {
        // Drags within one second repeat the same rounded value. For example, 65,400 and 65,900
        // both become 65,000, so distinctUntilChanged triggers one load, not two.
        previewImageChangedSubject
            .distinctUntilChanged()
            .toFlowable(BackpressureStrategy.DROP)
            .map {
                // The time travels with the URL so the subscriber can label the frame it loaded.
                presenter.getThumbnailUrlForTime(it) to it
            }
            .filter {
                // An empty URL means no load, so the preview keeps whatever image it last showed.
                it.first.isNotEmpty()
            }
            .subscribe { pair ->
                requestManager.load(pair.first)
                    .placeholder(R.color.dialogBackgroundDark)
                    .dontAnimate()
                    .into(object : DrawableImageViewTarget(previewImage) {
                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                            progressBar.setVisible(true)
                            thumbnailTime.setVisible(false)
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            super.onResourceReady(resource, transition)
                            progressBar.setVisible(false)
                            // onStopTrackingTouch sets the preview to GONE. This check stops a
                            // load that finishes after the drag ends from showing the label again.
                            if (previewImage.getVisible()) {
                                thumbnailTime.setVisible(true)
                                thumbnailTime.text = pair.second.toMetaFormat()
                            }
                        }
                    })
            }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // For example, 12,345 ms becomes 12,000 ms.
            val millis = progress.roundMillisToPreviousSecondInMillis()
            presenter.updateSeekBarPosition(millis)
            previewImageChangedSubject.onNext(millis)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // This is read before startSeek, so it reflects the play state from before the seek began.
        wasPlaying = !presenter.isVideoPaused
        presenter.startSeek()
        (seekBar as? SeekBarWithMarks)?.showingThumb = true
        thumbnailTime.setVisible(true)
        previewImage.setVisible(true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A null seekBar seeks to 0.
        val millis = (seekBar?.progress ?: 0).roundMillisToPreviousSecondInMillis()
        if (wasPlaying)
            presenter.seekToAndResume(millis)
        else
            presenter.seekTo(millis)
        // With showThumbAlways set, the thumb stays visible after the drag.
        if (!showThumbAlways)
            (seekBar as? SeekBarWithMarks)?.showingThumb = false
        thumbnailTime.visibility = View.GONE
        previewImage.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    /**
     * Integer division drops the remainder, so 1,999 becomes 1,000.
     */
    private fun Int.roundMillisToPreviousSecondInMillis() = (this / 1000) * 1000
}
