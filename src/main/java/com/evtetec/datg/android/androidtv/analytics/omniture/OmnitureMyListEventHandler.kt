/*
 * Both public methods delegate to track, which sends one showClick through a single
 * OmniturePageEvent reused for every call, with a fixed show layout and my list module.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.nebula.pluto.model.Show
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A show added to or removed from My List by hand, sent as a show click whose text names the
 * change.
 */
@Singleton
class OmnitureMyListEventHandler @Inject constructor() {

    companion object {
        const val ADD_TO_MY_LIST = "add to my list"
        const val REMOVE_FROM_MY_LIST = "remove from my list"
        private val LAYOUT = OmnitureLayout("show", "show")
        private val MODULE = OmnitureModule("my list", "my list")
    }

    private val pageEvent = OmniturePageEvent()

    fun trackManualAddToMyList(show: Show) = track(ADD_TO_MY_LIST, show)

    fun trackManualRemoveFromMyList(show: Show) = track(REMOVE_FROM_MY_LIST, show)

    /**
     * The CTA text is the only difference between add and remove. ctaPosition is always 0, and the
     * network is the show's own network when set, otherwise its brand's analytics id.
     */
    private fun track(ctaText: String, show: Show) {
        pageEvent.showClick(
            layout = LAYOUT,
            module = MODULE,
            title = ctaText,
            ctaPosition = 0,
            contentType = show.type,
            showTitle = show.title,
            showGenre = show.genre,
            showPrefix = show.showPrefix,
            network = show.network ?: show.brand.analyticsId,
            moduleId = show.id
        )
    }
}
