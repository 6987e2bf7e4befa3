/*
 * The TV version of the How It Works tab. Each time the tab becomes active it asks the presenter
 * to load content. When the data arrives it fills the text views, shrinks the cashing-in widget,
 * sets up a focusable learn-more button and, if allowed, starts an embedded ExoPlayer video. Focus
 * changes on the button scale it and swap its background, text colour and icon. The drawable
 * fields cache loaded icons between swaps. Deactivating the tab stops the player, hides the video
 * views and cancels the presenter's tracking and work. onViewCreated must bind the lateinit views
 * before any content or tab callback uses them.
 */
package com.evdarix.ui.home.howItWorks

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.api.HowItWorks
import com.evdarix.data.DataStore

class HowItWorksFragmentTV: HowItWorksFragment() {

    companion object {
        fun newInstance() = HowItWorksFragmentTV()
    }

    lateinit var embedVideoPlayerView: PlayerView
    lateinit var embedVideoPlayerViewTopGradient: FrameLayout
    lateinit var learnMoreButton: LinearLayout
    /**
     * Set once, from the icon's width on the first style update, and then passed to every icon
     * load. If the icon has not been laid out yet, this stores 0 and keeps it.
     */
    var defaultIconWidth: Int? = null
    /**
     * These hold the last icon loaded for each focus state, so a style switch can show it before
     * the new load finishes.
     */
    var buttonIconActiveDrawable: Drawable? = null
    var buttonIconInactiveDrawable: Drawable? = null

