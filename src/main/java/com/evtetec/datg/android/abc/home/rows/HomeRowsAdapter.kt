/*
 * Turns the modules of a home Layout into RecyclerView rows. displayModules filters the modules,
 * stores the Layout and dispatches a DiffUtil result through RowsAdapterUpdateCallback.
 * getItemViewType maps each module to a LayoutModuleType ordinal, or to a negative code for one of
 * three marketing variants. createAdapterItem and onCreateViewHolder use that same code to pick a
 * row item from an injected Provider and an inflated layout, and any code neither of them handles
 * falls through to BaseRowsAdapter.
 */
package com.evtetec.datg.android.abc.home.rows

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getNumberOfTiles
import com.evtetec.datg.android.abc.common.rows.BaseRowsAdapter
import com.evtetec.datg.android.abc.common.rows.ModulesDiffCalculator
import com.evtetec.datg.android.abc.common.rows.Row
import com.evtetec.datg.android.abc.common.rows.RowsAdapterUpdateCallback
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.TileRowAdapterItem
import com.evtetec.datg.android.abc.common.rows.TileRowViewHolder
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsRowViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.FullMarketingModuleAdapterItem
import com.evtetec.datg.android.abc.common.rows.marketing.FullMarketingModuleViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.HalfMarketingModuleAdapterItem
import com.evtetec.datg.android.abc.common.rows.marketing.HalfMarketingModuleViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModuleViewHolder
import com.evtetec.datg.android.abc.common.rows.marketing.SlimMarketingModuleAdapterItem
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListAdapterItem
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulatedAdapterItem
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListRowViewHolder
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulatedAdapterItem
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulatedViewHolder
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import javax.inject.Provider

