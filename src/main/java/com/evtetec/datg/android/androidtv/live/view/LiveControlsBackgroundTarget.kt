/*
 * Glide target that puts a loaded drawable into the given ImageView through the default
 * DrawableImageViewTarget handling, and on a failed load hides the fragment's live controls
 * background and clears its background drawable.
 */
package com.evtetec.datg.android.androidtv.live.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.bumptech.glide.request.transition.Transition

class LiveControlsBackgroundTarget(view: ImageView, private val fragment: LiveControlsFragment) : DrawableImageViewTarget(view) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // When liveControlsBackground is null, both steps are skipped.
        fragment.liveControlsBackground?.setVisible(false)
        fragment.liveControlsBackground?.background = null
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
    }
}
