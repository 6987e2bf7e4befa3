package com.evtetec.datg.android.geo

import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.novacorps.geo.GeoStatus
import java.util.Date

/**
 * The last geo status the app received (where the user is, which local affiliates serve them, the
 * server's time) and what follows from it.
 */
interface GeoStatusRepository {

    val geoStatus: GeoStatus?

    fun saveGeoStatus(geoStatus: GeoStatus)

    /** True when a status without error was received. */
    val hasValidGeoStatus: Boolean

    /** The local affiliates, empty when none serve the user's location. */
    val affiliates: List<Affiliate>

    val allAffiliateIds: List<String>

    /** The first affiliate's id, or "none". */
    val affiliateId: String

    val country: String

    val isp: String?

    val dma: String?

    /** The language of the user's region, falling back to the app's default locale. */
    val defaultLanguage: String

    /** [defaultLanguage] as a locale language code, e.g. "en". */
    val defaultLanguageLocale: String

    val inEnglishRegion: Boolean

    val distributionChannel: String

    val displayProfile: String

    /** The server's time from the last status, or the device's when there is none. */
    val serverTime: Date

    fun isUsaOrTerritory(): Boolean
}
