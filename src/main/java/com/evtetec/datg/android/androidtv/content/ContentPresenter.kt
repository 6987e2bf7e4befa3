/*
 * Turns a content page Layout into the cached list of row items that the view shows, and keeps the
 * page's theme and hero state in step. updateLayout stores the layout, runs processModules and
 * asks the view to redraw the full range. The getters then serve rows from the cached moduleItems.
 * processModules saves the page's first My List and Continue Watching tile groups to
 * homeProfileRepository, so that a later layout returning those modules with an error can show the
 * saved copies instead. Subclasses supply the layout request, the background and the page type.
 */
package com.evtetec.datg.android.androidtv.content

import android.content.Context

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.ContentPageType
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.getMyListEnabled
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository
import com.evtetec.datg.android.androidtv.home.HomeProfileRepository
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.module.About
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import javax.inject.Inject

import io.reactivex.Single

/**
 * videoSource and contentPageCategoryFilter are copied into each TileGroupItem that processModules
 * builds, so changing them affects only rows built by a later call.
 */
abstract class ContentPresenter(
    context: Context,
    private val view: Content.View,
    private val navigation: MainView.Navigation?,
    protected val analyticsTracker: AnalyticsTracker,
    protected val apiProxy: ApiProxy,
    protected var videoSource: String? = null,
    private var contentPageCategoryFilter: String? = null,
    private val appName: String
) : Content.Presenter {

    companion object {
        private val TAG = ContentPresenter::class.java.simpleName

        private const val ABC = "ABC"
    }

    /**
     * Filled by component.inject(this) in init and used by the save and fallback steps of
     * processModules.
     */
    @Inject
    lateinit var homeProfileRepository: HomeProfileRepository

    override fun getNavigation(): MainView.Navigation? = navigation

    /**
     * Delegates to the body that Content.Presenter itself defines, so this class follows the
     * interface's own rule for row positions.
     */
    override fun getCurrentRowPosition(rowPosition: Int?, horizontalPosition: Int?): Int? =
        Content.Presenter.DefaultImpls.getCurrentRowPosition(this, rowPosition, horizontalPosition)

    /**
     * Set only by updateLayout and null until then, so getHeroTileGroup and trackEmptyMyListShown
     * do nothing before the first layout arrives.
     */
    protected var layout: Layout? = null
    protected var layoutType: LayoutType? = null

    /**
     * Null until the first updateLayout; the count and list getters treat null as empty.
     */
    private var moduleItems: List<ModuleItem>? = null
    /**
     * Holds the tiles of the hero group last shown, which refreshItems compares against the
     * current layout.
     */
    private val heroIndexRepository: HeroIndexRepository = HeroIndexRepository(context)

    init {
        val component = AndroidTvApplication.get(context).applicationComponent
        component.inject(this)
    }

    /**
     * Each history list that carries an error is swapped for the copy saved under the same id. If
     * nothing is saved, the errored module stays and later becomes a ModuleErrorItem. Order and
     * size of the list are kept.
     */
    private fun addContinueWatchingFallback(modules: List<LayoutModule>): List<LayoutModule> {
        return modules.map { module: LayoutModule ->
            if (module.type == LayoutModuleType.HISTORY_LIST && module.error != null) {
                homeProfileRepository.getContinueWatching(module.id.orEmpty()) ?: module
            } else {
                module
            }
        }
    }

    /**
     * Same swap as addContinueWatchingFallback, but for favorite lists, using the My List copy
     * saved under the module id.
     */
    private fun addMyListFallback(modules: List<LayoutModule>): List<LayoutModule> {
        return modules.map { module: LayoutModule ->
            if (module.type == LayoutModuleType.FAVORITE_LIST && module.error != null) {
                homeProfileRepository.getMyList(module.id.orEmpty()) ?: module
            } else {
                module
            }
        }
    }

    /**
     * True only for a TileGroup whose tiles pass ContentUtils.isNotNullOrEmpty, or for a hero
     * group even when it has no tiles. Any module that is not a TileGroup gives false, whatever
     * its type says.
     */
    private fun filterTileGroup(module: LayoutModule): Boolean {
        return (module is TileGroup && (ContentUtils.isNotNullOrEmpty(module.tiles) ||
                ContentUtils.isHero(module)))
    }

    /**
     * Looks for the Module of the Content Page that is a Hero TileGroup
     */
    private fun getHeroTileGroup(): TileGroup? {
        layout ?: return null
        layout?.modules ?: return null

        val tileGroupModules: List<TileGroup> = layout?.modules?.filterIsInstance(TileGroup::class.java) ?: return null

        // Descriptors that are null count as no match because of the == true check; only the first
        // hero group is returned.
        return tileGroupModules.firstOrNull { tileGroup -> tileGroup.descriptors?.contains(TileGroup.Descriptor.HERO) == true }
    }

    /**
     * A null layout gives an empty list. Otherwise the steps run in a fixed order: save, fallback
     * substitution, four filters, then mapping to row items. Because saving runs first, the
     * substitution can already use copies stored from this same layout.
     */
    override fun processModules(layout: Layout?): MutableList<ModuleItem> {
        return if (layout == null) {
            mutableListOf()
        } else {
            // Only the first FAVORITE_LIST module is considered, and it is saved only if it is a
            // TileGroup.
            layout.modules?.firstOrNull { module ->
                module.type == LayoutModuleType.FAVORITE_LIST
            }?.let { module ->
                if (module is TileGroup) {
                    homeProfileRepository.saveMyList(module)
                }
            }

            layout.modules?.firstOrNull { module ->
                module.type == LayoutModuleType.HISTORY_LIST
            }?.let { module ->
                if (module is TileGroup) {
                    homeProfileRepository.saveContinueWatching(module)
                }
            }

            val modules = layout.modules
            // Both fallbacks keep the list's order and length, so the filters below see one entry
            // per original module.
            val filteredWitMyListFallback = modules?.let { addMyListFallback(it) }
            val filteredWithContinueWatchingFallback = filteredWitMyListFallback?.let {
                addContinueWatchingFallback(
                    it
                )
            }

            // Drops modules listed by ContentUtils.modulesToHide, favorite lists while
            // Guardians.getMyListEnabled() is false, tile-like lists with nothing to show, video
            // players and About modules.
            filteredWithContinueWatchingFallback
                ?.filter { ContentUtils.doesNotContain(ContentUtils.modulesToHide(layout), it) }
                ?.filter {
                    (it.type != LayoutModuleType.FAVORITE_LIST) || Guardians.getMyListEnabled()
                }
                ?.filter { module ->
                    when (module.type) {
                        // These list types survive only through filterTileGroup: they need tiles
                        // or the hero flag.
                        LayoutModuleType.TILE_GROUP,
                        LayoutModuleType.EVENT_LIST,
                        LayoutModuleType.PROFILE_LIST -> {
                            filterTileGroup(module)
                        }
                        // Favorite and history lists are also kept when they carry an error, so
                        // that an error row can be built for them further down.
                        LayoutModuleType.FAVORITE_LIST -> {
                            filterFavoritesList(module)
                        }
                        LayoutModuleType.HISTORY_LIST -> {
                            filterHistoryList(module)
                        }
                        else -> true
                    }
                }
                ?.filter { module ->
                    module.type != LayoutModuleType.VIDEO_PLAYER &&
                            module !is About
                }
                ?.mapNotNull { module ->
                    when (module) {
                        is TileGroup -> {
                            TileGroupItem(
                                layout,
                                module,
                                getInitialLoadSize(),
                                module.type,
                                contentPageType = getContentPageType(),
                                videoSource = videoSource,
                                contentPageCategoryFilter = contentPageCategoryFilter
                            )
                        }
                        is FreeText -> {
                            val condition = module.condition
                            // The condition target is looked up in the unfiltered layout.modules,
                            // so it can be a module that the filters removed from the rows.
                            val conditionModule = layout.modules?.firstOrNull { it.id == condition?.module }
                            FreeTextItem(layout, module, conditionModule)
                        }
                        else -> {
                            when (module) {
                                is Guide -> {
                                    val condition = module.condition
                                    val conditionModule = layout.modules?.firstOrNull { it.id == condition?.module }
                                    GuideItem(layout, module, conditionModule)
                                }
                                else -> {
                                    // Only errored favorite or history modules that are not
                                    // TileGroups get here; errored ones that are TileGroups
                                    // already became TileGroupItems.
                                    if (
                                        (module.type == LayoutModuleType.FAVORITE_LIST ||
                                                module.type == LayoutModuleType.HISTORY_LIST) &&
                                        module.error != null
                                    ) {
                                        ModuleErrorItem(layout, module)
                                    } else {
                                        // Every other module is logged and mapped to null, and
                                        // mapNotNull then drops it from the rows.
                                        Groot.error(TAG, "Unknown Module returned: $module, filtering out")
                                        null
                                    }
                                }
                            }
                        }
                    }
                }
                ?.toMutableList()
        } ?: mutableListOf()
    }

    /**
     * The theme is set again only on request, while the hero check runs on every call.
     */
    override fun refreshItems(shouldRefreshTheme: Boolean) {
        if (shouldRefreshTheme) {
            setUpTheme()
        }

        // The hero repository is updated only when the tile list differs (by list equality) from
        // the last one shown. Refreshing with the same tiles leaves its state untouched.
        getHeroTileGroup()?.let { heroTileGroup ->
            if (heroIndexRepository.lastTileGroupDisplayed != heroTileGroup.tiles) {
                Groot.debug(TAG, "Displaying new Hero tile group: ${heroTileGroup.id}")
                heroIndexRepository.setNewTileGroup(heroTileGroup)
            }
        }
    }

    /**
     * The colour and the image are each pushed to the view only when the subclass returns a
     * non-null value; subclasses may override the whole step.
     */
    protected open fun setUpTheme() {
        getBackgroundColor()?.let {
            view.loadBackgroundColor(it)
        }

        getBackgroundResource()?.let {
            view.loadBackgroundImage(it)
        }
    }

    /**
     * The layout and its type are stored before processModules runs. Then refreshData(0, n) covers
     * every row: with 5 items it refreshes positions 0 to 4.
     */
    override fun updateLayout(layout: Layout?) {
        this.layout = layout
        layoutType = LayoutType.getLayoutType(layout?.type)
        moduleItems = processModules(layout)
        view.refreshData(0, moduleItems?.size ?: 0)
    }

    /**
     * Subclasses supply the Single that loads their page layout.
     */
    protected abstract fun requestLayout(): Single<Layout>

    protected abstract fun getBackgroundColor(): Int?

    protected abstract fun getBackgroundResource(): String?

    protected abstract fun getContentPageType(): ContentPageType

    /**
     * Returns null before the first layout. Afterwards, a position outside 0 until
     * getModuleItemCount() makes List.get throw rather than return null.
     */
    override fun getModuleItemAtPosition(position: Int): ModuleItem? {
        return moduleItems?.get(position)
    }

    override fun getModuleItemCount(): Int {
        return moduleItems?.size ?: 0
    }

    override fun getModuleItems(): List<ModuleItem> {
        // Before the first layout each call returns a new empty list.
        return moduleItems ?: ArrayList()
    }

    override fun destroy() {}

    /**
     * Kept when it has tiles or is a hero, or when it carries an error. filterHistoryList applies
     * the same rule.
     */
    private fun filterFavoritesList(it: LayoutModule): Boolean {
        return filterTileGroup(it) || it.error != null
    }

    private fun filterHistoryList(it: LayoutModule): Boolean {
        return filterTileGroup(it) || it.error != null
    }

    /**
     * Sends nothing until updateLayout has stored a layout.
     */
    override fun trackEmptyMyListShown() {
        layout?.let {
            analyticsTracker.trackEmptyMyListAppear(it)
        }
    }
}
