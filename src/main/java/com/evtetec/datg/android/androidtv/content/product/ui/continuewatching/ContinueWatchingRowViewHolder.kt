package com.evtetec.datg.android.androidtv.content.product.ui.continuewatching

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.rowscontent.row.HorizontalRowViewHolder
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository

import javax.inject.Inject

/**
 * The continue watching row. The row itself carries no tiles: it shows the video the repository
 * holds now, and its adapter follows the repository from there.
 */
class ContinueWatchingRowViewHolder(
    parentView: ViewGroup,
    private val componentProvider: ContentComponentProvider
) : HorizontalRowViewHolder<ContinueWatchingRow>(parentView) {

    @Inject
    lateinit var continueWatchingRepository: ContinueWatchingRepository

    init {
        componentProvider.contentComponent.inject(this)
    }

    override fun bindHeader(header: View?, rowContent: ContinueWatchingRow) {
        (header as? TextView)?.setTextOrHide(rowContent.title)
    }

    override fun getDescription(row: ContinueWatchingRow): Pair<String, String>? {
        val rowText = row.contentDescription ?: row.title ?: return null
        val videoText = continueWatchingRepository.currentContent?.accessibilityLabel
        return rowText to listOfNotNull(rowText, videoText).joinToString(", ")
    }

    /** The row's own tiles come first; with none, the repository's current video is shown. */
    override fun createItemsAdapter(row: ContinueWatchingRow): RecyclerView.Adapter<*> =
        ContinueWatchingAdapter(
            componentProvider,
            row.content.ifEmpty { listOfNotNull(continueWatchingRepository.currentContent) }
        )
}
