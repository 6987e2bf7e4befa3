/*
 * Turns a layout's modules into RecyclerView rows. Only tile groups that have at least one tile
 * are kept, plus channel guide modules when featured channels are enabled. getItemViewType picks a
 * view type for each module, and that type selects both the view holder built in
 * onCreateViewHolder and the adapter item built in createAdapterItem. The inherited modules list
 * is the state they share: init fills it, and bindLayout replaces it and diffs the old list
 * against the new one.
 */
package com.evtetec.datg.android.abc.details

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getNumberOfTiles
import com.evtetec.datg.android.abc.common.rows.BaseRowsAdapter
import com.evtetec.datg.android.abc.common.rows.ModulesDiffCalculator
import com.evtetec.datg.android.abc.common.rows.Row
import com.evtetec.datg.android.abc.common.rows.RowsAdapterUpdateCallback
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.TileRowAdapterItem
import com.evtetec.datg.android.abc.common.rows.TileRowViewHolder
import com.evtetec.datg.android.abc.common.rows.featuredchannels.isFeaturedChannelsEnabled
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsRowViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.FullMarketingModuleAdapterItem
import com.evtetec.datg.android.abc.common.rows.marketing.FullMarketingModuleViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.HalfMarketingModuleAdapterItem
import com.evtetec.datg.android.abc.common.rows.marketing.HalfMarketingModuleViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModuleViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.SlimMarketingModuleAdapterItem
import com.evtetec.datg.groot.omniture.OmnitureUtil
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import javax.inject.Provider

/**
 * Negative values cannot clash with LayoutModuleType ordinals, which start at zero, so both kinds
 * fit in one view-type space; -1 is left free because getItemViewType returns it for a module with
 * no type.
 */
private const val VIEW_TYPE_FULL_MARKETING_ROW = -2
private const val VIEW_TYPE_SLIM_MARKETING_ROW = -3
private const val VIEW_TYPE_HALF_MARKETING_ROW = -4

/**
 * Descriptor names matched in getItemViewType; the slim name is tested first, so a module carrying
 * both names becomes a slim row.
 */
private const val MARKETING_TYPE = "MARKETING"
private const val MARKETING_TYPE_SLIM = "SLIM_MARKETING"

/**
 * To render the module rows of a details layout
 */
