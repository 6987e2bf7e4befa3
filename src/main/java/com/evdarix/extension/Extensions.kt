/*
 * Converts between pixels and dp using the system display density, title-cases words, and rewrites
 * a Lottie layer's position or scale through value callbacks that Lottie calls whenever it
 * evaluates that property. The offset helper shares captured scale values between its two
 * callbacks and interpolates with lerp.
 */
package com.evdarix.extension

import android.content.res.Resources
import android.graphics.PointF
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.ScaleXY
import com.airbnb.lottie.value.SimpleLottieValueCallback
import java.util.Locale

/**
 * Uses the system-wide density, not a Context's; e.g. with density 2.75, 10.toPx() gives 27.5 and
 * 27.5f.toDp() gives 10.
 */
fun Float.toDp(): Float = (this / Resources.getSystem().displayMetrics.density)
fun Int.toDp(): Float = (this / Resources.getSystem().displayMetrics.density)
fun Float.toPx(): Float = (this * Resources.getSystem().displayMetrics.density)
fun Int.toPx(): Float = (this * Resources.getSystem().displayMetrics.density)

/**
 * Splits on single spaces, drops blank pieces so first() never meets an empty word, and rejoins
 * with one space, capitalizing each first letter and lowercasing the rest: "hello  wORLD" gives
 * "Hello World", and an empty string gives an empty string.
 */
fun String.toCamelCase() = split(" ")
    .filter { it.isNotBlank() }
    .let { words ->
        words.foldIndexed(initial = "") { i, previous, word ->
            previous + word.first().uppercaseChar() + word.drop(1).lowercase(Locale.getDefault()) + if (i < words.lastIndex) " " else ""
        }
    }


/**
 * 把图层的 offset 修改为百分比offset,
 * 用于使用百分比的 padding
 */
fun LottieAnimationView.applyLayerTransformOffsetPercent(
    layerKeyPath: KeyPath,
    percentOffsetX: Float = 0f,
    percentOffsetY: Float = 0f,
) {
    addValueCallback(
        layerKeyPath,
        LottieProperty.TRANSFORM_POSITION,
        object : SimpleLottieValueCallback<PointF> {
            override fun getValue(frameInfo: LottieFrameInfo<PointF>): PointF {
                val originX = frameInfo.startValue.x
                val originY = frameInfo.startValue.y
                // Reads only the keyframe's start value and scales it by 1 + percent: origin 200
                // with 0.1 gives 220.
                val x = originX + percentOffsetX * originX
                val y = originY + percentOffsetY * originY
                return PointF(x, y)
            }
        }
    )
}

/**
 * 按比例缩放图层，
 * 并按缩放后的比例偏移图层位置
 */
fun LottieAnimationView.applyLayerTransformOffset(
    layerKeyPath: KeyPath,
    offsetX: Float = 0f,
    offsetY: Float = 0f,
    percentScaleX: Float = 1f,
    percentScaleY: Float = 1f
) {
    // Written by the scale callback and read by the position callback; until the scale has been
    // computed once they stay 0 and the offset adds nothing.
    var scaleX = 0f
    var scaleY = 0f

    addValueCallback(
        layerKeyPath, LottieProperty.TRANSFORM_SCALE,
        object : SimpleLottieValueCallback<ScaleXY> {
            override fun getValue(frameInfo: LottieFrameInfo<ScaleXY>): ScaleXY {
                val x = lerp(frameInfo.startValue.scaleX, frameInfo.endValue.scaleX, frameInfo.interpolatedKeyframeProgress)
                val y = lerp(frameInfo.startValue.scaleY, frameInfo.endValue.scaleY, frameInfo.interpolatedKeyframeProgress)

                // E.g. start 1, end 2, progress 0.5 gives 1.5, and percentScaleX 0.5 stores 0.75.
                scaleX = (x * percentScaleX)
                scaleY = (y * percentScaleY)

                return ScaleXY(scaleX, scaleY)
            }
        }
    )

    addValueCallback(
        layerKeyPath,
        LottieProperty.TRANSFORM_POSITION,
        object : SimpleLottieValueCallback<PointF> {
            override fun getValue(frameInfo: LottieFrameInfo<PointF>): PointF {
                val originX = lerp(frameInfo.startValue.x, frameInfo.endValue.x, frameInfo.interpolatedKeyframeProgress)
                val originY = lerp(frameInfo.startValue.y, frameInfo.endValue.y, frameInfo.interpolatedKeyframeProgress)
                // The offset grows with the stored scale: origin 50, offsetX 20, scaleX 0.75 gives
                // 65.
                val x = originX + offsetX * scaleX
                val y = originY + offsetY * scaleY
                return PointF(x, y)
            }
        }
    )
}

/**
 * 按照原始比例， 缩放图层
 */
fun LottieAnimationView.applyLayerTransformScale(
    layerKeyPath: KeyPath,
    percentScaleX: Float = 1f,
    percentScaleY: Float = 1f
) {
    addValueCallback(
        layerKeyPath,
        LottieProperty.TRANSFORM_SCALE,
        object : SimpleLottieValueCallback<ScaleXY> {
            override fun getValue(frameInfo: LottieFrameInfo<ScaleXY>): ScaleXY {
                // Uses only the start value, ignoring the end value and progress.
                val scaleX = frameInfo.startValue.scaleX
                val scaleY = frameInfo.startValue.scaleY
                return ScaleXY(scaleX * percentScaleX, scaleY * percentScaleY)
            }
        }
    )
}

/**
 * Percentage 0 returns a and 1 returns b, and values outside 0..1 extrapolate; e.g. lerp(10, 20,
 * 0.25) = 12.5.
 */
fun lerp(a: Float, b: Float, percentage: Float): Float {
    return a + percentage * (b - a)
}
