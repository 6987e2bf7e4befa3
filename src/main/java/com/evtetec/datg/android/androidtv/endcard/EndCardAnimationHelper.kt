package com.evtetec.datg.android.androidtv.endcard

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Moves the player between full screen and the small tile it becomes while the long-form end card
 * is up, grows the tile a little while it has focus, and grows the end card's thumbnail to full
 * screen when the next video starts from it.
 */
class EndCardAnimationHelper(private val context: Context) {

    /** Shrinks the player into the end card's tile in the top-end corner. */
    fun toEndCardTile(container: View) {
        setPivotToTile(container)
        container.animate()
            .scaleX(TILE_SCALE)
            .scaleY(TILE_SCALE)
            .setDuration(DURATION_MS)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /** Brings the player back to full screen, at once when [animate] is false. */
    fun toFullScreen(container: View, animate: Boolean) {
        container.animate().cancel()
        if (animate) {
            container.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(DURATION_MS)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } else {
            container.scaleX = 1f
            container.scaleY = 1f
        }
    }

    /** The focused tile grows a little. */
    fun inFocusAnimation(container: View) {
        setPivotToTile(container)
        container.animate().scaleX(TILE_SCALE * FOCUS_SCALE).scaleY(TILE_SCALE * FOCUS_SCALE)
            .setDuration(FOCUS_DURATION_MS).start()
    }

    /** The tile goes back to its size when focus leaves. */
    fun outOfFocusAnimation(container: View) {
        setPivotToTile(container)
        container.animate().scaleX(TILE_SCALE).scaleY(TILE_SCALE)
            .setDuration(FOCUS_DURATION_MS).start()
    }

    /**
     * The thumbnail grows from its place to fill the screen; the caller starts the set and loads
     * the next video when it ends.
     */
    fun animateThumbnail(thumbnail: View): AnimatorSet {
        val metrics = context.resources.displayMetrics
        val width = thumbnail.width.takeIf { it > 0 } ?: metrics.widthPixels
        val height = thumbnail.height.takeIf { it > 0 } ?: metrics.heightPixels
        val scaleX = metrics.widthPixels.toFloat() / width
        val scaleY = metrics.heightPixels.toFloat() / height
        thumbnail.pivotX = 0f
        thumbnail.pivotY = 0f
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(thumbnail, View.SCALE_X, 1f, scaleX),
                ObjectAnimator.ofFloat(thumbnail, View.SCALE_Y, 1f, scaleY),
                ObjectAnimator.ofFloat(thumbnail, View.TRANSLATION_X, thumbnail.translationX, -thumbnail.left.toFloat()),
                ObjectAnimator.ofFloat(thumbnail, View.TRANSLATION_Y, thumbnail.translationY, -thumbnail.top.toFloat())
            )
            duration = DURATION_MS
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun setPivotToTile(container: View) {
        val isRtl = container.layoutDirection == View.LAYOUT_DIRECTION_RTL
        container.pivotX = if (isRtl) 0f else container.width.toFloat()
        container.pivotY = 0f
    }

    companion object {
        private const val TILE_SCALE = 0.4f
        private const val FOCUS_SCALE = 1.1f
        private const val DURATION_MS = 400L
        private const val FOCUS_DURATION_MS = 150L
    }
}
