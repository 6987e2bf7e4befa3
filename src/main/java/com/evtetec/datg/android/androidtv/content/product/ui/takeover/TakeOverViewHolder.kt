/*
 * Draws a take-over row and forwards its lifecycle and clicks to an injected
 * TakeOverContract.Presenter. Construction injects the presenter; bind hands the content to it,
 * fills title, labels and button, and wires the click; requestFocus and destroy are then driven by
 * the rows adapter and fragment.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.takeover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.view.isVisible

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder
import com.evtetec.datg.android.androidtv.model.FlagContent

import javax.inject.Inject

/**
 * Shows a take-over row: its title, one label per flag and the button. The presenter keeps the
 * button's video in the background while this row or one above it is selected.
 */
class TakeOverViewHolder(
    view: View,
    componentProvider: ContentComponentProvider
) : SingleItemRowViewHolder<TakeOverRow>(view) {

    private val title: TextView = view.findViewById(R.id.takeOverTitle)
    private val labels: ViewGroup = view.findViewById(R.id.takeOverLabels)
    private val button: Button = view.findViewById(R.id.takeOverButton)

    /**
     * Set only by the component in init; it is read on every bind, click and destroy.
     */
    @Inject
    lateinit var presenter: TakeOverContract.Presenter

    /**
     * Runs after the three view lookups above, in declaration order, so the presenter is in place
     * before any bind.
     */
    init {
        componentProvider.contentComponent.inject(this)
    }

    override fun bind(item: TakeOverRow) {
        val content = item.content
        // The presenter gets the content before the views are filled.
        presenter.bind(content)

        title.setTextOrHide(content.title)
        bindLabels(content.labels)

        val buttonContent = content.button
        // With no button, it is hidden and its text and description become null; with spokenText
        // null and title "Watch", the description is "Watch".
        button.isVisible = buttonContent != null
        button.text = buttonContent?.title
        button.contentDescription = buttonContent?.spokenText ?: buttonContent?.title
        // Each bind replaces the listener, which captures this bind's button content, so a
        // recycled holder never clicks a previous row's action.
        button.setOnClickListener {
            // A button without an action does nothing on click.
            buttonContent?.onClick?.let { action -> presenter.onClick(action, buttonContent.analytics) }
        }
        view.contentDescription = item.spokenText
    }

    private fun bindLabels(flags: List<FlagContent>) {
        // Old labels are dropped first, so rebinding does not add to the previous row's labels,
        // and an empty flag list hides the container.
        labels.removeAllViews()
        labels.isVisible = flags.isNotEmpty()
        val inflater = LayoutInflater.from(labels.context)
        flags.forEach { flag ->
            val label = inflater.inflate(R.layout.take_over_label, labels, false) as TextView
            label.text = flag.title
            // Labels are inflated fresh on each bind, so a flag without colours keeps the layout's
            // defaults rather than a previous flag's.
            flag.color?.let { label.setTextColor(it) }
            flag.backgroundColor?.let { label.setBackgroundColor(it) }
            labels.addView(label)
        }
    }

    /**
     * Focus lands on the button when it is shown, otherwise on the whole row view.
     */
    override fun requestFocus() {
        if (button.isVisible) button.requestFocus() else view.requestFocus()
    }

    override fun destroy() {
        presenter.destroy()
    }
}
