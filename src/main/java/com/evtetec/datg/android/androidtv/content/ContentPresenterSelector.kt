/*
 * Chooses which row presenter draws each item in the content list. Every presenter is built once
 * in init from the activity, the view, and the presenter's navigation and paginationSize.
 * getPresenter then returns those shared instances for each item of the matching class, and looks
 * further into TileGroupItem and FreeTextItem to choose among several presenters. Items of any
 * other class, null included, go to the tile group presenter. refreshHeroes replaces the hero
 * presenter, so hero rows asked for after that call get the new instance.
 */
package com.evtetec.datg.android.androidtv.content

import android.app.Activity

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter
import com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleFullPresenter
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleHalfPresenter
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleSlimPresenter
import com.evtetec.datg.android.androidtv.content.mylist.empty.EmptyMyListPresenter
import com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter
import com.evtetec.datg.android.androidtv.content.tilegroup.ContinueWatchingPresenter
import com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter
import com.evtetec.datg.android.androidtv.contentdetails.collection.CollectionHeaderRowPresenter
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType

class ContentPresenterSelector(activity: Activity,
                               view: Content.View,
                               presenter: Content.Presenter) : PresenterSelector() {
    /**
     * A var because refreshHeroes replaces it; every other presenter is fixed for the selector's
     * lifetime.
     */
    private var heroPresenter: HeroRowPresenter
    private val tileGroupPresenter: TileGroupPresenter
    private val continueWatchingPresenter: ContinueWatchingPresenter
    private val freeTextPresenter: FreeTextPresenter
    private val onNowPresenter: OnNowPresenter
    private val emptyMyListPresenter: EmptyMyListPresenter
    private val myListErrorPresenter: ModuleErrorPresenter
    private val collectionHeaderPresenter: CollectionHeaderRowPresenter
    protected val keyInformationPresenter: KeyInformationPresenter
    private val marketingModuleFullPresenter: MarketingModuleFullPresenter
    private val marketingModuleHalfPresenter: MarketingModuleHalfPresenter
    private val marketingModuleSlimPresenter: MarketingModuleSlimPresenter

    init {
        // Navigation is read from the presenter only here, so a later change reaches hero rows
        // only through refreshHeroes.
        heroPresenter = HeroRowPresenter(activity, presenter.navigation, view)
        tileGroupPresenter = TileGroupPresenter(activity, presenter.paginationSize, view)
        continueWatchingPresenter = ContinueWatchingPresenter(activity, presenter.paginationSize)
        freeTextPresenter = FreeTextPresenter(activity, view)
        onNowPresenter = OnNowPresenter(activity, presenter.paginationSize, view)
        emptyMyListPresenter = EmptyMyListPresenter(activity, presenter)
        myListErrorPresenter = ModuleErrorPresenter(activity)
        collectionHeaderPresenter = CollectionHeaderRowPresenter(activity)
        keyInformationPresenter = KeyInformationPresenter(view, activity)
        marketingModuleFullPresenter = MarketingModuleFullPresenter(activity, view)
        marketingModuleHalfPresenter = MarketingModuleHalfPresenter(activity, view)
        marketingModuleSlimPresenter = MarketingModuleSlimPresenter(activity, view)
    }

    /**
     * The empty My List check runs before the key information check; a free text matching neither
     * is drawn as plain text.
     */
    private fun getFreeTextPresenter(freeTextItem: FreeTextItem): Presenter? {
        val module = freeTextItem.freeText
        return when {
            ContentUtils.isEmptyMyList(module) -> {
                emptyMyListPresenter
            }
            ContentUtils.isKeyInformationHolder(module) -> {
                keyInformationPresenter
            }
            else -> {
                freeTextPresenter
            }
        }
    }

    /**
     * Branch order decides ties. A HISTORY_LIST group is drawn as Continue Watching even if it is
     * also a hero or a marketing group. A hero group wins over the three marketing checks.
     */
    private fun getTileGroupPresenter(item: TileGroupItem): Presenter? {
        val tileGroup = item.tileGroup
        return when {
            item.type == LayoutModuleType.HISTORY_LIST -> {
                continueWatchingPresenter
            }
            ContentUtils.isHero(tileGroup) -> {
                heroPresenter
            }
            ContentUtils.isFullMarketingModule(tileGroup) -> {
                marketingModuleFullPresenter
            }
            ContentUtils.isHalfMarketingModule(tileGroup) -> {
                marketingModuleHalfPresenter
            }
            ContentUtils.isSlimMarketingModule(tileGroup) -> {
                marketingModuleSlimPresenter
            }
            // This branch and the else both yield tileGroupPresenter, so any group not matched
            // above is drawn as a standard tile row.
            ContentUtils.isVideoTileGroup(tileGroup) ||
                    ContentUtils.isShowTileGroup(tileGroup) ||
                    ContentUtils.isCollectionsTileGroup(tileGroup) ||
                    ContentUtils.isCategoriesTileGroup(tileGroup) ||
                    ContentUtils.isEventTileGroup(tileGroup) -> {
                tileGroupPresenter
            }
            else -> {
                tileGroupPresenter
            }
        }
    }

    override fun getPresenter(item: Any?): Presenter? {
        // CollectionHeaderDescription items are never built by ContentPresenter.processModules.
        // They reach this selector only when some other code adds them to the rows.
        return when (item) {
            is TileGroupItem                 -> getTileGroupPresenter(item)
            is FreeTextItem                  -> getFreeTextPresenter(item)
            is GuideItem                     -> onNowPresenter
            is CollectionHeaderDescription   -> collectionHeaderPresenter
            is ModuleErrorItem               -> myListErrorPresenter
            else                             -> tileGroupPresenter
        }
    }

    /**
     * A null activity leaves the current hero presenter in place.
     */
    fun refreshHeroes(activity: Activity?, navigation: MainView.Navigation?, view: Content.View) {
        activity ?: return
        heroPresenter = HeroRowPresenter(activity, navigation, view)
    }

}
