/*
 * Shows a choice card for one piece of content, letting the user spend points to watch "nonstop"
 * or pick the standard option. The activity reads a content id from its intent, hands it to
 * ChoicePresenter, and renders what comes back through setContent, setImages and
 * setProgressBarWidth. Both buttons stay disabled behind a blocking view from onStart until
 * setContent has filled in the text. Each outcome is sent as a broadcast limited to the app's own
 * package, which the receiver built in the companion forwards to a NonstopChoiceCardDelegate. Two
 * drawables held in the companion act as a cache shared by all instances and are cleared in
 * finish.
 */
package com.evdarix.ui.choice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.api.Content
import com.evdarix.delegate.NonstopChoiceCardDelegate
import com.evdarix.service.ImageLoaderService
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.base.MvpActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class ChoiceActivity : MvpActivity<ChoicePresenter, ChoiceView>(), ChoiceView {

    /**
     * Read from the intent on every access; a missing extra gives an empty string rather than
     * null.
     */
    private val contentId: String
        get() = intent.getStringExtra(EXTRA_CONTENT_ID).orEmpty()

    override val layoutResId by lazy { R.layout.activity_choice_card }
    /**
     * Built on first access, so the id is taken from whatever intent the activity holds at that
     * moment.
     */
    override val presenter by lazy { ChoicePresenter(contentId) }

    /**
     * onWatchNonstopPressed reads its price, so a nonstop press before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var loadedContent: Content
    override lateinit var root: View

    private lateinit var backgroundImageView: AppCompatImageView
    private lateinit var logoImageTextPlaceholder: AppCompatTextView
    private lateinit var logoImageView: AppCompatImageView
    private lateinit var episodeInfoText: AppCompatTextView
    private lateinit var watchNonstopPrice: AppCompatTextView
    internal lateinit var watchStandardBtnText: AppCompatTextView
    internal lateinit var progressBarBackground: FrameLayout
    private lateinit var progressBarForeground: FrameLayout

    // optional views, may be absent from the layout
    private var spendPointsText: AppCompatTextView? = null
    internal var gainPointsHintText: AppCompatTextView? = null
    internal var skipAdsHintText: AppCompatTextView? = null

    internal lateinit var watchStandardBtn: RelativeLayout
    internal lateinit var watchNonstopBtn: RelativeLayout
    internal lateinit var watchNonstopIcon: AppCompatImageView
    internal lateinit var watchNonstopBtnText: AppCompatTextView
    /**
     * Both press handlers check this gate, and only toggleAllButtons changes it, so taps are
     * ignored until content is shown.
     */
    private var buttonsEnabled: Boolean = false

    companion object {
        const val EXTRA_CONTENT_ID = "EXTRA_CONTENT_ID"
        const val EXTRA_ACCESS_TOKEN = "EXTRA_ACCESS_TOKEN"
        const val ACTION_WATCH_NONSTOP = "com.evdarix.action.WATCH_NONSTOP"
        const val ACTION_WATCH_STANDARD = "com.evdarix.action.WATCH_STANDARD"
        const val ACTION_DISMISS = "com.evdarix.action.DISMISS"
        const val TIMER_DURATION_MS: Long = 30_000
        const val TIMER_UPDATE_INTERVAL_MS: Long = 5

        /**
         * Because these live in the companion, one cached pair is shared by every instance until
         * finish clears them.
         */
        var backgroundDrawable: Drawable? = null
        var logoImageDrawable: Drawable? = null

        /**
         * Matches the three actions this activity broadcasts, for registering the receiver below.
         */
        fun getIntentFilter() = IntentFilter().apply {
            addAction(ACTION_WATCH_NONSTOP); addAction(ACTION_WATCH_STANDARD); addAction(ACTION_DISMISS)
        }

        /**
         * Maps each action to one delegate call; a null intent or any other action is ignored.
         */
        fun getBroadcastReceiver(delegate: NonstopChoiceCardDelegate) = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ACTION_WATCH_NONSTOP -> delegate.onWatchNonstop(intent.getStringExtra(EXTRA_ACCESS_TOKEN))
                    ACTION_WATCH_STANDARD -> delegate.onWatchStandard()
                    ACTION_DISMISS -> delegate.onDismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        root = findViewById(R.id.choice_root)
        backgroundImageView = findViewById(R.id.choice_background_imageView)
        logoImageView = findViewById(R.id.choice_logo_imageView)
        logoImageTextPlaceholder = findViewById(R.id.choice_logo_placeholderText)
        episodeInfoText = findViewById(R.id.choice_info_episode)
        spendPointsText = findViewById(R.id.choice_info_earnOrSpend)

        watchNonstopBtn = findViewById(R.id.choice_btn_watchNonstop)
        watchNonstopBtnText = findViewById(R.id.choice_btn_watchNonstop_text)
        watchNonstopIcon = findViewById(R.id.choice_btn_pointsTag_icon)
        watchNonstopPrice = findViewById(R.id.choice_btn_pointsTag_price)
        watchStandardBtn = findViewById(R.id.choice_btn_watchStandard)
        watchStandardBtnText = findViewById(R.id.choice_btn_watchStandard_text)
        progressBarBackground = findViewById(R.id.choice_btn_watchStandard_progressBackground)
        progressBarForeground = findViewById(R.id.choice_btn_watchStandard_progressForeground)

        gainPointsHintText = findViewById(R.id.choice_hint_gainPoints)
        skipAdsHintText = findViewById(R.id.choice_hint_skipAds)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the card reopens disabled and covered until setContent enables
        // it again.
        toggleContent(false)
        balanceButtonTextSizes()
        adaptLayoutForTablet()
    }

    private fun adaptLayoutForTablet() {
        // Small screens keep the layout's own sizing.
        if (!Nonstop.isLargeScreen()) return

        val container = findViewById<RelativeLayout>(R.id.choice_content_container)
        val weightPercent = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 0.75f
            else -> 1f
        }
        // Width 0 with a weight lets the parent LinearLayout size the container: 0.75 in
        // landscape, 1 otherwise.
        container.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weightPercent)
    }

    /** Gives the nonstop button text the same size as the standard button text. */
    open fun balanceButtonTextSizes() {
        // textSize is in pixels, so COMPLEX_UNIT_PX copies it exactly; a scaled unit would apply
        // scaling a second time.
        watchNonstopBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, watchStandardBtnText.textSize)
    }

    override fun onWatchNonstopPressed(view: View) {
        if (!buttonsEnabled) return
        // Disabling before the purchase starts stops a second tap from starting another purchase.
        toggleAllButtons(false)
        // The callback gets the access token, then tracks the choice and broadcasts the nonstop
        // result with that token.
        presenter.purchaseContent(loadedContent.price) { accessToken ->
            trackContent(AmplitudeEvent.WATCH_NONSTOP_SELECTED)
            onWatchNonstopDismiss(accessToken)
        }
    }

    override fun onWatchStandardPressed(view: View) {
        if (!buttonsEnabled) return
        // Tracked before the buttons are disabled and the standard result is broadcast.
        trackContent(AmplitudeEvent.WATCH_AND_EARN_SELECTED, triggerType = "Watch & Earn Selected")
        toggleAllButtons(false)
        onWatchStandardDismiss()
    }

    private fun toggleAllButtons(isEnabled: Boolean) {
        // Disabled buttons are dimmed to 40% opacity.
        val alpha = if (isEnabled) 1f else 0.4f
        watchStandardBtn.isEnabled = isEnabled
        watchNonstopBtn.isEnabled = isEnabled
        watchStandardBtn.alpha = alpha
        watchNonstopBtn.alpha = alpha
        buttonsEnabled = isEnabled
    }

    /**
     * The on-screen back button must finish itself; system back passes false because
     * super.onBackPressed handles closing.
     */
    override fun onBackButtonPressed(view: View) = onBackPressedDismiss(true)

    override fun onBackPressed() {
        onBackPressedDismiss(false)
        super.onBackPressed()
    }

    override fun setContent(content: Content) {
        // Content already bought skips the card and goes straight to the nonstop result with its
        // token.
        if (content.isPurchased) return onWatchNonstopDismiss(content.accessToken)

        // The card is shown only if all three flags are true; for example, isAffordable false
        // broadcasts the standard result and finishes.
        if (!(content.isEligibleToEarn && content.isAffordable && content.isEligibleToBuy)) return onWatchStandardDismiss()

        // Null numbers become 0, which the positive checks below then reject.
        val contentSeasonNumber: Int = content.seasonNumber ?: 0
        val contentEpisodeNumber: Int = content.episodeNumber ?: 0

        // Season 2, episode 5 with a title fills the format string; a null season becomes 0 and
        // the text stays empty.
        val titleText = if (contentSeasonNumber > 0 && contentEpisodeNumber > 0 && !content.episodeTitle.isNullOrEmpty()) {
            String.format(getString(R.string.choice_episodeInfo),
                    contentSeasonNumber,
                    contentEpisodeNumber,
                    content.episodeTitle)
        } else ""
        episodeInfoText.text = titleText

        spendPointsText?.apply {
            val string = SpannableStringService(this@ChoiceActivity)
                    .appendString(String.format(getString(R.string.choice_earnOrSpend), content.priceDisplay, if (content.price > 1) "s" else ""))
                    .addIcon(R.drawable.ic_coin_small, placeholder = "*")
                    .build()
            text = string
        }

        logoImageTextPlaceholder.text = content.contentTitle
        watchNonstopPrice.text = content.priceDisplay

        gainPointsHintText?.apply {
            text = SpannableStringService(this@ChoiceActivity)
                    .appendString(getString(R.string.choice_hint_gainPoints))
                    .addIcon(R.drawable.ic_coin_small, placeholder = "*")
                    .build()
        }
        skipAdsHintText?.apply {
            text = SpannableStringService(this@ChoiceActivity)
                    .appendString(String.format(getString(R.string.choice_hint_skip), content.priceDisplay))
                    .addIcon(R.drawable.ic_coin_small, placeholder = "*")
                    .build()
        }

        // Buttons are enabled and the blocking view hidden only after every text is set.
        toggleContent(true)
    }

    /**
     * Runs through runOnUiThread, so callers on any thread get their view changes made on the main
     * thread.
     */
    override fun toggleContent(isVisible: Boolean) = runOnUiThread {
        toggleAllButtons(isVisible)
        findViewById<View>(R.id.choice_blocking_view).visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun setImages(content: Content): Disposable = CompositeDisposable().apply {
        // Cached drawables are shown at once; the text placeholder is visible only when no logo is
        // cached.
        backgroundImageView.setImageDrawable(backgroundDrawable)
        logoImageView.setImageDrawable(logoImageDrawable)
        logoImageTextPlaceholder.visibility = if (logoImageDrawable != null) View.INVISIBLE else View.VISIBLE

        // If either drawable is missing, both images are loaded again, and each callback refills
        // the shared cache.
        if (backgroundDrawable == null || logoImageDrawable == null) {
            // The returned composite holds both loads so the caller can dispose them together.
            add(ImageLoaderService.loadRemoteImage(imageView = logoImageView, path = content.logoImageUrl) {
                logoImageDrawable = it
                logoImageTextPlaceholder.visibility = View.INVISIBLE
            })
            add(ImageLoaderService.loadRemoteImage(imageView = backgroundImageView, path = content.backgroundImageUrl) {
                backgroundDrawable = it
            })
        }
    }

    override fun setProgressBarWidth(fraction: Double) {
        // Width is the background's width times fraction, e.g. 300 px × 0.5 gives 150 px; before
        // layout the background width is 0, so the bar is 0.
        progressBarForeground.layoutParams = FrameLayout.LayoutParams(
                (progressBarBackground.width * fraction).toInt(),
                FrameLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * setPackage keeps delivery to receivers in this app's package before the activity closes.
     */
    override fun onWatchStandardDismiss() = sendBroadcast(Intent(ACTION_WATCH_STANDARD)
            .setPackage(packageName)).also { finish() }

    override fun onWatchNonstopDismiss(accessToken: String) = sendBroadcast(Intent(ACTION_WATCH_NONSTOP)
            .setPackage(packageName)
            .putExtra(EXTRA_ACCESS_TOKEN, accessToken)).also { finish() }

    /**
     * The dismiss broadcast is sent whether or not the activity closes itself.
     */
    override fun onBackPressedDismiss(dismissSelf: Boolean) {
        sendBroadcast(Intent(ACTION_DISMISS).setPackage(packageName))
        if (dismissSelf) finish()
    }

    /**
     * The qualified super call picks ChoiceView's implementation of trackContent.
     */
    override fun trackContent(event: AmplitudeEvent, triggerType: String) =
            super<ChoiceView>.trackContent(event, triggerType)

    override fun finish() {
        // Resets the presenter's timer and empties the shared cache, so the next card loads its
        // images again.
        presenter.resetTimer()
        backgroundDrawable = null
        logoImageDrawable = null
        super.finish()
    }
}
