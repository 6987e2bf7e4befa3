package com.evtetec.datg.android.abc.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AspectRatioFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        /**
         * When preserving aspect ratio, this is threshold for deformation of the original aspect ratio. Values
         * smaller than this tolerance keep the original aspect ratio.
         */
        private const val ASPECT_RATIO_DEFORMATION_TOLERANCE = 0.01f
    }

    /**
     * The desired aspect ratio of this view; setting it re-measures the view and requests a new layout.
     */
    var desiredAspectRatio: Float = 0.0f
        /**
         * Re-measures at the current size and then asks for a new layout, so the new ratio is
         * applied.
         */
        set(value) {
            field = value
            measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A ratio of zero or below means no ratio is set, so measuring is left to FrameLayout.
        if (desiredAspectRatio <= 0.0f) {
            // sanity check that the desired aspect ratio is set
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // figure out what aspect ratio measurement itself recommends, i.e. does results in visual element fitting
        // inside the view.
        var width = measuredWidth
        // These are the results of the previous measure pass, not the incoming specs.
        var height = measuredHeight

        if (width == 0 || height == 0) {
            // no previous measurement to derive a ratio from yet
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val nativeAspectRatio = width.toFloat() / height
        val aspectRatioDeformation = desiredAspectRatio / nativeAspectRatio - 1

        // A deformation within 1% keeps the incoming specs.
        if (Math.abs(aspectRatioDeformation) <= ASPECT_RATIO_DEFORMATION_TOLERANCE) {
            // no aspect deformation, no need to fudge
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Shrinks one side and never grows either. At 1000x500 (ratio 2.0), a desired ratio of 2.5
        // gives height 1000 / 2.5 = 400. A desired ratio of 1.5 gives width 500 * 1.5 = 750.
        // toInt() truncates.
        if (aspectRatioDeformation > 0.0f) {
            // target has greater aspect ratio than measured dimensions; reduce height to increase (x-dim) / (y-dim)
            height = (width / desiredAspectRatio).toInt()
        } else {
            // target has smaller aspect ratio than measured dimensions; reduce width to decrease (x-dim) / (y-dim)
            width = (height * desiredAspectRatio).toInt()
        }

        // re-measure, using updated width and height recommendation to honor de-facto aspect ratio
        val adjustedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val adjustedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

        super.onMeasure(adjustedWidthMeasureSpec, adjustedHeightMeasureSpec)
    }
}
