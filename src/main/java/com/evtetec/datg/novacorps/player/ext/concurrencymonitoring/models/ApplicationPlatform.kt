package com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models

/**
 * The platform a concurrency-monitoring session is opened for, as the service names it.
 */
enum class ApplicationPlatform(val value: String) {
    ANDROID("Android"),
    FIRE_KINDLE("FireTV"),
    ANDROID_TV("AndroidTV")
}
