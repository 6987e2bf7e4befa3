/*
 * Device platforms, each with a camel-case serialized name and an upper-case raw name.
 */
package com.evdarix.api

enum class Platform(val serializedValue: String, val rawValue: String) {
    ANDROID("android", "ANDROID"),
    KINDLE("kindle", "KINDLE"),
    FIRE_TV("fireTV", "FIRE_TV"),
    ANDROID_TV("androidTV", "ANDROID_TV"),
    UNKNOWN("", ""),
}
