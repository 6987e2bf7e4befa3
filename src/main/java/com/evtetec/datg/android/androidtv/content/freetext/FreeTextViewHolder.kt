/*
 * Shows a free-text row: bind copies the item's title and content into the views and wires its
 * first button, if any, to the presenter. A click first reports the current row position, and
 * focus on the button scrolls the enclosing list.
 */
package com.evtetec.datg.android.androidtv.content.freetext

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.FreeTextItem

/**
 * Free Text ViewHolder
 *
 */
open class FreeTextViewHolder(
    view: View,
    private val presenter: FreeText.Presenter,
    private val contentView: Content.View? = null
) : RowPresenter.ViewHolder(view), FreeText.View {

    /**
     * Nullable views stay null in layouts without them, and writes to them are then skipped.
     */
    protected val sectionTitle: TextView? = view.findViewById(R.id.sectionTitle)
    protected val title: TextView = view.findViewById(R.id.freeTextTitle)
    protected val subtitle: TextView = view.findViewById(R.id.freeTextSubtitle)
    protected val primaryButton: Button? = view.findViewById(R.id.freeTextPrimaryButton)

    private fun setRowColumnPosition() {
        contentView?.let {
            // The column is fixed at 0; nothing is reported when no content view was given.
            presenter.setSelectionPosition(it.rowSelectedPosition, 0)
        }
    }

    override fun bind(freeTextItem: FreeTextItem) {
        setFocusListener()
        sectionTitle?.text = freeTextItem.freeText.title
        title.text = freeTextItem.freeText.title
        subtitle.text = freeTextItem.freeText.content

        freeTextItem.freeText.buttons?.getOrNull(0)?.let { button ->
            primaryButton?.text = button.title
            primaryButton?.setOnClickListener {
                // A button without onPress still shows its title, but clicks on it do nothing.
                if (button.onPress != null) {
                    setRowColumnPosition()
                    presenter.primaryButtonClick(this, button, null)
                }
            }
        } ?: run {
            // Clearing both keeps a recycled holder from showing or firing the previous item's
            // button.
            primaryButton?.text = null
            primaryButton?.setOnClickListener(null)
        }
    }

    private fun setFocusListener() {
        primaryButton?.setOnFocusChangeListener { view, hasFocus ->
            val parentRecyclerView = (view.parent.parent) as? RecyclerView

            // The button's grandparent is taken as the list; if it is not a RecyclerView, the cast
            // gives null and nothing scrolls.
            if (parentRecyclerView != null && hasFocus) {
                // Scrolls the parent list by one pixel when the button gains focus
                parentRecyclerView.smoothScrollToPosition(1)
            }
        }
    }
}
