/*
 * Runs the live video player screen as the view side of a LivePlayer presenter. Arguments that
 * newInstance stores in a Bundle are read back in onViewCreated and passed to presenter.init.
 * After that, most changes arrive as presenter calls: metadata, fallback image, rating, prompts
 * and access messages. The showingControls property chooses which overlays to fade by device type
 * and screen mode, and reports the end of a fade-out back to the presenter. The controls bar's
 * bottom padding is recomputed on sheet slides, layout changes, screen-mode changes and when
 * system bars return, so the bar clears the schedule sheet. Views are looked up on every use, so
 * most members need the fragment's view to exist.
 */
package com.evtetec.datg.android.abc.live

import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.fadeIn
import com.evtetec.datg.android.abc.common.extensions.fadeOut
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.isPhone
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.loadImage
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.updateTextOrHide
import com.evtetec.datg.android.abc.common.extensions.withBundle
import com.evtetec.datg.android.abc.common.extensions.setBackgroundColor
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerErrorView
import com.evtetec.datg.android.abc.utils.CalendarUtil
import com.evtetec.datg.nebula.config.model.ChannelFeedType
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.dtci.guardians.ui.schedule.util.AccessibilityFocus

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.math.max

class LivePlayerFragment : BaseLivePlayerFragment(), LivePlayer.View {

    companion object {

        /**
         * The keys here must match those read in inject() and onViewCreated. channelLocale and
         * airing are stored only when non-null, so a missing value reads back as "" and null.
         */
        fun newInstance(
            playType: PlayType,
            videoStartSource: String?,
            channelLocale: String?,
            airing: Airing?
        ): LivePlayerFragment {
            val args = Bundle()
            args.putSerializable("playType", playType)
            args.putString("com.evtetec.datg.android.abc.details.VideoStartSource", videoStartSource)
            channelLocale?.let {
                args.putString("channelLocale", it)
            }
            airing?.let {
                args.putParcelable("airing", it)
            }

            return LivePlayerFragment().withBundle(args)
        }
    }

    /**
     * Filled by playerComponent.inject(this) in inject(). Reading it earlier throws, which is why
     * onUserInteraction and onExitNavigationItem check isInitialized first.
     */
    @Inject
    override lateinit var presenter: LivePlayer.Presenter

    /**
     * Captured once in onViewCreated from the host activity. If the activity has no such view,
     * setupScreenMode leaves the bottom navigation untouched.
     */
    private var bottomNav: View? = null

    /**
     * Resolved on each access, so this must not be touched before the view exists.
     */
    val iconRating: AppCompatImageView
        get() = requireView()
                .findViewById<View>(R.id.liveMetadataViewRatingCategory)
                .findViewById<AppCompatImageView>(R.id.ratingCategoryIcon)

    override val loadingState: Observable<Boolean>
        get() = presenter.loadingState

    /**
     * The container is made visible first, then its icon is set through iconRating, which searches
     * inside that same container.
     */
    override fun showContentRating(iconRes: Int) {
        requireView().findViewById<View>(R.id.liveMetadataViewRatingCategory).visibility = View.VISIBLE
        iconRating.setImageDrawable(resources.getDrawable(iconRes))
    }

    override fun hideContentRating() {
        requireView().findViewById<View>(R.id.liveMetadataViewRatingCategory).visibility = View.GONE
    }

