/*
 * Binds one earn promo item into a list cell and routes a tap on it to the promo itself. setupItem
 * fills the thumbnail, title, description and tag from the item, then setThumbnailImage starts an
 * image load whose subscription is kept in disposable. The load callback writes the drawable back
 * into the item, so a later bind of the same item hides the spinner at once. onRecycle cancels
 * pending loads and resets the cell, and on TV the click moves from promoRoot to the whole cell
 * while focus scales it. openPromo logs an analytics event for the promo type, then plays the
 * trailer or opens the link.
 */
package com.evdarix.ui.home.earn.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.EarnPromoItem
import com.evdarix.api.NonstopHomeActionSource
import com.evdarix.api.PromoType
import com.evdarix.service.ImageLoaderService
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.home.PromoTrailerPlayerActivity
import com.evdarix.ui.home.earn.EarnAdapter

class EarnPromoViewHolder(view: View) : EarnAdapter.EarnViewHolder(view) {

    /**
     * Rebuilt on every setupItem, and adaptLayoutForTV reads it to attach it to the whole cell, so
     * it has to be set before that call.
     */
    var onClickListener: View.OnClickListener? = null

    private val promoRoot: ConstraintLayout = view.findViewById(R.id.cell_earn_promo_root)
    /**
     * findViewById gives null when the layout lacks the id, so the play icon, title and
     * description are updated through safe calls and skipped in such layouts.
     */
    private val thumbnailPlayIcon: AppCompatImageView? = view.findViewById(R.id.cell_earn_promo_playIcon)
    private val thumbnailImageView: AppCompatImageView = view.findViewById(R.id.cell_earn_promo_thumbnail_imageView)
    private val thumbnailLoadingSpinner: ProgressBar = view.findViewById(R.id.cell_earn_promo_thumbnail_loadingSpinner)
    private val alreadyViewedText: AppCompatTextView = view.findViewById(R.id.cell_earn_promo_alreadyViewed_text)
    private val titleText: AppCompatTextView? = view.findViewById(R.id.cell_earn_promo_title)
    private val descriptionText: AppCompatTextView? = view.findViewById(R.id.cell_earn_promo_description)

    fun setupItem(promoItem: EarnPromoItem?) {
        // A null item leaves the cell showing whatever it held before.
        if (promoItem == null) return

        // Shown only for trailers whose drawable is already cached; on phones the load callback
        // shows it once the image arrives.
        thumbnailPlayIcon?.visibility =
            if (promoItem.type == PromoType.TRAILER && promoItem.imageDrawable != null) View.VISIBLE else View.INVISIBLE
        thumbnailImageView.setImageDrawable(promoItem.imageDrawable)
        // A drawable cached by an earlier bind hides the spinner immediately, and otherwise it
        // spins until the load callback hides it.
        thumbnailLoadingSpinner.visibility = if (promoItem.imageDrawable == null) View.VISIBLE else View.INVISIBLE
        // Runs even when a drawable is cached, so the image is loaded again and replaces the
        // cached one.
        setThumbnailImage(promoItem)

        titleText?.text = promoItem.title
        descriptionText?.text = promoItem.description

        val pointsTag = String.format(view.context.getString(R.string.home_earn_promo_tagPointsText), promoItem.pointsDisplay)
        // Viewed items show their own text, and unviewed items show the points count inside the
        // string resource template.
        val tagViewedText = if (promoItem.alreadyViewed) promoItem.alreadyViewedText else pointsTag
        // The coin icon is appended after whichever tag text was chosen.
        alreadyViewedText.text = SpannableStringService(view.context)
            .appendString(tagViewedText)
            .addIcon(R.drawable.ic_coin_small, 6F, 4F, 0.8F, 0.8F, "*")
            .build()

        // The listener captures this item and context and reports MANUAL as the action source.
        onClickListener = View.OnClickListener { openPromo(promoItem, view.context, NonstopHomeActionSource.MANUAL) }
        promoRoot.setOnClickListener(onClickListener)

        // Must come after promoRoot gets its listener, because on TV this removes that listener
        // and puts it on the cell view.
        adaptLayoutForTV()
    }

