package com.evtetec.datg.android.androidtv.model

/**
 * One analytics event a layout item carries: [properties] go to the analytics [suite] as a
 * page view or a click ([type]).
 */
data class AnalyticsData(
    val type: Type,
    val suite: Suite,
    val data: MutableMap<String, Any>
) {
    val properties: Map<String, Any>
        get() = data

    /**
     * The name the event is sent under, after its type.
     */
    val omnitureSpecifier: String
        get() = type.specifier

    enum class Type(val specifier: String) {
        PAGE_VIEW("pageView"),
        CLICK("click")
    }

    enum class Suite(val value: String) {
        OMNITURE("omniture"),
        HEARTBEAT("heartbeat"),
        NIELSEN("nielsen"),
        UNKNOWN("");

        companion object {
            /**
             * The suite named by [suite], ignoring case; an unknown or missing name gives UNKNOWN.
             */
            @JvmStatic
            fun toSuiteEnum(suite: String?): Suite =
                values().firstOrNull { it != UNKNOWN && it.value.equals(suite, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
