/*
 * Row adapter that shows only the event-list modules of a layout as tile rows. Modules are chosen
 * once at construction, and each row's item is one shared EventListAdapterItem that is
 * re-initialized for each module.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getNumberOfTiles
import com.evtetec.datg.android.abc.common.rows.BaseRowsAdapter
import com.evtetec.datg.android.abc.common.rows.Row
import com.evtetec.datg.android.abc.common.rows.TileRowViewHolder
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

class RelatedEventsRowAdapter(
    private val eventListAdapterItem: EventListAdapterItem,
    private val layout: Layout,
    private val videoStartSource: String?
) : BaseRowsAdapter() {

    init {
        // Runs once at construction into a new filtered list, so later changes to layout's modules
        // do not change the rows.
        modules = filterEventListModules(layout)
    }

    private fun filterEventListModules(layout: Layout): List<LayoutModule> {
        return layout.modules?.filter {
            // Modules with no tiles are dropped; a null module list gives no rows.
            it.type == LayoutModuleType.EVENT_LIST && it.getNumberOfTiles() > 0
        } ?: listOf()
    }

    override fun createAdapterItem(
        rowPos: Int,
        module: LayoutModule,
        index: Int
    ): Row.AdapterItem {
        // The same instance is returned for every module, so it holds only the state of the most
        // recent init call.
        eventListAdapterItem.init(module, layout, index)
        return eventListAdapterItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = inflateRow(parent, R.layout.item_home_tile_row)
        return TileRowViewHolder(itemView)
    }

    fun refreshRow(tileGroup: TileGroup) {
        // A null tile list leaves the row unchanged.
        tileGroup.tiles?.let {
            eventListAdapterItem.displayTiles(it.toList())
        }
    }
}
