/*
 * Inflates a rounded button layout and restyles it from a ButtonConfiguration. The constructor
 * fixes padding and size bounds and looks up the text, separator and brand image views once.
 * buildView then applies each configured piece and wires the click. The icon is set before the
 * text color because the color step tints whatever compound drawables are already on the text. A
 * transparent color means "not set" and leaves the current styling untouched, so a reused button
 * keeps its earlier tint.
 */
package com.evtetec.datg.android.abc.common.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.abc.R

class RoundedButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    // Views
    private val buttonText: TextView
    private val pipeSeparator: TextView
    private val brandImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.rounded_button, this)
        // This placeholder drawable is what applyBackgroundColor tints later; with no tint it
        // shows unchanged.
        setBackgroundResource(R.drawable.button_rounded_background_placeholder)
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.button_rounded_horizontal_padding)
        // Only the horizontal padding comes from resources; the vertical padding already on the
        // view is kept.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        minWidth = resources.getDimensionPixelSize(R.dimen.button_rounded_min_width)
        maxWidth = resources.getDimensionPixelSize(R.dimen.button_rounded_max_width)
        minHeight = resources.getDimensionPixelSize(R.dimen.button_rounded_min_height)

        // These lookups must run after inflate, because the child views exist only once the layout
        // has been added to this view.
        buttonText = findViewById(R.id.buttonTextView)
        pipeSeparator = findViewById(R.id.pipeSeparatorView)
        brandImage = findViewById(R.id.brandImageView)
    }

    fun buildView(buttonConfig: ButtonConfiguration) {
        applyBackgroundColor(buttonConfig.backgroundColor)
        applyTextCopy(buttonConfig.textCopy)
        applyIcon(buttonConfig.hasLeftIcon, buttonConfig.leftIcon)
        applyTextColor(buttonConfig.textColor)
        applyBrandImage(buttonConfig.hasBrandImage, buttonConfig.brandUrlImage, buttonConfig.brandName)
        applySeparatorStyle(buttonConfig.hasSeparator, buttonConfig.textColor)

        // A click with a null link does nothing; otherwise the listener gets the link and the
        // button's text.
        setOnClickListener {
            buttonConfig.link?.let {
                buttonConfig.listener.onClick(it, buttonConfig.textCopy)
            }
        }
    }

    private fun applyBackgroundColor(@ColorInt backgroundColor: Int) {
        // Transparent counts as unset, so the existing tint stays and a fully transparent
        // background cannot be applied this way.
        if (backgroundColor != Color.TRANSPARENT) {
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
        }
    }

    private fun applyTextCopy(textCopy: String) {
        buttonText.text = textCopy
    }

    private fun applyIcon(hasIcon: Boolean, @DrawableRes iconResource: Int) {
        if (hasIcon) {
            buttonText.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0)
            val r = context.resources
            // Converts 2dp to pixels for the current density, for example 4 px at density 2.0.
            val defaultMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, r.displayMetrics).toInt()

            buttonText.compoundDrawablePadding = defaultMargin
        } else {
            // Clearing matters when a button that had an icon is rebuilt with a config that has
            // none.
            buttonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            buttonText.compoundDrawablePadding = 0
        }
    }

    private fun applyTextColor(@ColorInt textColor: Int) {
        // A transparent text color keeps the layout's own text color and also leaves the icon
        // untinted.
        if (textColor != Color.TRANSPARENT) {
            buttonText.setTextColor(textColor)
            applyIconColor(textColor)
        }
    }

    private fun applyIconColor(@ColorInt textColor: Int) {
        // compoundDrawables has four slots (left, top, right, bottom); empty slots are null and
        // are skipped.
        buttonText.compoundDrawables.forEach {
            it?.setTint(textColor)
        }
    }

    private fun applySeparatorStyle(hasSeparator: Boolean, @ColorInt textColor: Int) {
        if (hasSeparator) {
            pipeSeparator.visibility = View.VISIBLE
            // Wraps the separator's current text, which comes from the layout, so the span can
            // cover all of it.
            val spanString = SpannableString(pipeSeparator.text)
            addSeparatorStyle(textColor, spanString)
            pipeSeparator.text = spanString
        } else {
            pipeSeparator.visibility = View.GONE
        }
    }

    /**
     * The alpha is 0.1 × 255 = 25.5, truncated to 25, and is combined with the text color's RGB;
     * for example, opaque red becomes 0x19FF0000.
     */
    private fun addSeparatorStyle(
        @ColorInt textColor: Int,
        spanString: SpannableString
    ) {
        // text color at 10% alpha
        val colorWithoutAlpha = Color.argb(
            (ALPHA * MAX_256_COLOR).toInt(),
            Color.red(textColor),
            Color.green(textColor),
            Color.blue(textColor)
        )
        // SPAN_EXCLUSIVE_EXCLUSIVE over the full length colors every character present now, but
        // not text inserted at either end later.
        spanString.setSpan(
            ForegroundColorSpan(colorWithoutAlpha), 0,
            spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyBrandImage(hasBrandImage: Boolean, brandUrlImage: String, brandName: String) {
        if (hasBrandImage) {
            brandImage.visibility = View.VISIBLE
            // Glide ties the load to this view's lifecycle, and the RESOURCE strategy caches the
            // decoded image rather than the downloaded source.
            Glide.with(this)
                .load(brandUrlImage)
                .placeholder(getPlaceholderImage(brandName))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(brandImage)
        } else {
            brandImage.visibility = View.GONE
        }
    }

    /**
     * Maps the brand name to a bundled drawable that shows until the URL image loads; any other
     * name returns 0.
     */
    private fun getPlaceholderImage(brandName: String): Int {
        return when (brandName) {
            RoundedButtonKt.DISNEY_PLUS -> R.drawable.disneyplus
            RoundedButtonKt.HULU -> R.drawable.hulu
            RoundedButtonKt.ESPN_PLUS -> R.drawable.espnplus
            else -> 0
        }
    }

    companion object {
        /**
         * The separator's alpha fraction and the top of the 0–255 channel range, both used by
         * addSeparatorStyle.
         */
        private const val ALPHA = 0.1F
        private const val MAX_256_COLOR = 255
    }
}
