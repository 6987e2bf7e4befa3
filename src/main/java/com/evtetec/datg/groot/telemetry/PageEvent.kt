/*
 * Builds page-level telemetry records for the low-priority "page_event" log. Each public method
 * fills a fresh EventProperties with an event_type tag and the page context it was given, then
 * hands it to the inherited track. Nothing is kept between calls, so the methods can be called in
 * any order and each call yields one record. Clicks carry their details in a nested map from
 * Click.map, stored under the single key "click".
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.drax.BoolUtils
import com.evtetec.datg.groot.EventProperties

class PageEvent : TelemetryLogEvent("page_event", TelemetryEvent.Priority.LOW) {

    /**
     * The value string is what gets recorded, not the enum name; for example, LANDSCAPE becomes
     * "landscape".
     */
    enum class ScreenOrientation(val value: String) {
        PORTRAIT("portrait"),
        LANDSCAPE("landscape")
    }

    /**
     * Every field is optional and defaults to null, so callers set only what applies to the
     * clicked element. positionX and positionY are emitted as click_position_x and
     * click_position_y.
     */
    data class Click(
        val uri: String? = null,
        val elementType: ElementType? = null,
        val contentType: String? = null,
        val contentId: String? = null,
        val imageId: String? = null,
        val isLocked: Boolean? = null,
        val title: String? = null,
        val itemPosition: Int? = null,
        val destination: String? = null,
        val positionX: Int? = null,
        val positionY: Int? = null
    ) {
        enum class ElementType(val value: String) {
            TILE("tile"),
            SLIDE("slide"),
            MODAL("modal")
        }

        /**
         * Always returns all eleven keys, mapping absent fields to null rather than dropping them,
         * and flattens the enum to its value string. For example, Click(elementType =
         * ElementType.TILE, positionX = 10) yields "element_type" to "tile" and "click_position_x"
         * to 10, with the other nine keys null.
         */
        fun map(): Map<String, Any?> {
            return mapOf(
                "uri" to uri,
                "element_type" to elementType?.value,
                "content_type" to contentType,
                "content_id" to contentId,
                "image_id" to imageId,
                "is_locked" to isLocked,
                "title" to title,
                "item_position" to itemPosition,
                "destination" to destination,
                "click_position_x" to positionX,
                "click_position_y" to positionY
            )
        }
    }

     /**
      * Records a page_view. It is the only method here that sends content_id or impression_list,
      * and one of two that send search_keywords. Its site section levels may be null, unlike in
      * the other methods, and impressionList defaults to null when omitted.
      */
     fun pageView(pageName: String,
                  showId: String?,
                  collectionId: String?,
                  contentId: String?,
                  layoutType: String?,
                  campaignId: String?,
                  siteSectionL2: String?,
                  siteSectionL3: String?,
                  siteSectionL4: String?,
                  screenOrientation: ScreenOrientation,
                  searchKeywords: String?,
                  multitasking: Boolean,
                  impressionList: List<String>? = null) {
        // A fresh property set per call keeps values from one event out of the next.
        val props = EventProperties()
        props.put("event_type", "page_view")
        props.put("page_name", pageName)
        props.put("show_id", showId)

        props.put("collection_id", collectionId)
        props.put("content_id", contentId)
        props.put("layout_type", layoutType)

        props.put("campaign_id", campaignId)
        props.put("site_section_level2", siteSectionL2)
        props.put("site_section_level3", siteSectionL3)
        props.put("site_section_level4", siteSectionL4)
        props.put("screen_orientation", screenOrientation.value)

        props.put("search_keywords", searchKeywords)
        // The flag goes through BoolUtils.toInteger instead of being stored as a Boolean. Every
        // method here uses the same conversion, so the field has one type across event types.
        props.put("multitasking", BoolUtils.toInteger(multitasking))

        props.put("impression_list", impressionList)
        track(props)
    }

    /**
     * Records a page_exit. Compared with pageView, it omits content_id, search_keywords and
     * impression_list, and it requires non-null site section levels.
     */
    fun pageExit(pageName: String,
                 showId: String?,
                 collectionId: String?,
                 layoutType: String?,
                 campaignId: String?,
                 siteSectionL2: String,
                 siteSectionL3: String,
                 siteSectionL4: String,
                 screenOrientation: ScreenOrientation,
                 multitasking: Boolean) {
        val props = EventProperties()
        props.put("event_type", "page_exit")
        props.put("page_name", pageName)
        props.put("show_id", showId)

        props.put("collection_id", collectionId)
        props.put("layout_type", layoutType)

        props.put("campaign_id", campaignId)
        props.put("site_section_level2", siteSectionL2)
        props.put("site_section_level3", siteSectionL3)
        props.put("site_section_level4", siteSectionL4)
        props.put("screen_orientation", screenOrientation.value)

        props.put("multitasking", BoolUtils.toInteger(multitasking))
        track(props)
    }

    /**
     * Records a click. It sends no layout_type or screen_orientation; the element details come
     * from the Click argument instead.
     */
    fun click(pageName: String,
              showId: String?,
              collectionId: String?,
              campaignId: String?,
              siteSectionL2: String,
              siteSectionL3: String,
              siteSectionL4: String,
              searchKeywords: String?,
              multitasking: Boolean,
              click: Click) {
        val props = EventProperties()
        props.put("event_type", "click")
        props.put("page_name", pageName)
        props.put("show_id", showId)

        props.put("collection_id", collectionId)
        props.put("campaign_id", campaignId)

        props.put("site_section_level2", siteSectionL2)
        props.put("site_section_level3", siteSectionL3)
        props.put("site_section_level4", siteSectionL4)
        props.put("search_keywords", searchKeywords)

        props.put("multitasking", BoolUtils.toInteger(multitasking))

        // The whole Click.map() result, nulls included, becomes one nested value under "click"
        // rather than being flattened into props.
        props.put("click", click.map())
        track(props)
    }

    /**
     * Records a favorite_add. Its keys match favoriteRemove exactly, so the two records differ
     * only by their event_type string.
     */
    fun favoriteAdd(pageName: String,
                    showId: String?,
                    collectionId: String?,
                    campaignId: String?,
                    siteSectionL2: String,
                    siteSectionL3: String,
                    siteSectionL4: String,
                    multitasking: Boolean) {
        val props = EventProperties()
        props.put("event_type", "favorite_add")
        props.put("page_name", pageName)
        props.put("show_id", showId)

        props.put("collection_id", collectionId)
        props.put("campaign_id", campaignId)

        props.put("site_section_level2", siteSectionL2)
        props.put("site_section_level3", siteSectionL3)
        props.put("site_section_level4", siteSectionL4)

        props.put("multitasking", BoolUtils.toInteger(multitasking))
        track(props)
    }

    /**
     * Same keys as favoriteAdd, tagged favorite_remove.
     */
    fun favoriteRemove(pageName: String,
                       showId: String?,
                       collectionId: String?,
                       campaignId: String?,
                       siteSectionL2: String,
                       siteSectionL3: String,
                       siteSectionL4: String,
                       multitasking: Boolean) {
        val props = EventProperties()
        props.put("event_type", "favorite_remove")
        props.put("page_name", pageName)
        props.put("show_id", showId)

        props.put("collection_id", collectionId)
        props.put("campaign_id", campaignId)

        props.put("site_section_level2", siteSectionL2)
        props.put("site_section_level3", siteSectionL3)
        props.put("site_section_level4", siteSectionL4)

        props.put("multitasking", BoolUtils.toInteger(multitasking))
        track(props)
    }
}
