/*
 * Shows one row per LayoutModule in a RecyclerView and hands each row's work to a Row.AdapterItem
 * cached by adapter position in adapterItemArray. The view type is the module type's ordinal, and
 * in this class onCreateViewHolder only ever inflates an EmptyRowViewHolder. Binding lazily
 * creates the item through createAdapterItem and attaches the holder to it. Recycling detaches the
 * holder, detaching from the RecyclerView destroys every cached item, and a RefreshRow payload
 * refreshes the cached item instead of binding again.
 */
package com.evtetec.datg.android.abc.common.rows

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecoration
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecorationKt
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

abstract class BaseRowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One pool is shared by every inner tile list set up through inflateRow, so tile views can be
     * reused across rows.
     */
    private val sharedViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Keys are adapter positions, not module ids, so entries must be shifted whenever rows are
     * inserted, removed or moved.
     */
    protected var adapterItemArray = SparseArray<Row.AdapterItem>()
    protected var modules: List<LayoutModule> = listOf()

    private fun inflateEmptyRow(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_empty_row, viewGroup, false)
        return EmptyRowViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // A module whose type is null gets view type -1.
        return modules[position].type?.ordinal ?: -1
    }

    protected fun inflateRow(viewGroup: ViewGroup, @LayoutRes rowLayoutRes: Int): View {
        return LayoutInflater.from(viewGroup.context)
            .inflate(rowLayoutRes, viewGroup, false)
            .also { view ->
                view.findViewById<RecyclerView>(R.id.tilesRecyclerView)?.let { recyclerView ->
                    recyclerView.setRecycledViewPool(sharedViewPool)
                    // The inner list does not pass nested scroll events up to the outer list, and
                    // its size is not recomputed when its adapter's contents change.
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.setHasFixedSize(true)

                    // The decoration is added once per inflated row view, so each inner list gets
                    // exactly one.
                    recyclerView.addItemDecoration(
                        SpacingItemDecoration(
                            viewGroup.context.resources.getDimensionPixelSize(R.dimen.modules_tile_spacing),
                            SpacingItemDecorationKt.HORIZONTAL
                        )
                    )
                }
            }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val module = modules[position]

        // Since && binds tighter than ||, this skips a module that has no resource and is not a
        // MODULEMARKER, and it skips any empty-row holder.
        if (module.resource == null && module.type != LayoutModuleType.MODULEMARKER || holder is EmptyRowViewHolder) {
            return
        }

        // An item is created at most once per position. If createAdapterItem returns null, nothing
        // is stored and nothing is attached; the base version always returns null.
        if (adapterItemArray.indexOfKey(position) < 0 || adapterItemArray[position] == null) {
            adapterItemArray.put(position, createAdapterItem(holder.itemViewType, module, position) ?: return)
        }

        adapterItemArray[position]?.attach(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Each cached item is destroyed, but the entries stay in the array.
        for (i in 0 until this.adapterItemArray.size()) {
            this.adapterItemArray[this.adapterItemArray.keyAt(i)]?.destroy()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    protected open fun createAdapterItem(viewType: Int, module: LayoutModule, position: Int): Row.AdapterItem? {
        return null
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // If the holder no longer has a position, adapterPosition is -1, the lookup finds nothing
        // and detach is skipped.
        adapterItemArray[holder.adapterPosition]?.detach(holder)
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. A refresh needs an item that is already cached; in
        // every other case the full two-argument bind runs.
        if (payloads.firstOrNull() is RefreshRow && adapterItemArray[position] != null) {
            adapterItemArray[position].refresh()
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = modules.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inflateEmptyRow(parent)
}
