/*
 * Shows an explainer screen that hides its content behind a loading spinner on each start, then
 * fills the earn and spend texts, two cost widgets and a video thumbnail once setHowItWorksContent
 * receives a HowItWorks object. The received data is kept in howItWorksData so the widget setup
 * methods and the video playback callbacks can read it later. The three cost values are padded
 * with asterisks after layout so they show the same character count. After a configuration change,
 * the three cost titles get one shared autosize. Each scroll change stores the offset in the
 * parent activity's per-tab map and asks that activity to reposition its header.
 */
package com.evdarix.ui.home.howItWorks

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.api.HowItWorks
import com.evdarix.api.NonstopHomeTab
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.base.MvpFragment
import com.evdarix.ui.home.BaseHomeActivity
import com.evdarix.ui.home.TrackingVideoPlayerActivity
import com.evdarix.ui.home.VideoPlayerActivityCallbacks
import kotlin.math.max

open class HowItWorksFragment : MvpFragment<HowItWorksPresenter, HowItWorksView>(), HowItWorksView {
    override val layoutResId: Int by lazy { R.layout.activity_home_how_it_works }
    override val presenter: HowItWorksPresenter by lazy { HowItWorksPresenter() }


    /**
     * Hidden in onStart and shown again only by setHowItWorksContent.
     */
    override lateinit var root: View
    var howItWorksScrollView: NestedScrollView? = null
    lateinit var howItWorksLoadingSpinner: ProgressBar

    var videoThumbnailContainer: ConstraintLayout? = null
    lateinit var cashingInWidget: FrameLayout
    lateinit var earnPointsWidget: ConstraintLayout

    /**
     * Set by an unchecked cast in onViewCreated, which throws if the host activity is not a
     * BaseHomeActivity.
     */
    lateinit var parentActivity: BaseHomeActivity

