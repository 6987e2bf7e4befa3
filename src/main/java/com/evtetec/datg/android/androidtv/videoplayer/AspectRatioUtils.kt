package com.evtetec.datg.android.androidtv.videoplayer

import android.view.View

/**
 * Sizes the player's surface to the video's aspect ratio (width / height), as large as fits in
 * the space its parent gives it (the screen while the parent is not yet laid out), letterboxed
 * or pillarboxed rather than stretched.
 */
object AspectRatioUtils {

    @JvmStatic
    fun setAspectRatio(view: View, aspectRatio: Float) {
        if (aspectRatio <= 0f || aspectRatio.isNaN() || aspectRatio.isInfinite()) return
        val parent = view.parent as? View
        val metrics = view.resources.displayMetrics
        val availableWidth = parent?.width?.takeIf { it > 0 } ?: metrics.widthPixels
        val availableHeight = parent?.height?.takeIf { it > 0 } ?: metrics.heightPixels
        if (availableWidth <= 0 || availableHeight <= 0) return

        var width = availableWidth
        var height = Math.round(width / aspectRatio)
        if (height > availableHeight) {
            height = availableHeight
            width = Math.round(height * aspectRatio)
        }
        val params = view.layoutParams ?: return
        if (params.width != width || params.height != height) {
            params.width = width
            params.height = height
            view.layoutParams = params
        }
    }
}
