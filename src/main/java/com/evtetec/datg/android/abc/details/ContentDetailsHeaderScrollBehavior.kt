package com.evtetec.datg.android.abc.details

import android.graphics.Color
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.google.android.material.appbar.AppBarLayout

/**
 * The class exposes a method to move the logo shown below the header to a new position on
 * offset change to account for a top bar that will be shown when scrolling up.
 */
class ContentDetailsHeaderScrollBehavior(activity: BaseActivity) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Both margins are resource dimensions in pixels, the same unit as the view sizes they are
     * mixed with.
     */
    private val logoMarginTopCollapsed = activity.resources.getDimension(R.dimen.details_logo_margin_top_collapsed)
    private val logoMarginBottom = activity.resources.getDimension(R.dimen.details_my_list_margin_top)
    private val toolbarHeight = getActionBarSize(activity)

    private val contentDetailsLogo: ImageView = activity.findViewById<ImageView>(R.id.contentDetailsLogo)
    private val brandLogo: ImageView = activity.findViewById<ImageView>(R.id.toolBarBrandImageView)
    private val showTitle: TextView = activity.findViewById<TextView>(R.id.toolBarLogoFallback)
    private val detailsUtilityBar: ConstraintLayout? = activity.findViewById<ConstraintLayout>(R.id.detailsUtilityBar)
    private val contentDetailsLogoFallback: TextView = activity.findViewById<TextView>(R.id.contentDetailsLogoFallback)
    private val contentDetailsTopScrim: View = activity.findViewById<View>(R.id.contentDetailsTopScrim)
    private val contentDetailsBackgroundShade: View = activity.findViewById<View>(R.id.contentDetailsBackgroundShade)

    // When the utility bar is present, the logo uses the same curve as the utility bar;
    // otherwise it uses the toolbar's curve.
    private val logoInterpolator = if (detailsUtilityBar != null) {
        // Same curve as utilityBarInterpolator, so the logo and the utility bar move in step.
        PathInterpolator(0.445F, 0.05F, 0.55F, 0.95F)
    } else {
        PathInterpolator(0.39F, 0.575F, 0.565F, 1.0F)
    }
    private val utilityBarInterpolator = PathInterpolator(0.445F, 0.05F, 0.55F, 0.95F)
    private val toolbarInterpolator = PathInterpolator(0.39F, 0.575F, 0.565F, 1.0F)

    // Transition values; -1 until they are initialized from the measured views
    private var offsetStartFade = -1f
    private var offsetEndMotion = -1f
    private var finalLogoScale = -1f
    private var pinnedLogoPosition = -1f
    private var pinnedLogoFallbackPosition = -1f
    private var utilityBarOffsetLimit = -1f
    private var utilityBarOffsetRange = -1f
    private var initialBgAlpha = -1
    private var initialBgRed = -1
    private var initialBgGreen = -1
    private var initialBgBlue = -1

    /**
     * Scale applied to the pinned logo, used when the logo scaled by this value fits
     * within the toolbar height
     */
    var programedPinnedLogoScale: Float? = null

    /**
     * Gets the action bar size.
     */
    private fun getActionBarSize(activity: BaseActivity): Float {
        // The attributes must be recycled after reading; if the theme has no action bar size, 0 is
        // used.
        val attributes = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarSize = attributes.getDimension(0, 0F)
        attributes.recycle()
        return actionBarSize
    }

    /**
     * This method initializes all the class members that control the animation of the
     * fallback brand name in the header
     */
    private fun initLogoFallbackTransition(scrollRange: Float) {
        programedPinnedLogoScale?.let { scale ->
            val scaledLogoHeight = scale * contentDetailsLogoFallback.height
            if (scaledLogoHeight < toolbarHeight) {
                // Case #1: uses [programedPinnedLogoScale] as the final scale

                // Set the logo scale needed for the logo to be placed
                finalLogoScale = scale
                // Centers the scaled logo vertically within the toolbar
                pinnedLogoFallbackPosition = (toolbarHeight - contentDetailsLogoFallback.height * finalLogoScale) / 2F
            } else {
                // Case #2: scales the logo to fit the toolbar minus the top and bottom margins
                finalLogoScale = (toolbarHeight - logoMarginTopCollapsed * 2) / contentDetailsLogoFallback.height
                // Pins the logo at the collapsed top margin
                pinnedLogoFallbackPosition = logoMarginTopCollapsed
            }
        } ?: run {
            // Case #3: no programed scale; scales the logo to fit the toolbar minus the top and
            // bottom margins
            finalLogoScale = (toolbarHeight - logoMarginTopCollapsed * 2) / contentDetailsLogoFallback.height
            // Pins the logo at the collapsed top margin
            pinnedLogoFallbackPosition = logoMarginTopCollapsed
        }

        // Calculates the offset where the logo should finish its animation, limited to the
        // scroll range and never zero
        offsetEndMotion =
            -(contentDetailsLogoFallback.top + contentDetailsLogoFallback.height + logoMarginBottom - toolbarHeight)

        // Clamped so the motion never needs more scroll than the app bar has, and kept off zero
        // because it is a divisor for every offset ratio.
        if (offsetEndMotion < -scrollRange) {
            offsetEndMotion = -scrollRange
        }
        if (offsetEndMotion == 0F) {
            offsetEndMotion = -1F
        }

        // For example, with end motion -200, bottom margin 20 and pinned position 10, the fade
        // range is -180 and the scrim starts fading at about -189.5.
        val logoFadeRange = offsetEndMotion + logoMarginBottom
        // Calculates the offset where the top scrim should start fading in
        offsetStartFade = (logoFadeRange * offsetEndMotion) / (logoFadeRange - pinnedLogoFallbackPosition)
    }

    /**
     * This method initializes all the class members that control the animation of the logo image
     */
    private fun initLogoTransition(scrollRange: Float) {
        programedPinnedLogoScale?.let { scale ->
            val scaledLogoHeight = scale * contentDetailsLogo.height
            if (scaledLogoHeight < toolbarHeight) {
                // Case #1: uses [programedPinnedLogoScale] as the final scale

                // Set the logo scale needed for the logo to be placed
                finalLogoScale = scale
                // Centers the scaled logo vertically within the toolbar
                pinnedLogoPosition = (toolbarHeight - contentDetailsLogo.height * finalLogoScale) / 2F
            } else {
                // Case #2: scales the logo to fit the toolbar minus the top and bottom margins
                finalLogoScale = (toolbarHeight - logoMarginTopCollapsed * 2) / contentDetailsLogo.height
                // Pins the logo at the collapsed top margin
                pinnedLogoPosition = logoMarginTopCollapsed
            }
        } ?: run {
            // Case #3: no programed scale; scales the logo to fit the toolbar minus the top and
            // bottom margins
            finalLogoScale = (toolbarHeight - logoMarginTopCollapsed * 2) / contentDetailsLogo.height
            // Pins the logo at the collapsed top margin
            pinnedLogoPosition = logoMarginTopCollapsed
        }

        // Calculates the offset where the logo should finish its animation, limited to the
        // scroll range and never zero
        offsetEndMotion = -(contentDetailsLogo.top + contentDetailsLogo.height + logoMarginBottom - toolbarHeight)

        if (offsetEndMotion < -scrollRange) {
            offsetEndMotion = -scrollRange
        }
        if (offsetEndMotion == 0F) {
            offsetEndMotion = -1F
        }

        // Unlike the fallback, this also subtracts the height the logo loses when shrunk to
        // finalLogoScale.
        val logoFadeRange = offsetEndMotion + logoMarginBottom
        // Calculates the offset where the top scrim should start fading in
        offsetStartFade = (logoFadeRange * offsetEndMotion) / (logoFadeRange - pinnedLogoPosition - (1 - finalLogoScale) * contentDetailsLogo.height)
    }

    /**
     * This method initializes the values that will be used to animate the utility bar's background's
     * alpha
     */
    private fun initUtilityBarTransition(scrollRange: Float) {
        // Without the bar the limit stays -1, so the background colour is never changed in
        // onOffsetChanged.
        if (detailsUtilityBar != null) {
            // The utility bar alpha will start increasing as the bar starts to reach the bottom of
            // the toolbar
            utilityBarOffsetLimit = detailsUtilityBar.top.toFloat() - toolbarHeight
            // The alpha range extends 30% of the scroll range beyond that limit
            utilityBarOffsetRange = utilityBarOffsetLimit - scrollRange * 0.3f
        }
    }

    /**
     * Calculates the new offset to move the logo into place below the header after it's scaled,
     * keeping the entire logo image visible
     */
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        val scrollRange: Float = layout.totalScrollRange.toFloat()

        // If we don't have a logo size set at this point, we have to initialize all our class
        // members values to use to move, scale and fade the animated logo
        if (finalLogoScale < 0F && contentDetailsLogo.height > 0) {
            // Runs only once the logo has been measured; until then finalLogoScale stays -1 and
            // this is retried on later offsets.
            initLogoTransition(scrollRange)
            initUtilityBarTransition(scrollRange)
        }

        // If we don't have a fallback logo position set at this point, we have to initialize all our
        // class members values to use to move, scale and fade the fallback logo
        if (pinnedLogoFallbackPosition < 0F && (scrollFallbackLogo || scaleFallbackLogo)) {
            // Shares finalLogoScale and offsetEndMotion with the logo transition, so if both run,
            // the fallback values overwrite the logo values.
            initLogoFallbackTransition(scrollRange)
            initUtilityBarTransition(scrollRange)
        }

        // The offset ratio is 0 when expanded and 1 at offsetEndMotion; with finalLogoScale 0.5
        // and an interpolation of 0.5, the logo is drawn at 0.75.
        if (finalLogoScale > 0F) {
            val scale = 1F - logoInterpolator.getInterpolation(verticalOffset.toFloat() / offsetEndMotion)
            val logoScale = finalLogoScale + (1F - finalLogoScale) * scale
            contentDetailsLogo.apply {
                // A top pivot keeps the top edge fixed while scaling, which logoTranslation relies
                // on.
                pivotY = 0F
                pivotX = width / 2F
                scaleX = logoScale
                scaleY = logoScale
                translationY = logoTranslation(verticalOffset.toFloat(), top, pinnedLogoPosition)
            }
        }
        if (pinnedLogoFallbackPosition > 0F && scaleFallbackLogo) {
            val scale = 1F - logoInterpolator.getInterpolation(verticalOffset.toFloat() / offsetEndMotion)
            val logoScale = finalLogoScale + (1F - finalLogoScale) * scale
            contentDetailsLogoFallback.apply {
                pivotY = 0F
                pivotX = width / 2F
                scaleX = logoScale
                scaleY = logoScale
                translationY = logoTranslation(verticalOffset.toFloat(), top, pinnedLogoFallbackPosition)
            }
        }

        detailsUtilityBar?.also {
            // Applied only after setUtilityBarBgColor has stored a colour and the bar lies below
            // the toolbar.
            if (initialBgAlpha >= 0 && utilityBarOffsetLimit > 0F) {
                // PathInterpolator clamps its input to 0..1; with limit 444 and range 324, alpha
                // is full down to offset -120 and fades to 0 at -444.
                val offsetInterpolation = utilityBarInterpolator
                    .getInterpolation((utilityBarOffsetLimit + verticalOffset) / utilityBarOffsetRange)
                detailsUtilityBar.setBackgroundColor(Color.argb((initialBgAlpha * offsetInterpolation).toInt(), initialBgRed, initialBgGreen, initialBgBlue))
            }
        }

        contentDetailsBackgroundShade.setVisible(true)
        // Shade alpha goes linearly from 0 when expanded to 0.6 when fully collapsed.
        contentDetailsBackgroundShade.alpha = -verticalOffset.toFloat() / scrollRange * 0.6F

        contentDetailsTopScrim.setVisible(true)
        // Cancels the app bar scroll so the scrim stays fixed on screen.
        contentDetailsTopScrim.translationY = -verticalOffset.toFloat()
        // Fully transparent before offsetStartFade and opaque past offsetEndMotion; offsets are
        // negative, so the comparisons run that way.
        contentDetailsTopScrim.alpha = when {
            verticalOffset >= offsetStartFade -> 0f
            verticalOffset <= offsetEndMotion -> 1f
            else -> toolbarInterpolator.getInterpolation((verticalOffset - offsetStartFade) / (offsetEndMotion - offsetStartFade))
        }

        if (scrollFallbackLogo) {
            // In the scrolling case the toolbar title fades in together with the scrim.
            showTitle.alpha = contentDetailsTopScrim.alpha
        }
    }

    /**
     * Only the alpha is later multiplied by the interpolation; red, green and blue are kept as
     * given.
     */
    fun setUtilityBarBgColor(@ColorInt colorIn: Int) {
        initialBgAlpha = Color.alpha(colorIn)
        initialBgRed = Color.red(colorIn)
        initialBgGreen = Color.green(colorIn)
        initialBgBlue = Color.blue(colorIn)
    }

    /**
     * The fallback text is scaled when no brand logo is shown and faded in the toolbar when one
     * is.
     */
    private val scaleFallbackLogo get() = contentDetailsLogoFallback.getVisible() && !brandLogo.getVisible()
    private val scrollFallbackLogo get() = contentDetailsLogoFallback.getVisible() && brandLogo.getVisible()

    /**
     * Calculates the translation of the logo view; if the cumulative value of the logo image would go
     * above the position pinned by [logoPosition], it will return the same transition necessary to
     * keep it pinned below the toolbar view
     */
    private fun logoTranslation(verticalOffset: Float, logoTop: Int, logoPosition: Float): Float {
        // Linear translation that reaches logoMarginBottom minus logoPosition at offsetEndMotion.
        val finalLogoTranslation = (logoMarginBottom - logoPosition) * verticalOffset / offsetEndMotion
        val logoPositionAtTop = logoTop + verticalOffset
        // For example, with top 150, offset -200 and pinned position 10, the top would be at -40,
        // so 60 is returned to hold it at 10.
        return if (logoPositionAtTop + finalLogoTranslation < logoPosition) {
            logoPosition - logoPositionAtTop
        } else {
            finalLogoTranslation
        }
    }
}
