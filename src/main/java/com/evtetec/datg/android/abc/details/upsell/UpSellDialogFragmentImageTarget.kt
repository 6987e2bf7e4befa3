/*
 * Glide target that loads a drawable into the show-logo view and hides the fallback show-name text
 * once the image arrives.
 */
package com.evtetec.datg.android.abc.details.upsell

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R

/**
 * The passed view must be an ImageView, or the cast throws.
 */
class UpSellDialogFragmentImageTarget(private val fragment: UpSellDialogFragment, ivFavoriteShowLogo: View) :
    DrawableImageViewTarget(
        ivFavoriteShowLogo as ImageView
    ) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        // requireView() throws if the fragment has no view when the image arrives.
        fragment.requireView().findViewById<TextView>(R.id.textViewShowNameFallback).visibility = View.GONE
    }
}
