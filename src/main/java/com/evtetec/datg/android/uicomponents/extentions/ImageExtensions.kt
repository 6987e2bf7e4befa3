package com.evtetec.datg.android.uicomponents.extentions

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

fun ImageView?.loadImage(url: String?, callback: ((result: Boolean) -> Unit)? = null) {
    // With a null view nothing is loaded and the callback is never called.
    if (this == null) return
    Glide.with(context)
        .load(url)
        .listener(if (callback != null) {
            object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    callback(true)
                    // Returning false lets Glide still put the drawable into the view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    callback(false)
                    // Returning false leaves Glide's normal failure handling in place.
                    return false
                }
            }
        } else null)
        .into(this)
}

fun ImageView.loadImageNoCache(url: String?) {
    // A null or empty url clears the image instead of starting a request.
    if (url.isNullOrEmpty()) {
        setImageDrawable(null)
    } else {
        // Glide's memory and disk caches are both skipped, so only the OkHttp cache can supply a
        // response.
        Glide.with(context)
            .load(NoCacheGlideUrl(url))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(this)
    }
}

fun ImageView?.loadImage(
    url: String?,
    onImageReady: ((drawable: Drawable) -> Unit)? = null,
    onLoadFailed: ((errorDrawable: Drawable?) -> Unit)? = null
) {
    if (this == null) return
    Glide.with(context).load(url)
        .into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                onImageReady?.invoke(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onLoadFailed?.invoke(errorDrawable)
            }
        })
}


fun ImageView?.loadImage(urlPair: Pair<String, String>?) {
    if (this == null) return
    loadImage(urlPair?.first)
    // A null pair also clears the content description.
    contentDescription = urlPair?.second
}

fun ImageView.loadImageNoCache(urlPair: Pair<String, String>?) {
    loadImageNoCache(urlPair?.first)
    contentDescription = urlPair?.second
}
