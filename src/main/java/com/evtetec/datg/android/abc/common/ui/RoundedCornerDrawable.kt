/*
 * Draws a bitmap clipped to a rounded rectangle. The bitmap is painted through an anti-aliased
 * shader, and the rectangle is inset from the drawable's bounds by margins on every side whenever
 * the bounds change.
 */
package com.evtetec.datg.android.abc.common.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class RoundedCornerDrawable(bitmap: Bitmap, private var radius: Float, private var margins: Float = 0f) : Drawable() {

    private var rect: RectF = RectF()
    private var bitmapShader: BitmapShader
    private var paint: Paint = Paint()

    init {
        // CLAMP repeats edge pixels where the rectangle extends past the bitmap; the shader is not
        // scaled to the bounds.
        bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        paint.isAntiAlias = true
        paint.shader = bitmapShader
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // For bounds 0,0,100,50 and margins 4, the drawn rectangle is 4,4,96,46.
        rect.set(bounds.left + margins, bounds.top + margins, bounds.right - margins, bounds.bottom - margins)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
