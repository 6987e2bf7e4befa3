package com.evtetec.datg.nebula.config.model

/**
 * Settings of one screen from the configuration's "layouts" map (keyed by screen name, e.g.
 * "home", "show", "search", "allLayouts"). Every value is optional; callers supply their defaults.
 */
data class Layout(
        val enabled: Boolean? = null,
        val paginationSize: Int? = null,
        val initialRequest: Int? = null,
        val paginationScrollThreshold: Int? = null,
        val refreshInterval: Long? = null,
        val backgroundRefreshInterval: Long? = null,
        val continueWatchingTileLimit: Int? = null,
        val debounceDuration: Long? = null,
        val minTileCount: Int? = null,
        val networkLogos: List<String>? = null,
        val ccpaAppId: String? = null,
        val ccpaLocation: String? = null
)
