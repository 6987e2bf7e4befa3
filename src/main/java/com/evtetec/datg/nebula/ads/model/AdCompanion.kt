package com.evtetec.datg.nebula.ads.model

/** A companion (overlay) creative shown with an ad, and the API framework it is written for. */
data class AdCompanion(
        val id: String? = null,
        val apiFramework: String? = null,
        val creative: String? = null,
        val width: Int = 0,
        val height: Int = 0
)
