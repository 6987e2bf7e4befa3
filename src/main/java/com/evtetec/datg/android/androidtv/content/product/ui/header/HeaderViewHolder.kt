/*
 * Binds a HeaderRow to its header view and routes clicks to the injected header presenter. bind()
 * picks logo or title, then sets the subtitle, focus, click handling and icon button on every
 * call, so a recycled holder drops an earlier row's visibility and listeners. requestFocus()
 * depends on the icon visibility bind() left behind. goToPreviousPage() works only when the
 * component provider is a ContentRowsFragment.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.header

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsFragment
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder
import com.evtetec.datg.android.uicomponents.extentions.loadImage

import javax.inject.Inject

/**
 * Shows a header row: the logo when there is one (its text read out), otherwise the title; the
 * "Return to ..." subtitle of an interior screen; and the optional icon button.
 */
class HeaderViewHolder(
    view: View,
    private val componentProvider: ContentComponentProvider
) : SingleItemRowViewHolder<HeaderRow>(view), HeaderContract.View {

    private val title: TextView = view.findViewById(R.id.headerTitle)
    private val subtitle: TextView = view.findViewById(R.id.headerSubtitle)
    private val logo: ImageView = view.findViewById(R.id.headerLogo)
    private val buttonIcon: ImageView = view.findViewById(R.id.headerButtonIcon)

    @Inject
    lateinit var presenter: HeaderContract.Presenter

    /**
     * Injection runs first, so the presenter is set before any bind.
     */
    init {
        componentProvider.contentComponent.inject(this)
    }

    override fun bind(item: HeaderRow) {
        val content = item.content
        val logoUrl = content.logo?.first
        // An empty or missing logo address falls back to the title; for example, logo = ("",
        // "Logo") shows the title text and hides the logo.
        if (logoUrl.isNullOrEmpty()) {
            logo.isVisible = false
            title.setTextOrHide(content.title)
        } else {
            title.isVisible = false
            logo.isVisible = true
            // When the pair's second slot has no accessibility text, the title is read out
            // instead.
            logo.contentDescription = content.logo?.second ?: content.title
            logo.loadImage(logoUrl)
        }
        subtitle.setTextOrHide(if (content.showSubtitle) content.subtitle else null)

        view.contentDescription = item.spokenText ?: content.title
        // Every header gets the click listener, but only a click-enabled header can take focus,
        // and HeaderPresenter acts on the click only when isClickStateEnabled is true.
        view.isFocusable = content.isClickStateEnabled
        view.setOnClickListener { presenter.onHeaderClick(this, content) }

        val icon = content.buttonIcon
        buttonIcon.isVisible = icon != null
        if (icon != null) {
            buttonIcon.contentDescription = icon.spokenText
            // The built-in search drawable is used when asked for, or when the icon has no image
            // address.
            if (icon.needsDefaultDrawable || icon.image?.first.isNullOrEmpty()) {
                buttonIcon.setImageResource(R.drawable.ui_icon_search)
            } else {
                buttonIcon.loadImage(icon.image?.first)
            }
            buttonIcon.setOnClickListener { presenter.onButtonIconClick(icon) }
        } else {
            // Cleared so that a recycled holder cannot keep the previous row's icon action.
            buttonIcon.setOnClickListener(null)
        }
    }

    /** Focuses the icon button when there is one, else the header itself. */
    override fun requestFocus() {
        // Relies on the visibility set in bind(), so it is only meaningful after a bind.
        if (buttonIcon.isVisible) buttonIcon.requestFocus() else view.requestFocus()
    }

    override fun goToPreviousPage() {
        (componentProvider as? ContentRowsFragment)?.goToPreviousPage()
    }
}