    /**
     * On a tablet outside full screen, the metadata overlay's visibility is reported. The setter
     * forces liveControlsOverlay visible in that mode, so its visibility would not show whether
     * controls are up.
     */
    override var showingControls
        get() = when {
            isTablet(context) && !isFullScreen ->
                requireView().findViewById<View>(R.id.videoMetadataOverlay).getVisible()
            else ->
                requireView().findViewById<ConstraintLayout>(R.id.liveControlsOverlay).getVisible()
        }
        set(show) {
            // Three cases. A tablet outside full screen keeps the controls overlay shown and fades
            // the scrim and metadata. A tablet in full screen fades player overlay, scrim and
            // controls together, plus the metadata. A phone fades the scrim and the controls
            // overlay. Each branch sends exactly one view through
            // fadeAndTriggerAnimationEndedForFadeOut, so only that view's fade-out reaches the
            // presenter.
            when {
                isTablet(context) && !isFullScreen -> {
                    requireView().findViewById<ConstraintLayout>(R.id.liveControlsOverlay).setVisible(true)
                    fade(show, requireView().findViewById<View>(R.id.scrimView))
                    fadeAndTriggerAnimationEndedForFadeOut(show, requireView().findViewById<View>(R.id.videoMetadataOverlay))
                }
                isTablet(context) -> {
                    fade(
                        show,
                        requireView().findViewById<View>(R.id.playerOverlay),
                        requireView().findViewById<View>(R.id.scrimView),
                        requireView().findViewById<ConstraintLayout>(R.id.liveControlsOverlay)
                    )
                    fadeAndTriggerAnimationEndedForFadeOut(show, requireView().findViewById<View>(R.id.videoMetadataOverlay))
                }
                else -> {
                    fade(show, requireView().findViewById<View>(R.id.scrimView))
                    fadeAndTriggerAnimationEndedForFadeOut(show, requireView().findViewById<ConstraintLayout>(R.id.liveControlsOverlay))
                }
            }

            // Runs after the fades start, for both show and hide, so accessibility descriptions
            // follow the requested state rather than the finished animation.
            adjustPlayerControlsContentDescription(show)
        }

    /**
     * A null view returns without fading or notifying the presenter. Only a fade-out carries the
     * onFadeOutAnimationEnded callback; a fade-in does not.
     */
    private fun fadeAndTriggerAnimationEndedForFadeOut(show: Boolean, view: View?) {
        if (view == null) return
        if (show) {
            fadeIn(view)
        } else {
            fadeOut(view) { presenter.onFadeOutAnimationEnded() }
        }
    }

    /**
     * Builds the player subcomponent from the context, this view and the start source stored by
     * newInstance, then injects presenter. If arguments are missing, the source is passed as null.
     */
    override fun inject() {
        val playerComponent = getApplicationComponent().plus(
                LivePlayerModule(requireContext(), this, arguments?.getString("com.evtetec.datg.android.abc.details.VideoStartSource"))
        )
        playerComponent.inject(this)
    }

    /**
     * The base class's progress events are forwarded as loading end and start, which feed the
     * presenter's loadingState exposed above.
     */
    override fun notifyHidingProgressEvent() {
        super.notifyHidingProgressEvent()
        presenter.notifyLoadingStateEnd()
    }

    override fun notifyShowingProgressEvent() {
        super.notifyShowingProgressEvent()
        presenter.notifyLoadingStateStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_live_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields null when the key is absent or holds another type, and
        // presenter.init then receives null.
        val playType = arguments?.get("playType") as? PlayType
        val channelLocale = arguments?.getString("channelLocale") ?: ""

        // Set before presenter.init, so the guide's airing is in place when the presenter starts.
        currentAiringFromGuide = arguments?.getParcelable("airing")

        // updateLocaleChannel gets the raw locale. init gets only a WEST or EAST locale, and null
        // for any other feed type.
        presenter.updateLocaleChannel(channelLocale)
        presenter.init(playType, null, currentOffset = CalendarUtil.currentOffset, locale = getChannelLocale(channelLocale))


        bottomNav = activity?.findViewById(R.id.bottom_nav)

        // "Yes" hides the prompt itself before telling the presenter. "No" leaves hiding and
        // navigation to the presenter.
        requireView().findViewById<Button>(R.id.ayswDialogYesButton).setOnClickListener { userIsStillWatching() }
        requireView().findViewById<Button>(R.id.ayswDialogNoButton).setOnClickListener { presenter.userNoLongerWatching() }
    }

    // Only the east and west feeds keep their locale
    private fun getChannelLocale(locale: String) = when (ChannelFeedType.fromLocaleString(locale)) {
        ChannelFeedType.WEST,
        ChannelFeedType.EAST -> locale
        else -> null
    }

    /**
     * Called as the schedule sheet moves. The padding is derived from the views' current screen
     * positions, not from the offset passed in.
     */
    fun onBottomSheetSlide(slideOffset: Float) {
        updateControlsPosition()
    }

