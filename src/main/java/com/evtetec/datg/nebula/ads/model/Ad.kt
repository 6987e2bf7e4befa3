package com.evtetec.datg.nebula.ads.model

/**
 * One ad of an ad break. Times are milliseconds of the content timeline: the ad runs from [start]
 * to [end] and lasts [duration].
 */
data class Ad(
        val id: String? = null,
        val start: Int = 0,
        val end: Int = 0,
        val duration: Int = 0,
        val adType: Type? = null,
        val format: Format? = null,
        val renditionId: String? = null,
        val assetUrl: String? = null,
        val placement: String? = null,
        val isInteractive: Boolean = false,
        val isTrueXAd: Boolean = false,
        val companions: List<AdCompanion>? = null,
        val adVerifications: List<AdVerification>? = null,
        val analyticsTrackers: List<AnalyticsTracker>? = null,
        /** For an interactive ad, the ms of [duration] its interactive (VPAID) part takes. */
        val vpaidDuration: Int = 0,
        /** The domain the creative is served from (an interactive ad's vendor). */
        val domain: String? = null,
        val assetType: AssetType? = null
) {
    /** Where in the content the ad plays. */
    enum class Type(val value: String) {
        PRE_ROLL("preroll"), MID_ROLL("midroll"), POST_ROLL("postroll");

        override fun toString(): String = value
    }

    /** The creative's media kind. */
    enum class Format(val value: String) {
        VIDEO("video"), INTERACTIVE("interactive"), STATIC("static"),
        /** A script creative (an interactive unit run in a web view). */
        JS("js");

        override fun toString(): String = value
    }

    /** The kind of the creative's asset. */
    enum class AssetType(val value: String) {
        VIDEO("video"), IMAGE("image");

        override fun toString(): String = value
    }

    /** A position inside the ad, [position] ms after the content start, falls in it. */
    fun contains(position: Int): Boolean = position in start until end
}

/** An Open Measurement verification script the ad asks for. */
data class AdVerification(
        val vendor: String? = null,
        val javascriptResource: String? = null,
        val verificationParameters: String? = null
)
