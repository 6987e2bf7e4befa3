/*
 * Supplies a CarouselView with image pages and one metadata overlay, both drawn from the data list
 * by position. Pages load each item's image with Glide. The overlay is inflated once through data
 * binding, and the shared binding field is then used by createOverlayViewModel and
 * bindOverlayView, so createOverlayView must run first. Binding a position fills the view model
 * with text, builds a spoken description, and styles the primary button from the item's first
 * Button. Page image clicks, primary button clicks and D-pad left/right presses are passed to the
 * optional listeners.
 */
package com.evtetec.datg.android.androidtv.home.carousel

import carouselmodel.OverlayViewModel
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.common.extensions.removeCharForAccessibility
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.databinding.CarouselViewOverlayMetadataBinding
import com.evtetec.datg.android.androidtv.extensions.getPrimaryColorStateList
import com.evtetec.datg.android.androidtv.extensions.initWithSolidColor
import com.evtetec.datg.android.androidtv.util.drawable.CustomPointGradient
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.dtci.guardians.ui.carouselview.CarouselView

class HeroCarouselMetadataAdapter(
        var data: List<HeroCarouselMetaDataItem>,
        private val pageLayout: Int = R.layout.carousel_view_page,
        private val overlayLayout: Int = R.layout.carousel_view_overlay_metadata
) : CarouselView.CarouselAdapter<OverlayViewModel>() {
    /**
     * Set in createOverlayView, and reading it before then throws. It holds a single overlay, so
     * every bind writes into that same view.
     */
    private lateinit var binding: CarouselViewOverlayMetadataBinding
    var pageListener: PageListener? = null
    var overlayListener: OverlayListener? = null


    override fun createPageView(parent: ViewGroup): View {
        val view = parent.context.inflate(pageLayout, parent, false)
        // The listener is attached once when the page is created, not on each bind, so it passes
        // no position.
        view.findViewById<ImageView>(R.id.carouselPageImageView).setOnClickListener {
            pageListener?.onPageClicked()
        }

        return view
    }

    override fun bindPageView(view: View, position: Int) {
        val imageView = view.findViewById<ImageView>(R.id.carouselPageImageView)
        val item = data[position].metaDataItem
        // If the load fails, the image shows the dark grey color instead; centerCrop fills the
        // view.
        Glide.with(view.context)
                .load(item.imageUrl)
                .error(R.color.dark_grey)
                .centerCrop()
                .into(imageView)
    }

    override fun createOverlayView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is true, so the overlay is added to parent here and its root is also
        // returned.
        binding = DataBindingUtil.inflate(inflater, overlayLayout, parent, true)
        binding.carouselOverlayPrimaryButtonContainer.apply {
            // Pointing left and right focus at the button itself keeps D-pad focus on it, so those
            // presses reach the key listener below instead of moving focus.
            nextFocusLeftId = id
            nextFocusRightId = id

            setOnClickListener { overlayListener?.onButtonClicked() }

            setOnKeyListener { _, keyCode, keyEvent ->
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            overlayListener?.onLeftPressed()
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            overlayListener?.onRightPressed()
                        }
                    }
                }
                // Returning false leaves the key unconsumed, so default handling still runs after
                // the listener call.
                false
            }
        }
        return binding.root
    }

    override fun createOverlayViewModel(view: View): OverlayViewModel {
        return OverlayViewModel().also {
            binding.viewModel = it
            // Count is read once here, so one item gives hasMultiplePages false; reassigning data
            // later does not update these fields.
            it.count = count
            it.hasMultiplePages = count > 1
            it.showLeftArrow = false
            it.showRightArrow = false
            // Five colors are paired by index with five stops, running from start at 0.0 to end at
            // 1.0.
            binding.carouselOverlayGradient.background = CustomPointGradient(intArrayOf(R.color.hero_overlay_gradient_start,
                    R.color.hero_overlay_gradient_center_1,
                    R.color.hero_overlay_gradient_center_2,
                    R.color.hero_overlay_gradient_center_3,
                    R.color.hero_overlay_gradient_end),
                    floatArrayOf(0.0F, 0.15F, 0.36F, 0.64F, 1.0F), binding.carouselOverlayGradient.context)
        }
    }

    override fun bindOverlayView(overlayView: View, model: OverlayViewModel, position: Int) {
        val item = data[position].metaDataItem
        // Only the first button is used. If buttons is null or empty, the container is not
        // restyled and keeps whatever the previous bind left.
        val button = data[position].buttons?.firstOrNull()
        val accessibility = overlayView.context.getString(R.string.button_announce)
        val buttonContainer = binding.carouselOverlayPrimaryButtonContainer

        model.apply {
            setPosition(position)
            // A null title is stored as an empty string.
            setTitle(item.title ?: "")
            setDescription(ContentUtils.addEllipseEndAt(item.description, TITLE_MAX_CHARACTER_COUNT))
            setSecondaryText(item.secondaryText)
            // Reads the model's description just set above, so an empty description gives false.
            setHasDescription(description.isNotEmpty())
            setButtonText(item.buttonText ?: "")
        }

        with(buttonContainer) {
            val title = model.title
            val description = model.description
            // For example, title "Show" and button text "Watch" read as "Show. <description>.
            // Watch <button_announce>."
            contentDescription = "$title. ${description.removeCharForAccessibility()}. ${model.buttonText} $accessibility."
        }

        button?.let {
            setPrimaryButtonStyleAndData(buttonContainer, position, model.buttonText, it)
        }
        binding.carouselOverlayInformativeFlagTextView.setTextOrHide(data[position].informativeFlag)
    }

    private fun setPrimaryButtonStyleAndData(view: View, position: Int, text: String, button: Button) {
        val buttonIconView: ImageView = view.findViewById(R.id.primaryButtonIcon)
        // The lock icon is visible only for locked items.
        buttonIconView.setVisible(data[position].isLocked)
        val buttonTextView: TextView = view.findViewById(R.id.primaryButtonText)

        buttonTextView.text = text

        // The button yields a pair of colors, one normal and one focused, which becomes a color
        // state list.
        val (textColor, textFocus) = ContentUtils.getPrimaryTextColorsByState(button, buttonTextView.context)
        buttonTextView.setTextColor(buttonTextView.getPrimaryColorStateList(textColor, textFocus))

        // The background is initialised with a solid color before the tint list is applied to it.
        view.initWithSolidColor()
        val (backgroundColor, backgroundFocus) = ContentUtils.getPrimaryBackgroundColorsByState(button, view.context)
        view.backgroundTintList = view.getPrimaryColorStateList(backgroundColor, backgroundFocus)
    }

    /**
     * Follows data, so assigning a new list changes the count and the positions that bindPageView
     * and bindOverlayView can index.
     */
    override val count: Int
        get() = data.size


    interface PageListener {
        fun onPageClicked()
    }

    interface OverlayListener {
        fun onLeftPressed()
        fun onRightPressed()
        fun onButtonClicked()
    }

    companion object {
        /**
         * Used in bindOverlayView as the length limit for the description.
         */
        private const val TITLE_MAX_CHARACTER_COUNT = 42
    }

}