    override val layoutResId: Int by lazy { R.layout.activity_home_how_it_works_tv }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        embedVideoPlayerView = view.findViewById(R.id.howItWorks_embed_videoPlayerView)
        embedVideoPlayerViewTopGradient = view.findViewById(R.id.howItWorks_embed_video_topGradient)
        learnMoreButton = view.findViewById(R.id.howItWorks_learnMore_btn_container)
    }

    override fun setHowItWorksContent(howItWorksData: HowItWorks) {
        super.setHowItWorksContent(howItWorksData)
        view?.findViewById<AppCompatTextView>(R.id.howItWorks_help_url)?.setText(howItWorksData.learnMoreUrl)
        view?.findViewById<AppCompatTextView>(R.id.howItWorks_title)?.text = howItWorksData.title
        view?.findViewById<AppCompatTextView>(R.id.howItWorks_help_title)?.text = howItWorksData.learnMoreCtaFormat
        view?.findViewById<AppCompatTextView>(R.id.howItWorks_help_url)?.text = howItWorksData.learnMoreUrlDisplay
        // Runs on every content delivery, so the button setup and video start below repeat for
        // each load.
        adaptLayoutForTV()
    }

    override fun onTabbedActive() {
        super.onTabbedActive()
        // Content is reloaded on every activation, and with it the embedded video restarts.
        presenter.loadHowItWorks()
    }

    override fun onTabbedInactive() {
        super.onTabbedInactive()
        resetEmbedVideoPlayer()
    }

    private fun setupLearnMoreButton() {
        learnMoreButton = root.findViewById<LinearLayout>(R.id.howItWorks_learnMore_btn_container).apply {
            findViewById<AppCompatTextView>(R.id.howItWorks_learnMore_btn_text).text = howItWorksData?.videoButtonText
            setOnClickListener {
                howItWorksData?.videoUrl?.let { videoUrl -> playHowItWorksVideo(videoUrl) }
            }
            setOnFocusChangeListener { view, focusChanged ->
                applyViewFocusTransform(view, focusChanged)
            }
            // Inside apply, isFocused is the container's own focus state, so the first style
            // matches the button's current focus.
            updateLearnMoreButtonStyle(isFocused)
        }
    }

    private fun updateLearnMoreButtonStyle(isFocused: Boolean) {
        root.findViewById<LinearLayout>(R.id.howItWorks_learnMore_btn_container).apply {
            // Focused gives a solid accent background with black text. Unfocused gives a white
            // outline with white text.
            background = ContextCompat.getDrawable(parentActivity, if(isFocused) R.drawable.btn_solid_accent_learn_more_tv else R.drawable.btn_line_white_learn_more_tv)
            findViewById<AppCompatTextView>(R.id.howItWorks_learnMore_btn_text).setTextColor(ContextCompat.getColor(parentActivity, if(isFocused) android.R.color.black else android.R.color.white))
            val iconView = findViewById<AppCompatImageView>(R.id.howItWorks_learnMore_btn_icon)
            val spacer = findViewById<FrameLayout>(R.id.howItWorks_learnMore_btn_endSpacer)
            if(defaultIconWidth == null) defaultIconWidth = iconView.width
            val fallbackIconDrawable = ColorDrawable(ContextCompat.getColor(parentActivity, android.R.color.transparent))
            // When nothing is cached for that state, a transparent ColorDrawable fills the slot
            // until the presenter's load completes.
            iconView.setImageDrawable(if(isFocused) buttonIconActiveDrawable ?: fallbackIconDrawable else buttonIconInactiveDrawable ?: fallbackIconDrawable)
            // Inside this lambda, isFocused is the method parameter, so the callback caches into
            // the slot for the state that was asked for.
            presenter.loadLearnMoreIconImage(iconView, defaultIconWidth, spacer, if(isFocused) howItWorksData?.videoButtonIconActive else howItWorksData?.videoButtonIcon) {
                // Keep the loaded icon so the next style switch can show it right away
                if(isFocused) buttonIconActiveDrawable = iconView.drawable else buttonIconInactiveDrawable = iconView.drawable
            }
        }
    }

    private fun adaptLayoutForTV() {
        cashingInWidget.apply {
            // The widget is drawn at 80% size, and its root keeps its other margins but gets a
            // bottom margin of 8 pixels.
            scaleX = 0.8f
            scaleY = 0.8f
            findViewById<LinearLayout>(R.id.widget_cashingIn_root).apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    8
                )
            }
            findViewById<AppCompatTextView>(R.id.widget_cashingIn_main_title).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            setupLearnMoreButton()
            playEmbeddedVideo(howItWorksData?.videoUrl)
            matchAutoTextSizeBySmallest(listOf<AppCompatTextView>(
                findViewById(R.id.widget_cashingIn_halfHour_title),
                findViewById(R.id.widget_cashingIn_oneHour_title),
                findViewById(R.id.widget_cashingIn_movie_title)
            ))
        }
    }

    private fun playEmbeddedVideo(videoUrl: String?) {
        // Stops a content load that lands after the tab was deactivated from starting playback.
        if(!isTabbedActive) return
        // Playback needs a non-empty URL and the DataStore flag. If either is missing, the player
        // views keep whatever state they had.
        if(!videoUrl.isNullOrEmpty() && DataStore.instance.shouldShowHowItWorksEmbedVideo) {
            val videoPlaybackUri: Uri = Uri.parse(videoUrl)
            // Releases any player from an earlier content load before this one replaces it on the
            // view.
            embedVideoPlayerView.player?.release()
            val videoPlayer = ExoPlayerFactory.newSimpleInstance(parentActivity)
            // These flags are captured per player, so each new player reports its start and begins
            // time tracking once.
            var startedTracked = false
            var timeTrackingStarted = false
            val dataSourceFactory = DefaultDataSourceFactory(parentActivity, Util.getUserAgent(parentActivity, "com.evdarix"))
            val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoPlaybackUri)
            videoPlayer.prepare(videoSource)
            videoPlayer.addListener(object: Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when(playbackState) {
                        // READY can fire again after buffering or seeking. The flags keep the
                        // analytics from repeating, while the visibility calls simply repeat.
                        Player.STATE_READY -> {
                            if(!startedTracked) {
                                startedTracked = true
                                presenter.trackHowItWorksVideo(AmplitudeEvent.PROMO_VIDEO_STARTED, howItWorksData?.videoId)
                            }
                            embedVideoPlayerView.visibility = View.VISIBLE
                            embedVideoPlayerViewTopGradient.visibility = View.VISIBLE
                            // Time tracking begins only on a READY state where playback is set to
                            // run.
                            if(videoPlayer.playWhenReady && !timeTrackingStarted) {
                                timeTrackingStarted = true
                                presenter.startEmbedPlaybackTimeTracking()
                            }
                        }
                        // This has no once-only guard, so the completed event is sent on every
                        // transition into ENDED.
                        Player.STATE_ENDED -> {
                            presenter.trackHowItWorksVideo(AmplitudeEvent.PROMO_VIDEO_COMPLETED, howItWorksData?.videoId)
                            embedVideoPlayerViewTopGradient.visibility = View.INVISIBLE
                            embedVideoPlayerView.visibility = View.INVISIBLE
                        }
                    }
                }
            })
            videoPlayer.playWhenReady = true
            // The player runs without on-screen controls, and the view shows it only after the
            // first READY.
            embedVideoPlayerView.useController = false
            embedVideoPlayerView.player = videoPlayer
        }
    }

    override fun resetEmbedVideoPlayer() {
        // Stops and resets the player but does not release it. Release happens when
        // playEmbeddedVideo installs the next player.
        embedVideoPlayerView.player?.stop(true)
        embedVideoPlayerView.visibility = View.INVISIBLE
        embedVideoPlayerViewTopGradient.visibility = View.INVISIBLE
        presenter.cancelEmbedPlaybackTimeTracking()
        // Besides the time tracking, all presenter work is disposed whenever the tab goes
        // inactive.
        presenter.disposeAll()
    }

    private fun applyViewFocusTransform(view: View, focused: Boolean) {
        // A focused view grows to 120% over 150 ms and shrinks back to 100% on blur.
        val scaleValue = if(focused) 1.2f else 1f
        view.animate().scaleX(scaleValue).setDuration(150L)
        view.animate().scaleY(scaleValue).setDuration(150L)
        // Only the learn-more container gets the style swap. Any other view passed here is just
        // scaled.
        when(view) {
            root.findViewById<LinearLayout>(R.id.howItWorks_learnMore_btn_container) -> {
                updateLearnMoreButtonStyle(focused)
            }
        }
    }

}
