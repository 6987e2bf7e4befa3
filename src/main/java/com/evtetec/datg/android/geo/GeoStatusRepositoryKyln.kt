package com.evtetec.datg.android.geo

import android.content.Context
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.novacorps.geo.GeoStatus
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Keeps the last geo status in memory and in Kyln storage, so it survives a restart until the next
 * geo check replaces it. [defaultLocale] (e.g. "en-US") is used while no status says otherwise;
 * the signed-in TV provider decides the distribution channel.
 */
@Singleton
class GeoStatusRepositoryKyln @Inject constructor(
    context: Context,
    @Named("defaultLocale") private val defaultLocale: String,
    private val currentDistributorProvider: CurrentDistributorProvider
) : GeoStatusRepository {

    private val storage = KylnInternalStorage(FILE_NAME, context)

    @Volatile
    private var status: GeoStatus? = null

    override val geoStatus: GeoStatus?
        get() = status ?: storage.get(KEY_GEO_STATUS, GeoStatus::class.java)?.also { status = it }

    override fun saveGeoStatus(geoStatus: GeoStatus) {
        status = geoStatus
        storage.put(KEY_GEO_STATUS, geoStatus)
    }

    override val hasValidGeoStatus: Boolean
        get() = geoStatus?.geo?.let { it.error == null } ?: false

    override val affiliates: List<Affiliate>
        get() = geoStatus?.geo?.affiliates.orEmpty()

    override val allAffiliateIds: List<String>
        get() = affiliates.mapNotNull { it.id }

    override val affiliateId: String
        get() = allAffiliateIds.firstOrNull() ?: NONE

    override val country: String
        get() = geoStatus?.geo?.country ?: Locale.US.country

    override val isp: String?
        get() = geoStatus?.geo?.isp

    override val dma: String?
        get() = geoStatus?.geo?.dma

    override val defaultLanguage: String
        get() = geoStatus?.geo?.defaultLanguage?.takeIf { it.isNotBlank() } ?: defaultLocale

    override val defaultLanguageLocale: String
        get() = defaultLanguage.substringBefore('-').substringBefore('_').lowercase(Locale.ROOT)

    override val inEnglishRegion: Boolean
        get() = defaultLanguageLocale == Locale.ENGLISH.language

    /** "authenticated" with a signed-in TV provider, "unauthenticated" without. */
    override val distributionChannel: String
        get() = if (currentDistributorProvider.getCurrentDistributor() != null) "authenticated" else "unauthenticated"

    /** The content profile for the region's language, e.g. "default-en". */
    override val displayProfile: String
        get() = "default-$defaultLanguageLocale"

    override val serverTime: Date
        get() = when (val time = geoStatus?.geo?.serverTime as Any?) {
            is Date -> time
            is Number -> Date(if (time.toLong() < SECONDS_LIMIT) time.toLong() * 1000 else time.toLong())
            is String -> time.toLongOrNull()?.let { Date(if (it < SECONDS_LIMIT) it * 1000 else it) } ?: Date()
            else -> Date()
        }

    override fun isUsaOrTerritory(): Boolean = country.uppercase(Locale.ROOT) in US_AND_TERRITORIES

    private companion object {
        const val FILE_NAME = "geo_status"
        const val KEY_GEO_STATUS = "geo_status"
        const val NONE = "none"
        /** Times below this are in seconds (it is year 33658 in milliseconds). */
        const val SECONDS_LIMIT = 1_000_000_000_000L
        val US_AND_TERRITORIES = setOf("US", "PR", "GU", "VI", "AS", "MP", "UM")
    }
}
