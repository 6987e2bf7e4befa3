/*
 * Binds one home hero item: it sets the title and a shortened description, loads the hero artwork
 * and the brand logo through the shared Glide RequestManager, adds event details for EVENT items,
 * and routes taps on the hero container to clickAction. The parent and subtitle views are
 * nullable, so layouts without them still bind.
 */
package com.evtetec.datg.android.abc.home.hero

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.addEllipseEndAt
import com.evtetec.datg.android.abc.common.extensions.concatenateWithSeparator
import com.evtetec.datg.android.abc.common.extensions.updateTextOrHide
import com.evtetec.datg.android.abc.common.ui.WidthFittingImageView

class HomeHeroViewHolder(
        view: View,
        private val clickAction: (data: HeroData) -> Unit,
        private val requestManager: RequestManager
) : RecyclerView.ViewHolder(view) {
    private val heroParent: ConstraintLayout? = view.findViewById(R.id.heroParent)
    private val heroImageView: WidthFittingImageView = view.findViewById(R.id.heroImageView)
    private val networkLogoImageView: ImageView = view.findViewById(R.id.networkLogoImageView)
    private val heroTitleTextView: TextView = view.findViewById(R.id.heroTitleTextView)
    private val heroSubtitleTextView: TextView? = view.findViewById(R.id.heroSubtitleTextView)

    private fun loadBrandLogo(url: String?) {
        requestManager
                .load(url)
                .into(networkLogoImageView)
    }

    /**
     * Scales the artwork to fit inside the view, skips Glide's transition and caches the
     * transformed resource on disk, so binding the same URL again can reuse the fitted image.
     */
    private fun loadImage(url: String?) {
        requestManager
                .load(url)
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(heroImageView)
    }

    fun bind(heroData: HeroData) {
        heroTitleTextView.updateTextOrHide(heroData.title)
        heroSubtitleTextView?.let {
            it.updateTextOrHide(
                heroData.description?.addEllipseEndAt(HomeHeroViewHolderKt.DESCRIPTION_TEXT_SIZE)
            )
        }
        loadImage(heroData.firstImageUrl)
        loadBrandLogo(heroData.brandLogoUrl)

        // For EVENT items the subtitle is dereferenced with !!, so any layout bound with EVENT
        // data must contain heroSubtitleTextView. This call runs after the description has already
        // been set on that view.
        when (heroData.type) {
            HeroDataType.EVENT -> {
                heroSubtitleTextView!!.concatenateWithSeparator(
                    heroData.event?.competition, heroData.eventDateTime
                )
            }
            else -> {
            }
        }
        // The listener is set again on every bind, so a recycled holder reports its current
        // HeroData rather than the one it showed before.
        heroParent?.setOnClickListener { clickAction(heroData) }
    }
}
