package com.evtetec.datg.nebula.config.model

/**
 * The brands (networks) the apps know. Freeform's id "002" is the one the telemetry code of this
 * tree names; the other brands use their short code as id. [id] is the brand id the services use, [legacyId] the short
 * code older services and stored settings use, [analyticsId] the network name sent to analytics.
 */
enum class Brand(val id: String,
                 val legacyId: String,
                 val analyticsId: String,
                 val displayName: String,
                 val appName: String,
                 val hasAffiliates: Boolean = false,
                 val hasMultipleBrands: Boolean = false) {
    ABC("abc", "abc", "abc", "ABC", "ABC", hasAffiliates = true),
    ABC_NEWS("abcnews", "abcnews", "abcnews", "ABC News", "ABC News"),
    DISNEY("dc", "dc", "disneychannel", "Disney Channel", "DisneyNOW", hasMultipleBrands = true),
    DISNEY_JR("djr", "djr", "disneyjunior", "Disney Junior", "DisneyNOW"),
    DISNEY_XD("dxd", "dxd", "disneyxd", "Disney XD", "DisneyNOW"),
    FREEFORM("002", "ff", "freeform", "Freeform", "Freeform"),
    FX("fx", "fx", "fx", "FX", "FX Now", hasMultipleBrands = true),
    FXX("fxx", "fxx", "fxx", "FXX", "FX Now"),
    FXM("fxm", "fxm", "fxm", "FXM", "FX Now"),
    FX_NOW("fxnow", "fxnow", "fxnow", "FX Now", "FX Now", hasMultipleBrands = true),
    NAT_GEO("ngc", "ngc", "natgeo", "National Geographic", "Nat Geo TV", hasMultipleBrands = true),
    NAT_GEO_WILD("ngw", "ngw", "natgeowild", "Nat Geo Wild", "Nat Geo TV"),
    NAT_GEO_TV("ngtv", "ngtv", "natgeotv", "Nat Geo TV", "Nat Geo TV", hasMultipleBrands = true),
    FOX_PLAY_LATAM("foxplaylatam", "foxplaylatam", "foxplaylatam", "Fox Play", "Fox Play", hasMultipleBrands = true),
    FAST("fast", "fast", "fast", "FAST", "FAST"),
    UNKNOWN("", "", "none", "", "");

    /** The id the TV provider sign-in service authorizes the brand's content under. */
    val resourceId: String
        get() = legacyId

    /** The network name telemetry reports the brand's events under. */
    val telemetryId: String
        get() = analyticsId

    companion object {
        /**
         * Finds the brand whose id, legacy id, analytics id or enum name equals [value] (case is
         * ignored); [UNKNOWN] when none does or [value] is null or blank.
         */
        @JvmStatic
        fun getBrandFromString(value: String?): Brand {
            if (value.isNullOrBlank()) return UNKNOWN
            val v = value.trim()
            return values().firstOrNull {
                it != UNKNOWN && (it.id == v || it.legacyId.equals(v, true) ||
                        it.analyticsId.equals(v, true) || it.name.equals(v, true))
            } ?: UNKNOWN
        }
    }
}
