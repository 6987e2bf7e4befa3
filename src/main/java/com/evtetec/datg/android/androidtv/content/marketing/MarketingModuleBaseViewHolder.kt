/*
 * Base Leanback row view holder for marketing banners. It fills a logo, a background, a
 * description and the first tile button from a Tile, and Glide loads the images. Subclasses pass
 * in their concrete views and text limits through loadImages, loadTextResources and
 * setOnClickListener. A button click stores the selection position in the presenter, shows a
 * progress overlay and subscribes to the presenter's navigation Completable. The subscription is
 * kept in disposable, so unbind can dispose it and hide the overlay before the holder is reused.
 */
package com.evtetec.datg.android.androidtv.content.marketing

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.RowPresenter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.extensions.getPrimaryColorStateList
import com.evtetec.datg.android.androidtv.extensions.initWithSolidColor
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.Tile

import io.reactivex.disposables.Disposable

open class MarketingModuleBaseViewHolder(
    view: View,
    val presenter: MarketingModuleBasePresenter,
    private val contentView: Content.View
) : RowPresenter.ViewHolder(view),
    Marketing.View {

    /**
     * Holds the most recent navigation subscription, and it is reset to null on unbind.
     */
    private var disposable: Disposable? = null

    val progressBar: FrameLayout =
        view.findViewById(R.id.marketingProgressIndicator)

    private fun goToLink(tile: Tile) {
        progressBar.visibility = View.VISIBLE
        // The title used for tracking is the first button's title, or an empty string when the
        // tile has no buttons. Because it is never null, trackClick always records an event.
        disposable = presenter.performButtonAction(tile, tile.buttons?.firstOrNull()?.title ?: "")
            .subscribe(
                {
                    // The overlay is hidden on completion and also on error, so a failed
                    // navigation does not leave the spinner showing.
                    progressBar.visibility = View.GONE
                },
                { throwable: Throwable ->
                    progressBar.visibility = View.GONE
                    Groot.error("MarketingModuleViewHolder", "Error while navigating to link", throwable)
                }
            )
    }

    private fun loadBackground(image: Image?, view: ImageView) {
        // Clearing the old drawable stops a recycled holder from showing the previous tile's image
        // while loading. A null URL or a failed load ends on the marketing_background colour.
        view.setImageDrawable(null)
        Glide.with(this.view.context)
            .load(image?.assetUrl)
            .error(R.color.marketing_background)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(view)
    }

    private fun loadLogo(
        tile: Tile,
        logo: ImageView,
        fallbackLogoTextView: TextView,
        maxLength: Int
    ) {
        // The title text is shown first and the logo stays hidden. Only a successful logo load
        // swaps them, so a missing or failing logo leaves the text in place.
        logo.setImageDrawable(null)
        logo.visibility = View.GONE
        fallbackLogoTextView.visibility = View.VISIBLE
        setTextToTextView(tile.title ?: "", fallbackLogoTextView, maxLength)

        val imageBundle = tile.images
        val logoImage = imageBundle?.getFirstImage("marketingLogo")
        Glide.with(view.context)
            .load(logoImage?.assetUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object : DrawableImageViewTarget(logo) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    fallbackLogoTextView.visibility = View.GONE
                    logo.visibility = View.VISIBLE
                }
            })
    }

    private fun setButtonBackgroundStyle(button: Button, buttonView: android.widget.Button) {
        buttonView.initWithSolidColor()
        val (startColor, endColor) = ContentUtils.getPrimaryBackgroundColorsByState(
            button,
            view.context
        )
        buttonView.backgroundTintList = buttonView.getPrimaryColorStateList(startColor, endColor)
    }

    private fun setButtonColors(tile: Tile, button: android.widget.Button) {
        val tileButton = tile.buttons?.firstOrNull()
        tileButton?.apply {
            setButtonBackgroundStyle(this, button)
            setButtonTextStyle(this, button)
        }
    }

    private fun setButtonTextStyle(button: Button, buttonView: android.widget.Button) {
        val (startColor, endColor) = ContentUtils.getPrimaryTextColorsByState(button, view.context)
        buttonView.setTextColor(buttonView.getPrimaryColorStateList(startColor, endColor))
    }

    private fun setTextToTextView(text: String, textView: TextView, maxLength: Int) {
        // Empty text is written directly without ellipsizing. Longer text is cut at maxLength by
        // addEllipseEndAt.
        textView.text = if (text.isNotEmpty()) ContentUtils.addEllipseEndAt(
            text,
            maxLength
        ) else ""
    }

    fun loadImages(
        tile: Tile,
        background: ImageView,
        logo: ImageView,
        logoFallbackTextView: TextView,
        logoMaxTextLength: Int
    ) {
        val imagesBundle = tile.images
        // The background prefers the "marketingBackground" image, then "marketingBackground16x9".
        // If neither exists it passes null, which shows the fallback colour.
        val backgroundImage = imagesBundle
            ?.getFirstImage("marketingBackground")
            ?: imagesBundle
                ?.getFirstImage("marketingBackground16x9")

        loadLogo(tile, logo, logoFallbackTextView, logoMaxTextLength)
        loadBackground(backgroundImage, background)
    }

    fun loadTextResources(
        tile: Tile,
        button: android.widget.Button,
        descriptionTextView: TextView,
        hiddenTextView: TextView? = null,
        descriptionMaxTextLength: Int,
        buttonMaxTextLength: Int
    ) {
        setTextToButton(tile, button)
        setButtonColors(tile, button)
        setTextToTextView(tile.description ?: "", descriptionTextView, descriptionMaxTextLength)
        // INVISIBLE rather than GONE hides the view but keeps its layout space.
        hiddenTextView?.visibility = View.INVISIBLE
    }

    fun setOnClickListener(button: android.widget.Button, tile: Tile?, position: Int) {
        button.isFocusable = true

        button.setOnClickListener {
            // With a null tile the button stays focusable, but clicks do nothing.
            if (null != tile) {
                // The row comes from the content view and the tile index from the caller, and both
                // are stored before navigation starts.
                presenter.setSelectionPosition(contentView.rowSelectedPosition, position)
                goToLink(tile)
            }
        }
    }

    private fun setTextToButton(tile: Tile, button: android.widget.Button) {
        // Button text uses a fixed limit of 15 characters, and a tile without buttons gets empty
        // text.
        button.text =
            tile.buttons?.firstOrNull()?.title?.let { ContentUtils.addEllipseEndAt(it, 15) } ?: ""
    }

    fun disableButtonsPressed(button: android.widget.Button, keys: List<Int>) {
        // Returning true consumes every key event whose code is in keys, so those keys never reach
        // the button's normal handling. All other keys pass through.
        button.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keys.contains(keyCode)
        }
    }

    override fun unbind() {
        // The pending navigation is disposed first, so its callbacks cannot touch the progress bar
        // after the holder is rebound to another tile.
        disposable?.dispose()
        disposable = null
        progressBar.visibility = View.GONE
        super.unbind()
    }
}
