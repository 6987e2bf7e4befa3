/*
 * Adapts a user's history entries into RecyclerView rows, inflating a TV or standard cell layout
 * depending on `Nonstop.isTv()`. On TV the list is cut to a maximum count and reversed once at
 * construction. Each bind marks the row as first or last in the section and fills it from the
 * `UserHistory` header data and one entry. Recycling is forwarded to the holder's `onRecycle`.
 */
package com.evdarix.ui.home.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.api.History
import com.evdarix.api.UserHistory
import com.evdarix.ui.home.history.viewholder.HistoryItemViewHolder

import io.reactivex.disposables.CompositeDisposable

class HistoryAdapter(private val userHistory: UserHistory, private var isWidget: Boolean = false) :
    RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    /**
     * Fixed in `init` and never replaced, so a refresh needs a new adapter instance.
     */
    private var historyItems: List<History> = listOf()

    companion object {

        const val HISTORY_COUNT_MAX_TV = 5
        const val HISTORY_COUNT_MAX_WIDGET = 4
    }

    /**
     * Computed on each read from `isWidget`: four when it is true, otherwise five.
     */
    private val maxCount: Int get() = if (isWidget) HISTORY_COUNT_MAX_WIDGET else HISTORY_COUNT_MAX_TV

    init {
        historyItems = if (Nonstop.isTv()) {
            // Keeps the first maxCount entries and then reverses them; for example, entries A to G
            // with a max of 5 give E, D, C, B, A.
            userHistory.histories.take(maxCount).reversed()
        } else {
            userHistory.histories
        }
    }

    /**
     * On TV the reported count never exceeds maxCount; on other devices every history entry is
     * shown.
     */
    override fun getItemCount(): Int = if (Nonstop.isTv() && historyItems.size > maxCount) maxCount else historyItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (Nonstop.isTv())
                R.layout.cell_history_tv
            else
                R.layout.cell_history, parent, false
        )
        return HistoryItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: HistoryViewHolder, position: Int) {
        if (viewHolder is HistoryItemViewHolder) {
            viewHolder.apply {
                isFirstInSection = position == 0
                // Compared against the trimmed list, so on TV the last shown item is flagged even
                // when the source history is longer.
                isLastInSection = position == historyItems.size - 1
                setupHeader(userHistory)
                setupHistoryItem(historyItems[position])
                setupFooter()
            }
        }
    }

    override fun onViewRecycled(holder: HistoryViewHolder) {
        super.onViewRecycled(holder)
        // The base `onRecycle` does nothing; subclasses override it to release per-row work.
        holder.onRecycle()
    }

    open class HistoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each holder owns its own `CompositeDisposable`; the base `onRecycle` leaves it
         * untouched.
         */
        val disposable = CompositeDisposable()

        open fun onRecycle() {}
    }
}
