/*
 * Draws a circle for each ad break over the seek bar track. Watched breaks and unwatched breaks
 * use different colours and paint styles. Callers set markersPercentage and either adBreaks or
 * receiverAdBreaks, and whether adBreaks is null decides which list is used. onDraw paints the
 * standard bar first and then the markers, so the markers sit on top. The thumb is shown or hidden
 * through its alpha, and setThumb keeps the drawable that later showingThumb changes act on.
 */
package com.evtetec.datg.android.abc.common.ui.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdBreak

class SeekBarWithMarks(context: Context, attrs: AttributeSet?) :
    AppCompatSeekBar(context, attrs) {

    /**
     * Marker positions as whole percentages of the track width, one per ad break and in the same
     * order; if the sizes differ, no markers are drawn.
     */
    var markersPercentage: List<@JvmSuppressWildcards Int>? = null
    var adBreaks: List<@JvmSuppressWildcards AdBreak>? = null
    var receiverAdBreaks: List<@JvmSuppressWildcards ReceiverAdBreak>? = null

    private val thumbPaint = Paint()
    private var adMarkerFilledColor: Int = context.getColorCompat(
        R.color.adMarkerFilledColor
    )
    private var adMarkerColor: Int = context.getColorCompat(R.color.adMarkerTransparentBackground)
    private var markerRadius = resources.getDimension(R.dimen.video_seekbar_ad_marker_radius)
    private var markerStrokeWidth = resources.getDimension(R.dimen.video_seekbar_ad_marker_stroke)
    private var watchedAdPodPaintStyle: Paint.Style =
        Paint.Style.FILL
    private var unwatchedAdPodPaintStyle: Paint.Style =
        Paint.Style.FILL
    private val rect = Rect()
    private lateinit var seekBarThumb: Drawable

    /**
     * The setter reads seekBarThumb, so setThumb must have run before this value changes; setting
     * the same value again does nothing.
     */
    var showingThumb: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                seekBarThumb.alpha =
                    if (value) THUMB_ALPHA_VISIBLE else THUMB_ALPHA_INVISIBLE
            }
        }

    init {
        thumbPaint.isAntiAlias = true
        extractCustomAttrs(context, attrs)
    }

    private fun drawMarkers(canvas: Canvas) {
        if (noAdBreaks) return

        // Guards the non-null assertions in zippedList, which depend on this null and size check.
        if (markersPercentage == null || markersPercentage?.size != adBreakSize) {
            return
        }

        getDrawingRect(rect)
        val centreY = rect.centerY().toFloat()

        val adMarkerAreaWidth = width - paddingLeft - paddingRight

        for ((markerPercentage, watched) in zippedList) {
            // Width times percentage is integer division before the Float padding is added: width
            // 1000 with 20 px padding per side gives 960, and 25 percent gives 240 + 20 = 260.
            val markerCentreX = adMarkerAreaWidth * markerPercentage / 100 + paddingLeft.toFloat()
            if (watched) {
                thumbPaint.color = adMarkerFilledColor
                thumbPaint.style = watchedAdPodPaintStyle
            } else {
                thumbPaint.color = adMarkerColor
                thumbPaint.style = unwatchedAdPodPaintStyle
            }
            // Stroke width only shows for STROKE styles, but it is set each time because the paint
            // is shared by every marker.
            thumbPaint.strokeWidth = markerStrokeWidth
            canvas.drawCircle(markerCentreX, centreY, markerRadius, thumbPaint)
        }
    }

    private fun extractCustomAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.resources.obtainAttributes(attrs, R.styleable.SeekBarWithMarks)
        // The attribute is compared with STROKE ignoring case; any other value, or a missing one
        // (null compares unequal), falls back to FILL.
        watchedAdPodPaintStyle =
            if (typedArray.getString(R.styleable.SeekBarWithMarks_watchedAdPodPaintStyle)
                    .equals(
                        "STROKE",
                        true
                    )
            ) Paint.Style.STROKE
            else Paint.Style.FILL
        unwatchedAdPodPaintStyle =
            if (typedArray.getString(R.styleable.SeekBarWithMarks_unwatchedAdPodPaintStyle)
                    .equals(
                        "STROKE",
                        true
                    )
            ) Paint.Style.STROKE
            else Paint.Style.FILL
        typedArray.recycle()
    }

    /**
     * Pairs each percentage with the watched flag of the break at the same index; zip stops at the
     * shorter list.
     */
    private val zippedList: List<Pair<Int, Boolean>>
        get() {
            val watchedAdList: List<Boolean> = if (isCastMode) {
                receiverAdBreaks!!.map { it.hasBeenWatched }
            } else {
                adBreaks!!.map { it.hasBeenWatched }
            }
            return markersPercentage!!.zip(watchedAdList)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMarkers(canvas)
    }

    override fun setThumb(thumb: Drawable) {
        super.setThumb(thumb)
        seekBarThumb = thumb
        // Reapplies the current visibility so a newly supplied thumb matches showingThumb.
        seekBarThumb.alpha =
            if (showingThumb) THUMB_ALPHA_VISIBLE else THUMB_ALPHA_INVISIBLE
    }

    /**
     * Size of whichever break list is in use, or 0 when that list is null.
     */
    private val adBreakSize: Int
        get() {
            return if (isCastMode) {
                receiverAdBreaks?.size ?: return 0
            } else {
                adBreaks?.size ?: return 0
            }
        }

    private val noAdBreaks: Boolean
        get() = receiverAdBreaks == null && adBreaks == null

    /**
     * When both lists are set, adBreaks takes precedence and cast mode is off.
     */
    private val isCastMode: Boolean
        get() = adBreaks == null

    companion object {

        private const val THUMB_ALPHA_VISIBLE = 255
        private const val THUMB_ALPHA_INVISIBLE = 0
    }
}
