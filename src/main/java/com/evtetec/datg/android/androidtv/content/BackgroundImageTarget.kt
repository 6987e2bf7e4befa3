/*
 * Glide target that sets a loaded drawable as the ImageView's background rather than its image
 * content, then makes the view visible.
 */
package com.evtetec.datg.android.androidtv.content

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.common.extensions.setVisible

class BackgroundImageTarget(private val imageView: ImageView) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Because the drawable is set as the background, any src content already on the ImageView
        // is drawn on top of it.
        imageView.background = resource
        imageView.setVisible(true)
    }
}
