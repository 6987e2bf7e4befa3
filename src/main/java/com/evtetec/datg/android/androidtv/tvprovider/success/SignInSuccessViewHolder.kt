/*
 * Binds one channel row: a remote logo that replaces a text fallback only once it loads, an
 * access-state icon with a drawable fallback, and dimming for channels without access.
 */
package com.evtetec.datg.android.androidtv.tvprovider.success

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setVisible

class SignInSuccessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val ALPHA = 0.6f
    }

    private val channelLogo: ImageView = itemView.findViewById(R.id.channelLogo)
    private val channelLogoFallback: TextView = itemView.findViewById(R.id.channelLogoFallback)
    private val channelAccessState: ImageView = itemView.findViewById(R.id.channelAccessState)

    /**
     * Visibility is reset to the text fallback on every bind because a recycled holder may still
     * show a logo from an earlier row; if the logo URL is null or fails to load, the text stays
     * visible.
     */
    fun bind(channelData: ChannelData) {
        with(channelLogoFallback) {
            setVisible(this, true)
            setVisible(channelLogo, false)
        }

        Glide.with(itemView)
                .load(channelData.logoAssetUrl)
                .into(object : DrawableImageViewTarget(channelLogo) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        with(channelLogoFallback) {
                            // this@with is channelLogoFallback, so the text is hidden and the logo
                            // shown only after a drawable is actually delivered.
                            setVisible(this@with, false)
                            setVisible(channelLogo, true)
                        }
                    }
                })

        // Glide shows accessStateFallbackRes when the URL fails to load, keeping a check mark or
        // lock visible without theme assets.
        Glide.with(itemView)
                .load(channelData.accessStateAssetUrl)
                .error(channelData.accessStateFallbackRes)
                .into(channelAccessState)

        channelLogoFallback.text = channelData.logoFallbackText

        // Alpha is set in both cases so a recycled row never keeps a previous row's dimming; rows
        // without access render at 0.6.
        itemView.alpha = if (channelData.hasAccess) 1.0f else ALPHA
    }
}