    private fun setThumbnailImage(promoItem: EarnPromoItem) {
        // Set as the background once the TV load finishes, replacing the TV placeholder shown
        // while loading.
        val loadingPlaceholder = ColorDrawable(ContextCompat.getColor(view.context, android.R.color.transparent))
        val tvLoadingPlaceholder =
            ContextCompat.getDrawable(view.context, R.drawable.background_cell_earn_tv_placeholder)
        // The radius used is four times this dimension: a dimension of 8px gives 32px corners.
        val mediumRadius = view.context.resources.getDimension(R.dimen.home_earn_cell_tv_corner_radius)

        if (Nonstop.isTv()) {
            thumbnailImageView.background = tvLoadingPlaceholder
            disposable.add(
                ImageLoaderService.getRemoteImage(promoItem.imageUrl) {
                    // The bitmap is taken out of the loaded drawable so it can be rebuilt as a
                    // rounded drawable.
                    val roundedDrawable = RoundedBitmapDrawableFactory.create(view.context.resources, (it as BitmapDrawable).bitmap)
                    roundedDrawable.cornerRadius = 4 * mediumRadius
                    thumbnailImageView.setImageDrawable(roundedDrawable)
                    thumbnailLoadingSpinner.visibility = View.INVISIBLE
                    // The rounded drawable is cached in the item, so the next bind shows it
                    // without waiting.
                    promoItem.imageDrawable = roundedDrawable
                    thumbnailImageView.background = loadingPlaceholder
                }
            )
        } else {
            // On phones the loader puts the image into the view itself, and the callback only
            // caches it and updates the icon and spinner.
            disposable.add(
                ImageLoaderService.loadRemoteImage(thumbnailImageView, promoItem.imageUrl) {
                    promoItem.imageDrawable = it
                    thumbnailPlayIcon?.visibility = if (promoItem.type == PromoType.TRAILER) View.VISIBLE else View.INVISIBLE
                    thumbnailLoadingSpinner.visibility = View.INVISIBLE
                }
            )
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        // Cancels pending loads so a late callback cannot write an old image into a cell that now
        // shows another item.
        disposable.clear()
        thumbnailImageView.setImageDrawable(null)
        thumbnailLoadingSpinner.visibility = View.VISIBLE
        // Only promoRoot is cleared; on TV the listener on the cell view stays until the next
        // setupItem replaces it.
        promoRoot.setOnClickListener(null)
    }

    override fun onViewFocusChanged(hasFocus: Boolean) {
        super.onViewFocusChanged(hasFocus)

        applyViewFocusTransform(view, hasFocus)
    }

    // ** start tv adaptions ** //
    private fun adaptLayoutForTV() {
        if (!Nonstop.isTv()) return

        promoRoot.setOnClickListener(null)
        view.setOnClickListener(onClickListener)
    }

    private fun applyViewFocusTransform(view: View, hasFocus: Boolean) {
        // A focused cell grows 20% over 150 ms, and losing focus returns it to normal size.
        val scale = if (hasFocus) 1.2F else 1.0F
        // animate() returns the same animator for the view, so the X and Y scaling run together.
        view.animate().scaleX(scale).setDuration(150)
        view.animate().scaleY(scale).setDuration(150)
    }
    // ** end tv adaptions ** //

    companion object {
        /**
         * Lives in the companion so it can be called without a bound cell, and the promo type
         * decides both the event and the destination.
         */
        fun openPromo(promoItem: EarnPromoItem, context: Context, actionSource: NonstopHomeActionSource) {
            when (promoItem.type) {
                PromoType.TRAILER -> {
                    val event = AmplitudeEvent.PROMO_TRAILER_ITEM_SELECTED

                    // Trailer events carry the content type, promo id and source, while link
                    // events carry only title, description and points.
                    AmplitudeService.trackEvent(
                        event,
                        hashMapOf(
                            AmplitudeProperties.Event.CONTENT to promoItem.title,
                            AmplitudeProperties.Event.ITEM_DESCRIPTION to promoItem.description,
                            AmplitudeProperties.Event.CONTENT_TYPE to "Promo",
                            AmplitudeProperties.Event.POINTS to promoItem.points,
                            AmplitudeProperties.Event.PROMO_ID to promoItem.promoId,
                            AmplitudeProperties.Event.SOURCE to actionSource.serializedValue
                        )
                    )

                    // The event is tracked before the player starts.
                    openAsVideo(promoItem, context, actionSource)
                }
                PromoType.LINK -> {
                    val event = AmplitudeEvent.PROMO_LINK_ITEM_SELECTED

                    AmplitudeService.trackEvent(
                        event,
                        hashMapOf(
                            AmplitudeProperties.Event.CONTENT to promoItem.title,
                            AmplitudeProperties.Event.ITEM_DESCRIPTION to promoItem.description,
                            AmplitudeProperties.Event.POINTS to promoItem.points
                        )
                    )

                    // A null or empty webUrl opens nothing.
                    promoItem.webUrl?.takeIf { it.isNotEmpty() }?.let { openAsLink(it, context) }
                }
            }
        }

        private fun openAsLink(linkUrl: String, context: Context) {
            // The system picks the handler for the URI, and startActivity throws
            // ActivityNotFoundException when no app can handle it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)))
        }

        private fun openAsVideo(promoItem: EarnPromoItem, context: Context, actionSource: NonstopHomeActionSource) {
            // The item and source are passed on so the player has the same promo data.
            PromoTrailerPlayerActivity.start(context, promoItem, actionSource)
        }
    }
}
