package com.evtetec.datg.android.androidtv.analytics.omniture

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.getPreauthorizedResources
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.NotAuthenticated

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OmnitureEnvironmentData @Inject constructor(
    private val context: Context,
    private val authenticationManager: Authentication.Manager,
    private val distributorProvider: DistributorProvider,
    private val oneIdManager: OneIdManager,
    private val favoriteRepository: FavoriteRepository,
    private val advertisingInfoProvider: AdvertisingInfoProvider
) : OmnitureConfiguration.EnvironmentData {

    /**
     * Fills geoStatusRepository, which is not a constructor parameter. It is lateinit with no
     * initializer, so declaring it after this block does not reset it.
     */
    init {
        AndroidTvApplication.get(context).applicationComponent.inject(this)
    }

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    @SuppressLint("MissingPermission")
    override fun getConnectionType(): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns an empty string when there is no active network.
        return cm.activeNetworkInfo?.typeName ?: ""
    }

    /**
     * Unauthenticated users report an empty string, never null.
     */
    override fun getMvpdName(): String {
        return if (authenticationManager.isAuthenticated) {
            distributorProvider.getSignedInDistributorName()
        } else {
            ""
        }
    }

    /**
     * With preauthorized resources configured, the resource ids are joined with ", ". Otherwise
     * access tags are joined with "," and no space, e.g. ["a","b"] gives "a,b". Tags come from the
     * authenticated status first, then from a NotAuthenticated status. The result is null when
     * neither has tags.
     */
    override fun getSubscription(): String? = if (Guardians.getPreauthorizedResources().isNotEmpty()) {
        authenticationManager.preauthorizedResources?.joinToString(", ") { it.id }
    } else {
        val status = authenticationManager.lastKnownAuthenticationStatus
        val userAuthentication = getUserAuthentication()
        val accessTags = userAuthentication?.accessTags ?: (status as? NotAuthenticated)?.accessTags
        accessTags?.joinToString(",") { tag -> tag }
    }

    private fun getUserAuthentication(): com.evtetec.datg.novacorps.auth.models.Authentication? {
        val status = authenticationManager.lastKnownAuthenticationStatus
        return (status as? Authenticated)?.authentication
    }

    override fun getAffiliateId(): String = geoStatusRepository.getAffiliateId()

    override fun getCampaignId(): String = ""

    override fun getDeviceAdId(): String? = advertisingInfoProvider.lastAdvertisingId

    override fun getLimitAdTracking(): Boolean = advertisingInfoProvider.isLimitAdTrackingEnabled

    override fun getMediaDisplayOutlet(): String = "native"

    override fun getMvpdCountry(): String? = getUserAuthentication()?.mvpdCountry

    override fun getMvpdId(): String? = getUserAuthentication()?.userId

    /**
     * Only registered OneID users report a client id.
     */
    override fun getOneIdClientId(): String? = if (isRegisteredUser()) {
        Guardians.oneIdConfiguration?.clientId
    } else {
        null
    }

    override fun getOrientation(): String = "landscape"

    /**
     * True as soon as at least one favorite exists.
     */
    override fun getPersonalization(): Boolean = favoriteRepository.isNotEmpty()

    /**
     * oneId takes precedence here and in getSwId. Both fall back to an empty string, never null.
     */
    override fun getProfileId(): String = Guardians.oneId ?: Guardians.profileId ?: ""

    override fun getSwId(): String = Guardians.oneId ?: Guardians.swId ?: ""

    override fun getTemplateTestingName(): String = "none"

    override fun getUnId(): String? = null

    override fun getUserTier(): String? = getUserAuthentication()?.authLevel

    override fun isAuthenticated(): Boolean = authenticationManager.isAuthenticated

    override fun isRegisteredUser(): Boolean =
        oneIdManager.authStatus is com.evtetec.datg.milano.auth.oneid.Authenticated
}
