/*
 * Glide target for a brand logo: when the drawable finishes loading, it shows the logo and the
 * gradient view behind it and gives the gradient a fixed drawable. Neither view is made visible
 * anywhere else in this class.
 */
package com.evtetec.datg.android.androidtv.common.presenter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setVisible

class BrandLogoTarget(private val brandLogo: ImageView, private val itemGradient: View) : DrawableImageViewTarget(brandLogo) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The superclass places the drawable into brandLogo, so the logo already has content when
        // it becomes visible.
        super.onResourceReady(resource, transition)

        brandLogo.setVisible(true)
        itemGradient.setVisible(true)
        itemGradient.setBackgroundResource(R.drawable.video_tile_logo_gradient)
    }
}
