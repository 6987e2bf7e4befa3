package com.evtetec.datg.android.androidtv.content.product.ui.epg

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The focus animations of the live guide row's player: the player grows a little while the row
 * has the focus, and goes back to its size when the focus leaves.
 */
class LiveEpgAnimationHelper(context: Context) {

    companion object {
        private const val IN_FOCUS_SCALE = 1.05f
        private const val OUT_OF_FOCUS_SCALE = 1.0f
    }

    private val duration: Long = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    private val interpolator = AccelerateDecelerateInterpolator()

    fun inFocusAnimation(view: View) = scaleTo(view, IN_FOCUS_SCALE)

    fun outOfFocusAnimation(view: View) = scaleTo(view, OUT_OF_FOCUS_SCALE)

    private fun scaleTo(view: View, scale: Float) {
        view.animate().cancel()
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()
    }
}
