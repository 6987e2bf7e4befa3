/*
 * Turns a Home object into one flat list of RecyclerView rows: for each home row, a header
 * followed by that row's promo items, then one footer when not running on TV. Each row's integer
 * view type comes from EarnViewType, which onCreateViewHolder maps back to a layout and a view
 * holder subclass, and onBindViewHolder then fills the holder from the same list position. Focus
 * flows from each holder's view listener through its onViewHolderFocused lambda to the adapter's
 * onPromoItemFocused callback, which fires only for promo rows. The list is built once in init and
 * not changed afterwards.
 */
package com.evdarix.ui.home.earn

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.api.EarnContentItem
import com.evdarix.api.EarnInfoItem
import com.evdarix.api.EarnPromoItem
import com.evdarix.api.Home
import com.evdarix.ui.home.earn.viewholder.EarnContentViewHolder
import com.evdarix.ui.home.earn.viewholder.EarnDataItem
import com.evdarix.ui.home.earn.viewholder.EarnFooterViewHolder
import com.evdarix.ui.home.earn.viewholder.EarnHeaderViewHolder
import com.evdarix.ui.home.earn.viewholder.EarnInfoViewHolder
import com.evdarix.ui.home.earn.viewholder.EarnPromoViewHolder

import io.reactivex.disposables.CompositeDisposable

