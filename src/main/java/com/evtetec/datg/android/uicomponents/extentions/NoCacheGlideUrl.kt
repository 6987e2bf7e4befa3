/*
 * A Glide URL that always sends Cache-Control: max-age=0, so an HTTP cache must revalidate with
 * the server before reusing a stored image.
 */
package com.evtetec.datg.android.uicomponents.extentions

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders

class NoCacheGlideUrl(url: String) : GlideUrl(url, NoCacheGlideUrl.FORCE_SERVER_VALIDATION) {
    companion object {
        private val FORCE_SERVER_VALIDATION: Headers = LazyHeaders.Builder()
            .addHeader("Cache-Control", "max-age=0")
            .build()
    }
}