class HomeRowsAdapter(
        private val tileRowPresenterProvider: Provider<TileRow.Presenter>,
        private val myListPopulatedAdapterItemProvider: Provider<MyListPopulatedAdapterItem>,
        private val myListUnPopulatedAdapterItemProvider: Provider<MyListUnpopulatedAdapterItem>,
        private val historyListAdapterItemProvider: Provider<HistoryListAdapterItem>,
        private val eventListAdapterItemProvider: Provider<EventListAdapterItem>,
	private val marketingModulePresenterProvider: Provider<MarketingModulePresenter>,
        private val featuredChannelsAdapterItemProvider: Provider<FeaturedChannelsAdapterItem>,
        private val videoStartSource: String?
) : BaseRowsAdapter() {
    /**
     * Only displayModules sets this. createAdapterItem reads it with !!, so rows can be built only
     * after the first displayModules call.
     */
    private var layout: Layout? = null

    init {
        // Starts empty, so the first displayModules diffs against nothing and every module arrives
        // as an insertion.
        modules = emptyList()
    }

    override fun createAdapterItem(
        viewType: Int,
        module: LayoutModule,
        position: Int
    ): Row.AdapterItem? {
        // The negative codes come only from the TileGroup branches of getItemViewType, which is
        // why the marketing branches below can cast module to TileGroup.
        return when (viewType) {
            // Each row gets a fresh presenter. The tag joins videoStartSource and the module
            // title: "home" and "Trending" give "home:Trending", and a null source renders as
            // "null:Trending" through Kotlin string templates.
            LayoutModuleType.TILE_GROUP.ordinal ->
                TileRowAdapterItem(
                        tileRowPresenterProvider.get(),
                        module,
                        layout!!,
                        position,
                        LayoutType.HOME,
                        "$videoStartSource:${module.title}"
                )
            // Items from these providers are created without data and then receive the module,
            // layout and position through init.
            LayoutModuleType.FAVORITE_LIST.ordinal ->
                myListPopulatedAdapterItemProvider
                        .get()
                        .apply { init(module, layout!!, position) }
            LayoutModuleType.FREETEXT.ordinal ->
                myListUnPopulatedAdapterItemProvider
                        .get()
                        .apply { init(module, layout!!, position) }
            LayoutModuleType.HISTORY_LIST.ordinal ->
                historyListAdapterItemProvider
                        .get()
                        .apply { init(module, layout!!, position) }
            LayoutModuleType.EVENT_LIST.ordinal ->
                eventListAdapterItemProvider
                        .get()
                        .apply { init(module, layout!!, position) }
            LayoutModuleType.CHANNEL_GUIDE.ordinal ->
                featuredChannelsAdapterItemProvider
                    .get()
                    .apply { init(module, layout!!, position) }
            -2 -> FullMarketingModuleAdapterItem(
                marketingModulePresenterProvider.get(),
                module as TileGroup,
                layout!!,
                position
            )
            -3 -> SlimMarketingModuleAdapterItem(
                marketingModulePresenterProvider.get(),
                module as TileGroup,
                layout!!,
                position
            )
            -4 -> HalfMarketingModuleAdapterItem(
                marketingModulePresenterProvider.get(),
                module as TileGroup,
                layout!!,
                position
            )
            else ->
                super.createAdapterItem(viewType, module, position)
        }
    }

    fun displayModules(layout: Layout) {
        // Kept for the diff and for the old row count passed to the update callback.
        val oldList = modules
        // Stored before any row can be created for the new modules, because createAdapterItem
        // dereferences it.
        this.layout = layout

        // A Layout without modules yields an empty list, so the diff removes every current row.
        modules = layout.modules?.let {
            mutableListOf<LayoutModule>().apply {
                // The hero module is matched by name, ignoring case, against HOME_HERO and
                // skipped, so it never becomes a row.
                it.forEach { layoutModule ->
                    if (layoutModule.name.equals(TileGroup.Descriptor.HOME_HERO.name, ignoreCase = true)) {
                        return@forEach
                    }

                    if (layoutModule is TileGroup) {
                        // This is a case-insensitive substring match, so SLIM_MARKETING also
                        // counts. When descriptors is null the let is skipped and the module is
                        // kept.
                        layoutModule.descriptors?.any { descriptor -> descriptor.name.contains("MARKETING", true) }
                            ?.let {
                                // A marketing group is dropped only when it has no tiles: a
                                // MARKETING group with 0 tiles is skipped, while one with 1 tile
                                // stays.
                                if (it && layoutModule.getNumberOfTiles() == 0) {
                                    return@forEach
                                }
                            }
                    }
                    add(layoutModule)
                }
            }
        } ?: emptyList()

        // DiffUtil dispatches granular insert, remove, move and change updates instead of one full
        // refresh.
        DiffUtil
            .calculateDiff(ModulesDiffCalculator(oldList, modules))
            .dispatchUpdatesTo(RowsAdapterUpdateCallback(this, adapterItemArray, oldList.size))
    }

    /**
     * The checks run in this order and the first hit wins: an exact SLIM_MARKETING descriptor
     * gives -3, then an exact MARKETING descriptor with more than one tile gives -4, then exact
     * MARKETING alone gives -2. For example, descriptors [MARKETING] with 3 tiles give -4, with 1
     * tile -2, and [SLIM_MARKETING, MARKETING] give -3.
     */
    override fun getItemViewType(position: Int): Int {
        val module = modules[position]

        if (module is TileGroup) {
            module.descriptors?.any { it.name == "SLIM_MARKETING" }
                ?.let {
                    if (it) return -3
                }
        }

	if (module is TileGroup) {
             module.descriptors?.any { it.name == "MARKETING" }
                 ?.let { if (it && module.getNumberOfTiles() > 1) return -4 }
        }

        if (module is TileGroup) {
            module.descriptors?.any { it.name == "MARKETING" }
                ?.let {
                    if (it) return -2
                }
        }

        // Enum ordinals are zero or greater, so they never collide with the negative codes. A
        // module without a type gets -1, which both when blocks leave to BaseRowsAdapter.
        return module.type?.ordinal ?: -1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when {
            // History and event lists share the plain tile row holder and layout with tile groups;
            // only their adapter items differ.
            viewType == LayoutModuleType.TILE_GROUP.ordinal ||
                viewType == LayoutModuleType.HISTORY_LIST.ordinal ||
                viewType == LayoutModuleType.EVENT_LIST.ordinal ->
                TileRowViewHolder(inflateRow(parent, R.layout.item_home_tile_row))
            viewType == LayoutModuleType.CHANNEL_GUIDE.ordinal ->
                FeaturedChannelsRowViewHolder(
                    inflateRow(
                        parent,
                        R.layout.item_featured_channel_tile_row
                    )
                )
            viewType == LayoutModuleType.FAVORITE_LIST.ordinal ->
                MyListRowViewHolder(inflateRow(parent, R.layout.my_list_home_tile_row))
            // FREETEXT modules are shown as the empty My List row.
            viewType == LayoutModuleType.FREETEXT.ordinal ->
                MyListUnpopulatedViewHolder(inflateRow(parent, R.layout.my_list_empty_row))

            viewType == -2 ->
                FullMarketingModuleViewHolder(
                    inflateRow(parent, R.layout.full_marketing_module_row)
                )
            // Slim marketing rows use the base MarketingModuleViewHolder rather than a dedicated
            // subclass.
            viewType == -3 ->
                MarketingModuleViewHolder(inflateRow(parent, R.layout.slim_marketing_module_row))
            viewType == -4 ->
                HalfMarketingModuleViewHolder(inflateRow(parent, R.layout.half_marketing_module_row))

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