    /**
     * Full screen clears the padding because the schedule sheet is hidden there. Otherwise the
     * padding equals how far the bar's bottom reaches past the sheet's top. Example: bar top 1500
     * plus height 200 gives 1700; with the sheet top at 1600 the padding is 100; with the sheet
     * top at 1800 it is max(0, -100) = 0.
     */
    private fun updateControlsPosition() {
        if (isFullScreen) {
            requireView().findViewById<ConstraintLayout>(R.id.liveControlsBar).setBottomPadding(0)
        }
        else {
            // With no schedule sheet, or no view left when onDestroy leaves full screen, the
            // previous padding is left as it is.
            val scheduleView = scheduleView ?: return
            view ?: return

            val scheduleLocation = scheduleView.pointOnScreen
            val controlsLocation = requireView().findViewById<ConstraintLayout>(R.id.liveControlsBar).pointOnScreen
            val paddingBottom = max(
                0,
                controlsLocation.y + requireView()
                    .findViewById<ConstraintLayout>(R.id.liveControlsBar).height - scheduleLocation.y
            )

            requireView().findViewById<ConstraintLayout>(R.id.liveControlsBar).setBottomPadding(paddingBottom)
        }
    }

    /**
     * The prompt is hidden before the presenter is told, so the layout is gone even if the
     * presenter shows other UI next.
     */
    private fun userIsStillWatching() {
        requireView().findViewById<ConstraintLayout>(R.id.ayswLiveLayout)?.setVisible(false)
        presenter.userIsStillWatching()
    }

    /**
     * Left, top and right padding are set to 0 as well, not kept.
     */
    private fun View.setBottomPadding(bottomPadding: Int) {
        setPadding(0, 0, 0, bottomPadding)
    }

    /**
     * The entered PIN goes straight to the presenter to retry playback.
     */
    override fun parentalControlPin(pin: String) {
        presenter.retryPinPlayback(pin)
    }

    /**
     * May run before injection, for example on touches while the fragment is starting. The guard
     * avoids the lateinit exception.
     */
    fun onUserInteraction() {
        if (::presenter.isInitialized) {
            presenter.resetAreYouStillWatchingCountdown()
        }
    }

    /**
     * Order: the player is torn down, the fallback image is shown, controls are disabled and full
     * screen is left, and only then is the image loaded.
     */
    override fun showFallback(channelFallbackUrl: String) {
        setupNoPlayerState()
        requireView().findViewById<ImageView>(R.id.livePlayerFallback).setVisible(true)
        updateLiveControlsEnabled(false)

        exitFullScreen()

        requireView().findViewById<ImageView>(R.id.livePlayerFallback).loadImage(channelFallbackUrl)
    }

