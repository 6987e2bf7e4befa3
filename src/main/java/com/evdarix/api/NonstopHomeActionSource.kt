/*
 * Sources of a home action, each with the string written when serialized.
 */
package com.evdarix.api

enum class NonstopHomeActionSource(val serializedValue: String) {
    DEEP_LINK("Deeplink"),
    MANUAL("Manual")
}
