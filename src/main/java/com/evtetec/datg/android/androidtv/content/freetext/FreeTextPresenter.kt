package com.evtetec.datg.android.androidtv.content.freetext

import android.app.Activity
import android.view.ViewGroup

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.FreeTextItem
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Layout

import javax.inject.Inject

/**
 * Presents text rows (free text modules). A button press is tracked as a click of the page the
 * row is on; rows with their own button actions (key information) extend this presenter.
 */
open class FreeTextPresenter(
    val activity: Activity,
    private val contentView: Content.View? = null
) : RowPresenter(), FreeText.Presenter {

    companion object {
        private const val MODULE_TYPE = "free_text"
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    init {
        // Rows from this presenter get no header view.
        headerPresenter = null
        // Injection runs in the constructor, so the injected fields are set before any bind.
        inject()
    }

    open fun inject() {
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
    }

    override fun isUsingDefaultSelectEffect() = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        FreeTextViewHolder(parent.inflate(R.layout.free_text_row), this, contentView)

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        if (vh is FreeText.View && item is FreeTextItem) {
            vh.bind(item)
        }
    }

    override fun onUnbindRowViewHolder(vh: RowPresenter.ViewHolder) {
        super.onUnbindRowViewHolder(vh)
        (vh as? FreeText.View)?.unbind()
    }

    /**
     * Does nothing unless the host activity is the main activity, which restores the focus from
     * these positions when its page is shown again.
     */
    override fun setSelectionPosition(selectedRow: Int, selectedTile: Int) {
        if (activity is MainActivity) {
            MainActivity.selectedTilePosition = selectedTile
            MainActivity.selectedRowPosition = selectedRow
        }
    }

    override fun primaryButtonClick(view: FreeText.View, button: Button?, layout: Layout?) {
        trackButtonClick(button, layout)
    }

    override fun secondaryButtonClick(view: FreeText.View, button: Button?, layout: Layout?) {
        trackButtonClick(button, layout)
    }

    /** A press on a button without a title is not tracked. */
    private fun trackButtonClick(button: Button?, layout: Layout?) {
        val buttonTitle = button?.title ?: return
        analyticsTracker.trackClick(
            ctaText = buttonTitle,
            layoutTitle = layout?.title ?: "",
            layoutType = layout?.type ?: "",
            moduleType = MODULE_TYPE
        )
    }
}