    /**
     * Null until setHowItWorksContent runs; while it is null, the setup methods do nothing and the
     * video callbacks send a null video id.
     */
    internal var howItWorksData : HowItWorks? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.howItWorks_root)
        howItWorksScrollView = view.findViewById(R.id.howItWorks_scrollView)
        videoThumbnailContainer = view.findViewById(R.id.howItWorks_videoThumbnail_container)
        howItWorksLoadingSpinner = view.findViewById(R.id.howItWorks_loadingSpinner)
        cashingInWidget = view.findViewById(R.id.howItWorks_cashingIn_widget)
        earnPointsWidget = view.findViewById(R.id.howItWorks_earnPoints_widget)

        parentActivity = (activity as BaseHomeActivity)
    }

    /**
     * Every start hides the content again, so the screen stays on the spinner until
     * setHowItWorksContent is called again.
     */
    override fun onStart() {
        super.onStart()
        howItWorksScrollView?.setOnScrollChangeListener(scrollListener)

        howItWorksLoadingSpinner.visibility = View.VISIBLE
        root.visibility = View.INVISIBLE
    }

    /**
     * The field is assigned first because setupCashingInWidget and setupEarnPointsWidget read the
     * field, not this parameter.
     */
    override fun setHowItWorksContent(howItWorksData: HowItWorks) {
        this.howItWorksData = howItWorksData

        howItWorksLoadingSpinner.visibility = View.INVISIBLE
        root.visibility = View.VISIBLE

        // A missing video URL is passed to the player as an empty string.
        videoThumbnailContainer?.setOnClickListener { playHowItWorksVideo(howItWorksData.videoUrl ?: "") }

        view?.findViewById<AppCompatTextView>(R.id.howItWorks_earnPoints_title)?.text = howItWorksData.earnPointsSummary.title
        view?.findViewById<AppCompatTextView>(R.id.howItWorks_earnPoints_description)?.text = howItWorksData.earnPointsSummary.description
        view?.findViewById<AppCompatTextView>(R.id.howItWorks_spendPoints_title)?.text = howItWorksData.spendCostSummary.title
        view?.findViewById<AppCompatTextView>(R.id.howItWorks_spendPoints_description)?.text = howItWorksData.spendCostSummary.description

        setupCashingInWidget()
        setupEarnPointsWidget()
    }

    override fun resetEmbedVideoPlayer() {
    }

    internal fun playHowItWorksVideo(url: String) {
        // Start, completion and early exit each map to their own analytics event; the video id is
        // read from howItWorksData when the callback fires, not when playback is launched.
        TrackingVideoPlayerActivity.start(parentActivity, url, false, true, object:VideoPlayerActivityCallbacks{
            override fun onPlaybackStarted() {
                presenter.trackHowItWorksVideo(AmplitudeEvent.PROMO_VIDEO_STARTED, howItWorksData?.videoId)
            }

            override fun onPlaybackComplete() {
                presenter.trackHowItWorksVideo(AmplitudeEvent.PROMO_VIDEO_COMPLETED, howItWorksData?.videoId)
            }

            override fun onEarlyExit() {
                presenter.trackHowItWorksVideo(AmplitudeEvent.PROMO_VIDEO_ENDED, howItWorksData?.videoId)
            }
        })
    }

    /**
     * The field is copied into a local so that apply works on one snapshot and is skipped when no
     * data has arrived.
     */
    private fun setupEarnPointsWidget(){
        val localWatchSummary = howItWorksData

        localWatchSummary?.apply {
            val valueTimeSpan = earnPointsWidget.findViewById<AppCompatTextView>(R.id.widget_earnPoints_timeValue)
            val titleTimeSpan = earnPointsWidget.findViewById<AppCompatTextView>(R.id.widget_earnPoints_timeUnit)
            val valuePoints = earnPointsWidget.findViewById<AppCompatTextView>(R.id.widget_earnPoints_pointsValue)

            valueTimeSpan.text = earnPointsSummary.timeSpan
            titleTimeSpan.text = earnPointsSummary.timeSpanDescription
            valuePoints.text = earnPointsSummary.points
       }
    }

    /**
     * Fills the three cost values and titles, then schedules padding so the values line up by
     * character count.
     */
    private fun setupCashingInWidget() {
        val localCostSummary = howItWorksData

        localCostSummary?.apply {
            val valueHalfHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_halfHour_value)
            val valueOneHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_oneHour_value)
            val valueMovieHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_movie_value)
            valueHalfHourCost.text = spendCostSummary.halfHourEpisodeCost.toString()
            valueOneHourCost.text = spendCostSummary.hourEpisodeCost.toString()
            valueMovieHourCost.text = spendCostSummary.movieCost.toString()

            val titleHalfHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_halfHour_title)
            val titleOneHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_oneHour_title)
            val titleMovieHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_movie_title)
            titleHalfHourCost.text = spendCostSummary.halfHourEpisodeDescription
            titleOneHourCost.text = spendCostSummary.hourEpisodeDescription
            titleMovieHourCost.text = spendCostSummary.movieDescription

            // Apply padding to costs so that they all appear with the same number of characters.
            val halfHourLength: Int = valueHalfHourCost.text.length
            val oneHourLength: Int = valueOneHourCost.text.length
            val movieHourLength: Int = valueMovieHourCost.text.length
            // Example: values "50", "100" and "1000" give lengths 2, 3 and 4, so paddingChars is 4
            // and the views get 2, 1 and 0 asterisks.
            val paddingChars = max(halfHourLength, max(oneHourLength, movieHourLength))

            // wait until layout is ready before setting the padding
            view?.post {
                // Lengths are read again inside the posted block; a view that is already the
                // longest gets a zero count and an empty padding string.
                padTextViewCharCount(valueHalfHourCost, paddingChars - valueHalfHourCost.text.length)
                padTextViewCharCount(valueOneHourCost, paddingChars - valueOneHourCost.text.length)
                padTextViewCharCount(valueMovieHourCost, paddingChars - valueMovieHourCost.text.length)
            }
        }
    }

    /**
     * After a 100 ms delay, the titles' current autosized sizes are read again and the three are
     * set to the smallest one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        view?.postDelayed(Runnable {
            val titleHalfHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_halfHour_title)
            val titleOneHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_oneHour_title)
            val titleMovieHourCost = cashingInWidget.findViewById<AppCompatTextView>(R.id.widget_cashingIn_movie_title)
            matchAutoTextSizeBySmallest(listOf(titleHalfHourCost, titleOneHourCost, titleMovieHourCost))
        }, 100)

    }

    /**
     * Builds a SpannableString from the current text plus padEndBy asterisks, with
     * R.color.transparent applied from the original text length over the padding length. When the
     * fragment has no context, the result is null and that null becomes the view's text.
     */
    private fun padTextViewCharCount(textView: AppCompatTextView, padEndBy: Int){
        // pad value by a number of characters so each cost is the same length
        val paddingString = "*".repeat(padEndBy)
        val paddedCostText: SpannableString? =
            context?.let { SpannableStringService(it).appendString(textView.text.toString()).appendString(paddingString).applyHighlightColour(R.color.transparent, textView.text.length, paddingString.length).build()
            }

        textView.text = paddedCostText
    }

    /**
     * Reads each view's current text size in pixels, takes the smallest and truncates it to Int.
     * It then sets a uniform autosize range from that size to one pixel above it, in 1 px steps,
     * so every view lands at about the same size. For example, sizes 14.6, 12.9 and 13.2 give a
     * range of 12 to 13 px. An empty list gives null, and nothing is changed.
     */
    fun matchAutoTextSizeBySmallest(textViews: List<AppCompatTextView>) {

        // Find smallest autosize text to apply for all
        val minSize: Int? = textViews.map { it.textSize }.minOrNull()?.toInt()
        if (minSize != null)
            for (textView in textViews) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    textView,
                    minSize,
                    minSize + 1,
                    1, TypedValue.COMPLEX_UNIT_PX
                )
            }
    }

    /**
     * The listener ignores its arguments and reads scrollY from the field. It stores the offset
     * under the HOW_IT_WORKS key before the activity repositions its header.
     */
    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        howItWorksScrollView?.scrollY?.let {parentActivity.verticalScrollValues[NonstopHomeTab.HOW_IT_WORKS] = it}
        parentActivity.updateHeaderContainerPosition()
    }

    companion object {
        fun newInstance() = HowItWorksFragment()
    }
}
