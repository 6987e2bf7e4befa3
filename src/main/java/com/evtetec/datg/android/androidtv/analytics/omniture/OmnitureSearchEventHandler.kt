package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.analytics.AnalyticsLayoutData
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmnitureSearchEvent
import com.evtetec.datg.nebula.pluto.model.Collection
import com.evtetec.datg.nebula.pluto.model.Show
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Clicks on search results: a collection (the tiles under the search box) or a show found by the
 * typed query.
 */
@Singleton
class OmnitureSearchEventHandler @Inject constructor() {

    companion object {
        const val SEARCH_TYPE_COLLECTION = "collection"
        const val SEARCH_TYPE_KEYWORD = "keyword"
    }

    /**
     * The page is the tile's (title and type), the module the row the tile sits in; the
     * collection's title is both the result title and the text clicked.
     */
    @Suppress("LongParameterList")
    fun trackSearchInteractiveCollection(
        ctaText: Collection,
        layoutTitle: String,
        position: Int,
        tileTitle: String,
        tileType: String,
        moduleTitle: String,
        moduleType: String
    ) {
        OmnitureSearchEvent(SEARCH_TYPE_COLLECTION).searchInteractionCollection(
            layout = OmnitureLayout(tileTitle, tileType),
            module = OmnitureModule(moduleTitle, moduleType, position),
            showTitle = ctaText.title,
            showGenre = null,
            episodeName = layoutTitle,
            showPrefix = null,
            searchResultsTitle = ctaText.title,
            contentIndex = position,
            network = ctaText.brand.analyticsId
        )
    }

    fun trackSearchInteractionShow(show: Show, analyticsLayoutData: AnalyticsLayoutData, query: String, position: Int) {
        OmnitureSearchEvent(SEARCH_TYPE_KEYWORD).searchInteractionShow(
            layout = OmnitureLayout(analyticsLayoutData.layoutTitle ?: "search", analyticsLayoutData.layoutType ?: "search"),
            module = OmnitureModule(
                analyticsLayoutData.moduleTitle ?: "search",
                analyticsLayoutData.moduleType ?: "search",
                analyticsLayoutData.modulePosition
            ),
            showTitle = show.title,
            showGenre = show.genre,
            episodeName = "",
            showPrefix = show.showPrefix ?: analyticsLayoutData.showPrefix,
            searchResultsTitle = query,
            contentIndex = position,
            network = show.network ?: show.brand.analyticsId
        )
    }
}
