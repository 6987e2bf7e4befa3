/*
 * Holds the keys for Amplitude properties: User keys go into identify calls, and Event keys become
 * JSON keys on logged events.
 */
package com.evdarix.analytics

class AmplitudeProperties {
    enum class User(val serializedValue: String) {
        CURRENT_POINTS("Current Points"),
        HAS_NONSTOP("Has Nonstop"),
        UNKNOWN("")
    }


    /**
     * trackEvent writes serializedValue as the key and camel-cases the values under CONTENT,
     * CONTENT_TYPE, EPISODE_TITLE and ITEM_DESCRIPTION.
     */
    enum class Event(val serializedValue: String) {
        POINTS("Points"),
        PRICE("Price"),
        // Asset info
        TASK("Task"),
        CONTENT("Content"),
        CONTENT_TYPE("Content Type"),
        EPISODE_NUMBER("Episode Number"),
        EPISODE_TITLE("Episode Title"),
        CLIP_ID("Clip ID"),
        CLIP_TITLE("Clip Title"),
        PROMO_TYPE("Promo Type"),
        TRIGGER_TYPE("Trigger Type"),
        SOURCE("Source"),
        ITEM_DESCRIPTION("Item Description"),
        PROMO_ID("Promo ID"),
        CODE("Code"),

        LOCATION("Location"),
        PAGE_NAME("Page Name"),

        UNKNOWN("")
    }

}
