/*
 * Paints a horizontal multi-stop colour gradient over the whole of its bounds. The colour
 * resources are resolved once when the drawable is built, and the shader is rebuilt each time the
 * bounds change, so the stops always stretch from the left edge to the right edge. Alpha and
 * colour filter changes go to the shared paint and redraw the drawable.
 */
package com.evtetec.datg.android.androidtv.util.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * A left-to-right gradient through the colour resources [colorResIds], each placed at its stop in
 * [positions] (0 to 1, one per colour).
 */
class CustomPointGradient(
    colorResIds: IntArray,
    private val positions: FloatArray,
    context: Context
) : Drawable() {

    /**
     * Resolved only once, so later theme changes are not picked up. positions must have the same
     * length as this array or LinearGradient throws.
     */
    private val colors = IntArray(colorResIds.size) { ContextCompat.getColor(context, colorResIds[it]) }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Both y values are 0, so colour varies only by x. With left 0, right 200 and positions
        // [0, 0.5, 1], the middle colour falls at x = 100. CLAMP repeats the end colours past the
        // stops.
        paint.shader = LinearGradient(
            bounds.left.toFloat(), 0f, bounds.right.toFloat(), 0f,
            colors, positions, Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        // Fills the whole bounds; before any bounds are set, the rect is empty and nothing is
        // drawn.
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
