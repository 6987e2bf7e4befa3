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

    override fun getGeoStatus(): GeoStatus? =
        status ?: synchronized(this) {
            status ?: storage.get(KEY_GEO_STATUS, GeoStatus::class.java)?.also { status = it }
        }

    override fun saveGeoStatus(geoStatus: GeoStatus) {
        synchronized(this) {
            status = geoStatus
            storage.put(KEY_GEO_STATUS, geoStatus)
        }
    }

    override fun getHasValidGeoStatus(): Boolean =
        getGeoStatus()?.geo?.let { it.error == null } ?: false

    override fun getAffiliates(): List<Affiliate> =
        getGeoStatus()?.geo?.affiliates.orEmpty()

    override fun getAllAffiliateIds(): List<String> =
        getAffiliates().mapNotNull { it.id }

    override fun getAffiliateId(): String =
        getAllAffiliateIds().firstOrNull() ?: NONE

    override fun getCountry(): String =
        getGeoStatus()?.geo?.country ?: Locale.US.country

    override fun getIsp(): String? =
        getGeoStatus()?.geo?.isp

    override fun getDma(): String? =
        getGeoStatus()?.geo?.dma

    override fun getDefaultLanguage(): String =
        getGeoStatus()?.geo?.defaultLanguage?.takeIf { it.isNotBlank() } ?: defaultLocale

    override fun getDefaultLanguageLocale(): String =
        getDefaultLanguage().substringBefore('-').substringBefore('_').lowercase(Locale.ROOT)

    override fun getInEnglishRegion(): Boolean =
        getDefaultLanguageLocale() == Locale.ENGLISH.language

    /** "authenticated" with a signed-in TV provider, "unauthenticated" without. */
    override fun getDistributionChannel(): String =
        if (currentDistributorProvider.getCurrentDistributor() != null) "authenticated" else "unauthenticated"

    /** The content profile for the region's language, e.g. "default-en". */
    override fun getDisplayProfile(): String =
        "default-${getDefaultLanguageLocale()}"

    override fun getServerTime(): Date =
        when (val time = getGeoStatus()?.geo?.serverTime as Any?) {
            is Date -> time
            is Number -> Date(if (time.toLong() < SECONDS_LIMIT) time.toLong() * 1000 else time.toLong())
            is String -> time.toLongOrNull()?.let { Date(if (it < SECONDS_LIMIT) it * 1000 else it) } ?: Date()
            else -> Date()
        }

    override fun isUsaOrTerritory(): Boolean = getCountry().uppercase(Locale.ROOT) in US_AND_TERRITORIES

    private companion object {
        const val FILE_NAME = "geo_status"
        const val KEY_GEO_STATUS = "geo_status"
        const val NONE = "none"
        /** Times below this are in seconds (it is year 33658 in milliseconds). */
        const val SECONDS_LIMIT = 1_000_000_000_000L
        val US_AND_TERRITORIES = setOf("US", "PR", "GU", "VI", "AS", "MP", "UM")
    }
}
