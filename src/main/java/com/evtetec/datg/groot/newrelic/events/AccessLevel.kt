package com.evtetec.datg.groot.newrelic.events

/**
 * Whether a video needs a TV provider sign-in: "1" gated, "0" (or anything else) ungated.
 */
enum class AccessLevel(val value: String) {
    UNGATED("0"),
    GATED("1");

    companion object {
        @JvmStatic
        fun fromString(value: String): AccessLevel = values().firstOrNull { it.value == value } ?: UNGATED
    }
}
