/*
 * Binds one Channel to a ChannelViewHolder. It sets an accessibility description and loads the
 * logo and access-state images with Glide. When the logo load fails, a text fallback is shown in
 * its place. Views for channels without access are drawn at NO_ACCESS_ALPHA.
 */
package com.evtetec.datg.android.abc.common.adapter.channel

import android.graphics.drawable.Drawable

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.groot.Groot

class ChannelAdapterItem(
    @LayoutRes
    override val layoutResource: Int,
    private val channel: Channel
) : AdapterItem {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Binding any other holder type logs the problem and then throws, so a mismatched layout
        // fails at once.
        if (viewHolder !is ChannelViewHolder) {
            Groot.debug("ChannelAdapterItem", "ViewHolder type must be ChannelViewHolder")
            throw IllegalArgumentException("ViewHolder type must be ChannelViewHolder")
        }
        configureChannel(viewHolder)
    }

    private fun configureChannel(holder: ChannelViewHolder) {
        val requestManager = Glide.with(holder.itemView.context)
        // The description has the channel name filled into one of two strings, chosen by
        // hasAccess.
        holder.itemView.contentDescription = if (channel.hasAccess) {
            holder.itemView.context.getString(
                R.string.subscription_with_access_content_description,
                channel.name
            )
        } else {
            holder.itemView.context.getString(
                R.string.subscription_without_access_content_description,
                channel.name
            )
        }
        requestManager
            .load(channel.logoAssetUrl)
            .into(object : DrawableImageViewTarget(holder.logo) {
                // On failure the logo is hidden and the fallback text takes its place, with the
                // same access-based alpha.
                override fun onLoadFailed(drawable: Drawable?) {
                    super.onLoadFailed(drawable)
                    holder.logo.setVisible(false)
                    holder.channelFallback.setVisible(true)
                    holder.channelFallback.text = channel.logoFallbackText
                    holder.channelFallback.alpha = if (channel.hasAccess) 1f else NO_ACCESS_ALPHA
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    super.onResourceReady(resource, transition)
                    holder.logo.setVisible(true)
                    holder.channelFallback.setVisible(false)
                    // Channels with access are drawn at full opacity, others dimmed.
                    holder.logo.alpha = if (channel.hasAccess) 1f else NO_ACCESS_ALPHA
                }
            })
        // If this load fails, Glide shows accessStateFallbackRes instead.
        requestManager
            .load(channel.accessStateAssetUrl)
            .error(channel.accessStateFallbackRes)
            .into(holder.channelState)

        // This alpha is set right away, not in a load callback, so it applies to the fallback
        // image too.
        holder.channelState.alpha = if (channel.hasAccess) 1f else NO_ACCESS_ALPHA
    }

    companion object {
        /**
         * Views for channels without access are drawn at 60% opacity.
         */
        private const val NO_ACCESS_ALPHA = 0.6f
    }
}