    override fun showVideoMetadata(
        isLocked: Boolean,
        informativeFlag: String?,
        logoUrl: String?,
        networkTitle: String?,
        title: String?,
        subtitle: Pair<CharSequence, CharSequence?>?,
        description: String?,
        info: Pair<CharSequence, CharSequence?>?,
        networkName: String?,
        buttonText: String?,
        buttonAction: () -> Unit,
        ratingCategory: String?,
        ratingDetail: String?
    ) {
        requireView().findViewById<View>(R.id.videoMetadataOverlay).setVisible(true)

        // While the fallback image is up, the scrim is hidden. The controls bar becomes INVISIBLE
        // rather than GONE, so it keeps its layout space.
        if (requireView().findViewById<ImageView>(R.id.livePlayerFallback).getVisible()) {
            requireView().findViewById<View>(R.id.scrimView).setVisible(false)
            requireView().findViewById<ConstraintLayout>(R.id.liveControlsBar).visibility = View.INVISIBLE
        }

        // With no network name, the logo keeps whatever description and accessibility setting it
        // had before.
        if (!networkName.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.liveMetadataNetworkLogo).apply {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                contentDescription = getString(R.string.live_on_description, networkName)
            }
        }
        // The text title shows until Glide delivers a logo, and onResourceReady then swaps the
        // two. If no drawable arrives, the text title stays.
        requireView().findViewById<TextView>(R.id.liveMetadataNetworkTitle).text = networkTitle
        requireView().findViewById<TextView>(R.id.liveMetadataNetworkTitle).setVisible(true)
        requireView().findViewById<ImageView>(R.id.liveMetadataNetworkLogo).setVisible(false)

        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this)
            .load(logoUrl)
            .into(
                object : DrawableImageViewTarget(requireView().findViewById(R.id.liveMetadataNetworkLogo)) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)

                        requireView().findViewById<TextView>(R.id.liveMetadataNetworkTitle).setVisible(false)
                        requireView().findViewById<ImageView>(R.id.liveMetadataNetworkLogo).setVisible(true)
                    }
                }
            )

        requireView().findViewById<TextView>(R.id.liveMetadataTitle).updateTextOrHide(title)
        requireView().findViewById<TextView>(R.id.liveMetadataSubtitle).updateTextOrHide(subtitle)
        requireView().findViewById<TextView>(R.id.liveMetadataDescription).updateTextOrHide(description)
        requireView().findViewById<TextView>(R.id.liveMetadataInfo).updateTextOrHide(info)

        // The button group is shown when text exists and hidden when it is null.
        buttonText?.let {
            requireView().findViewById<Group>(R.id.liveMetadataButtonGroup).setVisible(true)
            requireView().findViewById<ImageView>(R.id.liveMetadataButtonLockIcon).setVisible(isLocked)
            requireView().findViewById<TextView>(R.id.liveMetadataButtonText).updateTextOrHide(it)
            // The listener is replaced on each call, so a click always runs the latest
            // buttonAction.
            requireView().findViewById<LinearLayout>(R.id.liveMetadataButton).setOnClickListener {
                buttonAction()
            }
        } ?: requireView().findViewById<Group>(R.id.liveMetadataButtonGroup).setVisible(false)

        requireView().findViewById<TextView>(R.id.liveMetadataInformativeFlag)
            .updateTextOrHide(informativeFlag)

        // The resource flag is passed along with the rating values, and the presenter decides
        // whether to display the rating.
        val shouldDisplayRating = resources.getBoolean(R.bool.displayRating)

        presenter.setupRatingInfo(ratingCategory, ratingDetail, shouldDisplayRating)
    }

    /**
     * Does nothing once the view is gone. Otherwise it undoes the fallback state by hiding the
     * image and showing the controls bar before the base class updates the player.
     */
    override fun updatePlayer(playType: PlayType, localeChannel: String, airing: Airing?, showPreviewImage: Boolean) {
        if (view == null) return

        requireView().findViewById<ImageView>(R.id.livePlayerFallback)?.setVisible(false)
        requireView().findViewById<ConstraintLayout>(R.id.liveControlsBar)?.setVisible(true)

        super.updatePlayer(playType, localeChannel, airing, showPreviewImage)
    }

    /**
     * The preview-image flag is always set. The restart then goes to the first LiveFragmentLegacy,
     * and the early return stops a LiveFragment from also restarting. With neither fragment
     * present, only the flag changes.
     */
    override fun restartChannel() {
        presenter.setHasShowPreviewImageValue(true)

        activity?.supportFragmentManager?.fragments?.firstOrNull { it is LiveFragmentLegacy }
            ?.let { it as? LiveFragmentLegacy }?.let { legacy ->
                legacy.restartChannel()
                return@restartChannel
            }

        activity?.supportFragmentManager?.fragments?.firstOrNull { it is LiveFragment }
                ?.let { it as? LiveFragment }?.let { legacy ->
                    legacy.restartChannel()
                    return@restartChannel
                }
    }

    override fun dismissAreYouStillWatchingPromptAndNavigateBack() {
        // navigateBack is posted to the layout's queue, so it runs after the current frame's work.
        // If the layout is absent, nothing happens.
        requireView().findViewById<ViewGroup>(R.id.ayswLiveLayout)?.post {
            navigateBack()
        }
    }

    override fun setTransparentBackgroundError() {
        // Context.getColor needs API 23 (M), so older devices go through Resources.getColor. With
        // no context, null is passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<PlayerErrorView>(R.id.livePlayerErrorView).setBackgroundColor(context?.getColor(R.color.live_metadata_gradient_end_color))
        } else {
            requireView().findViewById<PlayerErrorView>(R.id.livePlayerErrorView).setBackgroundColor(context?.resources?.getColor(R.color.live_metadata_gradient_end_color))
        }
    }

    /**
     * The presenter is destroyed only if injection already happened.
     */
    fun onExitNavigationItem() {
        if (::presenter.isInitialized) {
            presenter.onDestroy()
        }
    }

    /**
     * The bottom navigation, schedule sheet and liveFade are hidden in full screen and shown
     * otherwise.
     */
    override fun setupScreenMode(fullScreen: Boolean) {
        super.setupScreenMode(fullScreen)

        bottomNav?.setVisible(!fullScreen)
        scheduleView?.setVisible(!fullScreen)
        getLiveFade()?.setVisible(!fullScreen)

        // Dismiss Schedule
        if (fullScreen) {
            // The legacy path recomputes the padding and returns. The LiveFragment path falls
            // through to the call below. Either way updateControlsPosition runs once.
            activity?.supportFragmentManager?.fragments
                ?.firstOrNull { it is LiveFragmentLegacy }
                ?.let { it as? LiveFragmentLegacy }?.let { legacy ->
                    legacy.dismissSchedule()
                    updateControlsPosition()
                    return@setupScreenMode
                }

            activity?.supportFragmentManager?.fragments
                ?.firstOrNull { it is LiveFragment }
                ?.let { it as? LiveFragment }?.let { new ->
                    new.dismissSchedule()
                }
        }

        updateControlsPosition()
    }

    /**
     * A layout change can move the bar or the sheet, so the padding is recomputed.
     */
    override fun onLayoutChange() {
        super.onLayoutChange()

        updateControlsPosition()
    }

    /**
     * The surface callback is added in onStart and removed in onStop, so each start/stop cycle
     * registers it only once.
     */
    override fun onStart() {
        super.onStart()
        surfaceHolder.addCallback(surfaceViewUpdater)
    }

    override fun onStop() {
        surfaceHolder.removeCallback(surfaceViewUpdater)
        super.onStop()
    }

    /**
     * The player is paused before the base onPause runs.
     */
    override fun onPause() {
        pauseFragment()
        super.onPause()
    }

    override fun showSystemBarsAndControls() {
        super.showSystemBarsAndControls()

        updateControlsPosition()
    }

    /**
     * The text is set before the content description that embeds it. Accessibility focus is forced
     * so screen readers move to the message.
     */
    override fun displayUserAccessMessaging(message: String) {
        requireView().findViewById<TextView>(R.id.liveUserAccessMessagingText)?.apply {
            fadeIn()
            text = message
            contentDescription = context?.getString(R.string.live_nrf_user_access_alert_announce, message)

            AccessibilityFocus.forceAccessibilityFocus(
                targetView = this
            )
        }
    }

    override fun dismissUserAccessMessaging() {
        requireView().findViewById<TextView>(R.id.liveUserAccessMessagingText)?.apply {
            fadeOut()
        }
    }

    /**
     * A phone outside full screen shows only the "yes" button, at the single-button width. All
     * other cases show both buttons at the standard width. layoutParams is reassigned so the new
     * width triggers a relayout.
     */
    override fun showAreYouStillWatchingPrompt() {
        requireView().findViewById<ConstraintLayout>(R.id.ayswLiveLayout)?.apply {
            setVisible(true)
            if (this@LivePlayerFragment.requireContext().isPhone && !isFullScreen) {
                requireView().findViewById<Button>(R.id.ayswDialogNoButton).setVisible(false)
                requireView().findViewById<Button>(R.id.ayswDialogYesButton).apply {
                    layoutParams = layoutParams.apply {
                        width =
                            resources.getDimensionPixelSize(R.dimen.aysw_dialog_button_width_live_single)
                    }
                }
            } else {
                requireView().findViewById<Button>(R.id.ayswDialogNoButton).setVisible(true)
                requireView().findViewById<Button>(R.id.ayswDialogYesButton).apply {
                    layoutParams = layoutParams.apply {
                        width = resources.getDimensionPixelSize(R.dimen.aysw_dialog_button_width_live)
                    }
                }
            }
        }
    }

    /**
     * Null when the activity has no liveFade view, in which case setupScreenMode skips it.
     */
    private fun getLiveFade() = activity?.findViewById<View>(R.id.liveFade)

    /**
     * getLocationOnScreen fills [x, y] in absolute screen coordinates. The bar and the sheet are
     * measured in the same space, so their y values can be subtracted.
     */
    private val View.pointOnScreen: Point
        get() {
            val location = IntArray(2)
            getLocationOnScreen(location)
            return Point(location[0], location[1])
        }

    /**
     * Looked up on each access. It is null when the activity has no schedule sheet, in which case
     * updateControlsPosition keeps the current padding.
     */
    private val scheduleView get() = activity?.findViewById<View>(R.id.scheduleViewBottomSheet)

}
