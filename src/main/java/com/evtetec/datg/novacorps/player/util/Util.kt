package com.evtetec.datg.novacorps.player.util

import android.os.Handler
import android.os.Looper
import com.evtetec.datg.walkman.model.Metadata
import java.util.Locale

/**
 * Player helpers.
 */
object Util {

    /**
     * The thumbnail of content position time (ms) for the asset of metadata: one thumbnail per
     * slice, named by the slice index as 8 upper-case hex digits after the asset's thumbnail
     * prefix ("…/thumbs/0000001A.jpg" for slice 26). Empty when the asset's details are unknown.
     */
    @JvmStatic
    fun generateThumbnailUrl(time: Int, metadata: Metadata?): String {
        val assetInfo = metadata?.assetInfo ?: return ""
        val prefix = assetInfo.thumbnailPrefix ?: return ""
        if (assetInfo.sliceDuration <= 0.0) return ""
        val slice = Math.floor(time / 1000.0 / assetInfo.sliceDuration).toInt().coerceAtLeast(0)
        return prefix + String.format(Locale.US, "%08X", slice) + ".jpg"
    }

    /** Runs [block] on the main thread: now when called there, otherwise posted to it. */
    @JvmStatic
    fun runOnUi(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