class EarnAdapter(
    private val homeData: Home): RecyclerView.Adapter<EarnAdapter.EarnViewHolder>() {

    /**
     * Type lookup, binding and focus handling all index into this list by adapter position.
     */
    private var allDataItems: List<EarnDataItem> = listOf()
    /**
     * Gets the adapter position and promo item when a promo row gains focus, and does nothing
     * until a caller replaces it.
     */
    var onPromoItemFocused:((Int, EarnPromoItem) -> Unit) = { position: Int, earnItem: EarnPromoItem -> }

    init {
        val promos = arrayListOf<EarnDataItem>()
        val footers = arrayListOf<EarnDataItem>()
        val contents = arrayListOf<EarnDataItem>()

        // Example: two rows with 3 and 1 promos give a header, 3 promos, a header and 1 promo,
        // which is 6 items, and the footer makes 7 when not on TV; only the first header is
        // flagged as the top banner.
        for ( (index, row) in homeData.rows.withIndex()) {
            promos.add(
                EarnDataItem(
                    dataItem = null,
                    type = EarnViewType.HEADER,
                    sectionTitle = row.promoSectionTitle,
                    isTopBannerHeader = index == 0
                )
            )

            row.earnItems.forEach { item ->
                promos.add(
                    EarnDataItem(
                        dataItem = item,
                        type = EarnViewType.PROMO
                    )
                )
            }
        }

        if (!Nonstop.isTv()) {
            footers.add(
                EarnDataItem (
                    dataItem = null,
                    type = EarnViewType.FOOTER
                )
            )
        }

        Log.i("EarnAdapter", "earn adapter promos: ${promos.size}, infos: ${footers.size}, contents: ${contents.size}")
        // Promos come first and the footer last, so the footer is always the final position.
        allDataItems = promos + contents + footers
    }

    enum class EarnViewType(val value: Int) {
        HEADER(1),
        PROMO(2),
        INFO(3),
        CONTENT(4),
        FOOTER(5),
        UNKNOWN(6);

        companion object {
            /**
             * Maps a view type integer back to its constant; first throws NoSuchElementException
             * for an unmatched value such as 7.
             */
            operator fun invoke(findValue: Int) = values().first { it.value == findValue }
        }
    }

    /**
     * The unchecked cast expects every PROMO entry to hold a non-null EarnPromoItem and throws
     * otherwise.
     */
    fun getPromoItems() = allDataItems.filter { it.type == EarnViewType.PROMO }.map { it.dataItem as EarnPromoItem }
    fun getInfoItems() = allDataItems.filter { it.type == EarnViewType.INFO }.map { it.dataItem as EarnInfoItem }
    fun getContentItems() = allDataItems.filter { it.type == EarnViewType.CONTENT }.map { it.dataItem as EarnContentItem }

    override fun getItemViewType(position: Int): Int {
        // The enum's value, not its ordinal, is the view type that onCreateViewHolder receives.
        return allDataItems[position].type.value
    }

    override fun getItemCount(): Int {
        return allDataItems.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarnViewHolder {
        val type = EarnViewType.invoke(viewType)

        // UNKNOWN gets an empty FrameLayout and skips inflation.
        if (type == EarnViewType.UNKNOWN) {
            return EarnViewHolder(FrameLayout(parent.context))
        }

        val layoutInflater = LayoutInflater.from(parent.context)
        val layout = when(type) {
            // On TV, promos use a separate layout but the same holder class.
            EarnViewType.PROMO -> if (Nonstop.isTv()) R.layout.cell_earn_promo_tv else R.layout.cell_earn_promo
            EarnViewType.INFO -> R.layout.cell_earn_info
            EarnViewType.CONTENT -> R.layout.cell_earn_content
            EarnViewType.HEADER -> R.layout.cell_earn_header
            EarnViewType.FOOTER -> R.layout.cell_earn_footer
            else -> { 0 }
        }

        val view = layoutInflater.inflate(layout, parent, false)

        return when (type) {
            EarnViewType.PROMO -> EarnPromoViewHolder(view)
            EarnViewType.INFO -> EarnInfoViewHolder(view)
            EarnViewType.CONTENT -> EarnContentViewHolder(view)
            EarnViewType.HEADER -> EarnHeaderViewHolder(view)
            EarnViewType.FOOTER -> EarnFooterViewHolder(view)
            else -> {
                EarnViewHolder(FrameLayout(parent.context))
            } //this should never happen
        }
    }

    override fun onBindViewHolder(viewHolder: EarnViewHolder, position: Int) {
        // Dispatches on the holder subclass; the safe casts pass null instead of throwing when an
        // entry's dataItem has another type.
        when (viewHolder) {
            is EarnPromoViewHolder -> { viewHolder.setupItem(allDataItems[position].dataItem as? EarnPromoItem) }
            is EarnContentViewHolder -> { viewHolder.setupContent(allDataItems[position].dataItem as? EarnContentItem) }
            is EarnInfoViewHolder -> { viewHolder.setupInfo(allDataItems[position].dataItem as? EarnInfoItem) }
            is EarnHeaderViewHolder -> { viewHolder.setupHeader(allDataItems[position].sectionTitle, allDataItems[position].isTopBannerHeader) }
            is EarnFooterViewHolder -> { viewHolder.setupFooter() }
        }

        // Reassigned on every bind, so a reused holder reports the position it was most recently
        // bound to.
        viewHolder.onViewHolderFocused = {
            val dataItem = allDataItems[position].dataItem
            if (dataItem is EarnPromoItem) {
                onPromoItemFocused(position, dataItem)
            }
        }
    }

    override fun onViewRecycled(holder: EarnViewHolder) {
        super.onViewRecycled(holder)
        // Lets holder subclasses release per-item work when their view leaves the screen.
        holder.onRecycle()
    }

    open class EarnViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val disposable = CompositeDisposable()

        init {
            // Registered once per holder: onViewFocusChanged runs on every focus change, but
            // onViewHolderFocused runs only when focus is gained.
            view.setOnFocusChangeListener { _, hasFocus ->
                onViewFocusChanged(hasFocus)
                if (hasFocus) onViewHolderFocused()
            }
        }

        open fun onViewFocusChanged(focused: Boolean) { }
        /**
         * A no-op until onBindViewHolder assigns it.
         */
        var onViewHolderFocused: (() -> Unit) = {}
        open fun onRecycle() { }
    }
}
