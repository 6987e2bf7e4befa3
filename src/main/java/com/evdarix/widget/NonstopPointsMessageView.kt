/*
 * A LinearLayout that inflates a message bubble with text and one of four triangle pointers chosen
 * from an Alignment. onMeasure works out the bubble size from the text width, measured with the
 * TextView's own typeface and size. It adds the triangle size on both sides, plus padding on TV,
 * then forces that size and reports it through onDimensionsCalculated. The first real widths are
 * captured in a posted block, and later passes never shrink below them.
 */
package com.evdarix.widget

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.widget.NonstopPointsView.Alignment

import kotlin.math.max
import kotlin.math.min

class NonstopPointsMessageView : LinearLayout {

    private val textMeasurePaint = Paint()
    /**
     * A value of -1 means not yet captured. Each field is set once, after the first measure pass
     * in which the text view had a size, and never changes after that.
     */
    private var finalContainerMeasuredWidth = -1
    private var finalMessageMeasuredWidth = -1

    /**
     * Invoked during every measure pass in which the text view has a non-zero size, so it may fire
     * many times with the same values.
     */
    var onDimensionsCalculated: (width: Int, height: Int) -> Unit = { _, _ -> }

    constructor(context: Context?) : super(context)

    /**
     * The visible triangle sits on the side opposite the alignment name (BOTTOM shows the top
     * triangle). The root's gravity pins the bubble against that same side.
     */
    constructor(context: Context?, text: String, direction: NonstopPointsView.Alignment) : this(
        context
    ) {
        clipChildren = false
        View.inflate(context, R.layout.widget_message_view, this)
        findViewById<AppCompatTextView>(R.id.widget_message)?.let {
            it.text = text
        }
        findViewById<View>(R.id.widget_triangle_top)?.let {
            it.visibility = if (direction == Alignment.BOTTOM) View.VISIBLE else View.INVISIBLE
        }
        findViewById<View>(R.id.widget_triangle_left)?.let {
            it.visibility = if (direction == Alignment.RIGHT) View.VISIBLE else View.INVISIBLE
        }
        findViewById<View>(R.id.widget_triangle_right)?.let {
            it.visibility = if (direction == Alignment.LEFT) View.VISIBLE else View.INVISIBLE
        }
        findViewById<View>(R.id.widget_triangle_bottom)?.let {
            it.visibility = if (direction == Alignment.TOP) View.VISIBLE else View.INVISIBLE
        }
        val root: LinearLayout = findViewById(R.id.widget_message_root)
        (root.layoutParams as? LayoutParams)?.apply {
            gravity = when (direction) {
                Alignment.TOP -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                Alignment.BOTTOM -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
                Alignment.LEFT -> Gravity.END or Gravity.CENTER_VERTICAL
                Alignment.RIGHT -> Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val messageTextView = findViewById<AppCompatTextView>(R.id.widget_message)
        textMeasurePaint.typeface = messageTextView.typeface
        textMeasurePaint.textSize = messageTextView.textSize

        // The width comes from the text view's own typeface and size, then is capped at its
        // maxWidth.
        val textMeasuredWidth =
            textMeasurePaint.measureText(messageTextView.text as String).toInt()

        val newWidth =
            min(
                messageTextView.maxWidth,
                textMeasuredWidth
            )

        // Before capture the text view's current width is used; after capture the width never
        // drops below the first captured width. For example, with 180 captured, a new text of 150
        // gives 180, while 220 capped by maxWidth 200 gives 200.
        val finalWidthToUse = max(
            if (finalMessageMeasuredWidth < 0) {
                messageTextView.measuredWidth
            } else {
                finalMessageMeasuredWidth
            }, newWidth
        )

        // The triangle size is added twice, once per side. For example, with width 180, triangle
        // 12 and padding_half 8 on TV, the result is 180 + 24 + 16 = 220.
        val targetWidth = finalWidthToUse +
                (resources.getDimensionPixelSize(R.dimen.widget_triangle_dimen) * 2) +
                (if (Nonstop.isTv())
                    (resources.getDimensionPixelSize(R.dimen.padding_half) * 2)
                else 0)


        val targetHeight = messageTextView.measuredHeight +
                (resources.getDimensionPixelSize(R.dimen.widget_triangle_dimen) * 2)

        // On the first pass the text view has not been measured and has zero size, so the parent's
        // specs pass through unchanged; exact specs apply only once the child has a size.
        if (messageTextView.measuredWidth > 0 && messageTextView.measuredHeight > 0) {
            if (Nonstop.isTv()) {
                messageTextView.layoutParams.width = if (finalContainerMeasuredWidth > 0) {
                    finalContainerMeasuredWidth -
                            (resources.getDimensionPixelSize(R.dimen.widget_triangle_dimen) * 2)
                } else {
                    finalWidthToUse +
                            (resources.getDimensionPixelSize(R.dimen.padding_half) * 2)
                }
            }

            // Posting captures the widths after this layout pass has finished rather than in the
            // middle of measuring.
            post {
                if (finalContainerMeasuredWidth < 0) {
                    finalContainerMeasuredWidth = measuredWidth
                }
                if (finalMessageMeasuredWidth < 0) {
                    finalMessageMeasuredWidth = messageTextView.measuredWidth
                }
            }
            onDimensionsCalculated.invoke(targetWidth, targetHeight)
        }

        super.onMeasure(
            if (messageTextView.measuredWidth > 0) {
                MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY)
            } else {
                widthMeasureSpec
            },
            if (messageTextView.measuredHeight > 0) {
                MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
            } else {
                heightMeasureSpec
            }
        )
    }
}