class DetailsRowsAdapter(
        private val tileRowPresenterProvider: Provider<TileRow.Presenter>,
        private val marketingModulePresenterProvider: Provider<MarketingModulePresenter>,
        private val featuredChannelsAdapterItemProvider: Provider<FeaturedChannelsAdapterItem>,
        private val layout: Layout,
        private val videoStartSource: String?,
        private val videoClickAction: (() -> Unit)? = null
) : BaseRowsAdapter() {

    /**
     * The list is filled at construction so that item count and view types are available before
     * the first bind.
     */
    init {
        modules = filterContentDetailsModules(layout)
    }

    /**
     * A module is kept only if it is a tile group with more than zero tiles, or a channel guide
     * while featured channels are enabled; a null modules list gives an empty list.
     */
    private fun filterContentDetailsModules(layout: Layout): List<LayoutModule> {
        return layout.modules?.filter {
            (it.type == LayoutModuleType.TILE_GROUP && it.getNumberOfTiles() > 0) ||
                    (it.type == LayoutModuleType.CHANNEL_GUIDE && isFeaturedChannelsEnabled())
        }.orEmpty()
    }

    /* Replaces the modules with those of the given layout and dispatches the differences
     to the adapter */
    fun bindLayout(layout: Layout) {
        // The previous list is captured before it is replaced, since the diff needs both lists.
        val oldList = modules

        // update the modules
        modules = filterContentDetailsModules(layout)

        // DiffUtil compares the old and new lists through ModulesDiffCalculator and sends the
        // resulting inserts, removals, moves and changes to the callback, which also receives the
        // adapter item array and the old size.
        DiffUtil.calculateDiff(ModulesDiffCalculator(oldList, modules)).dispatchUpdatesTo(
                RowsAdapterUpdateCallback(
                        this,
                        adapterItemArray,
                        oldList.size
                )
        )
    }

    /**
     * The marketing branches cast the module to TileGroup, which holds because getItemViewType
     * returns those types only for TileGroup modules; the presenters come from their providers.
     */
    override fun createAdapterItem(viewType: Int, module: LayoutModule, position: Int): Row.AdapterItem? {
        return when (viewType) {
            // The video start source is chosen in order: for a collection layout it is built from
            // the collection and module titles; if the source contains "showpage", the module
            // title is appended, so "x:showpage" with module "Clips" gives "x:showpage:Clips";
            // otherwise the source is passed unchanged, possibly null.
            LayoutModuleType.TILE_GROUP.ordinal ->
                TileRowAdapterItem(
                        tileRowPresenterProvider.get(),
                        module,
                        layout,
                        position,
                        LayoutType.getLayoutType(layout.type),
                        if (layout.type == LayoutType.COLLECTION.toString()) {
                            "collection:${OmnitureUtil.valueOrNone(layout.collection?.title)}:${OmnitureUtil.valueOrNone(module.title)}"
                        } else if (videoStartSource?.contains("showpage") == true) {
                            "$videoStartSource:${module.title}"
                        } else videoStartSource,
                        videoClickAction = videoClickAction
                )

            // The item from the provider must have init called on it with the module, layout and
            // position before it is returned.
            LayoutModuleType.CHANNEL_GUIDE.ordinal ->
                featuredChannelsAdapterItemProvider.get().apply { init(module, layout, position) }

            VIEW_TYPE_FULL_MARKETING_ROW ->
                FullMarketingModuleAdapterItem(marketingModulePresenterProvider.get(), module as TileGroup, layout, position)

            VIEW_TYPE_SLIM_MARKETING_ROW ->
                SlimMarketingModuleAdapterItem(marketingModulePresenterProvider.get(), module as TileGroup, layout, position)

            VIEW_TYPE_HALF_MARKETING_ROW ->
                HalfMarketingModuleAdapterItem(marketingModulePresenterProvider.get(), module as TileGroup, layout, position)

            else -> super.createAdapterItem(viewType, module, position)
        }
    }

    /**
     * The order of checks decides the row style: slim first, then half when a MARKETING group has
     * more than one tile, else full. A MARKETING group with 3 tiles gives half and one with 1 tile
     * gives full.
     */
    override fun getItemViewType(position: Int): Int {
        val module = modules[position]
        if (module is TileGroup && module.descriptors?.any { it.name == MARKETING_TYPE_SLIM } == true) {
            return VIEW_TYPE_SLIM_MARKETING_ROW
        }

        if (module is TileGroup && module.descriptors?.any { it.name == MARKETING_TYPE } == true
                && module.getNumberOfTiles() > 1
        ) {
            return VIEW_TYPE_HALF_MARKETING_ROW
        }

        if (module is TileGroup && module.descriptors?.any { it.name == MARKETING_TYPE } == true) {
            return VIEW_TYPE_FULL_MARKETING_ROW
        }
        // Modules without marketing descriptors use their type ordinal, or -1 when the type is
        // null; both the item and the holder for -1 then come from the base class.
        return module.type?.ordinal ?: -1
    }

    /**
     * This must cover the same view types as createAdapterItem; the slim row uses the general
     * MarketingModuleViewHolder with its own layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutModuleType.TILE_GROUP.ordinal -> TileRowViewHolder(
                    inflateRow(parent, R.layout.item_home_tile_row)
            )

            LayoutModuleType.CHANNEL_GUIDE.ordinal -> FeaturedChannelsRowViewHolder(
                    inflateRow(parent, R.layout.item_featured_channel_tile_row)
            )

            VIEW_TYPE_FULL_MARKETING_ROW -> FullMarketingModuleViewHolder(
                    inflateRow(parent, R.layout.full_marketing_module_row)
            )

            VIEW_TYPE_SLIM_MARKETING_ROW -> MarketingModuleViewHolder(
                    inflateRow(parent, R.layout.slim_marketing_module_row)
            )

            VIEW_TYPE_HALF_MARKETING_ROW -> HalfMarketingModuleViewHolder(
                    inflateRow(parent, R.layout.half_marketing_module_row)
            )

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
