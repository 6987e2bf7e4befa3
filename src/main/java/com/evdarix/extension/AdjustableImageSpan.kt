/*
 * Draws a resource image inside text, placed from the line's baseline point and then shifted and
 * scaled by the mutable offset and scale fields.
 */
package com.evdarix.extension

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class AdjustableImageSpan(
    context: Context,
    resourceId: Int,
    var verticalOffset: Float = 0f,
    var horizontalOffset: Float = 0f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f
) : ImageSpan(context, resourceId) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable: Drawable = drawable
        canvas.save()
        // The origin is the baseline y, not the top or bottom, and scaling after this translate
        // pivots on the shifted origin.
        canvas.translate(x + horizontalOffset, y + verticalOffset)
        canvas.scale(scaleX, scaleY)

        drawable.draw(canvas)
        // Undoes the translate and scale so later text is drawn unchanged.
        canvas.restore()
    }
}
