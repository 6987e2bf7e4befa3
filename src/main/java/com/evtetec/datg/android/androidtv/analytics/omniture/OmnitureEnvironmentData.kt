/*
 * Supplies the environment values Omniture reads with its events, as getters that recompute on
 * each access instead of caching. They draw on the authentication manager's last known status,
 * OneID state, guardian config, the geo repository, favorites and the advertising provider.
 * Constructor dependencies are injected directly, while geoStatusRepository is field-injected
 * during construction through the application component. Several MVPD values come from one helper
 * and stay null unless the last status is Authenticated.
 */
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
     * Fills geoStatusRepository while the object is constructed; affiliateId reads it and would
     * fail if this injection had not run.
     */
    init {
        AndroidTvApplication.get(context).applicationComponent.inject(this)
    }

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    /**
     * Reads the active network's type name (for example "WIFI"), or an empty string when no
     * network is active.
     */
    @get:SuppressLint("MissingPermission")
    override val connectionType: String get() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.typeName ?: ""
    }

    /**
     * Empty when signed out, so the distributor name is only looked up for authenticated users.
     */
    override val mvpdName: String get() {
        return if (authenticationManager.isAuthenticated) {
            distributorProvider.getSignedInDistributorName()
        } else {
            ""
        }
    }

    /**
     * If guardian config lists preauthorized resources, reports the manager's resource ids joined
     * by ", ", where null ids become empty strings. Otherwise it joins access tags with "," and no
     * space, so tags a and b give "a,b".
     */
    override val subscription: String? get() = if (Guardians.getPreauthorizedResources().isNotEmpty()) {
        authenticationManager.preauthorizedResources?.joinToString(", ") { it?.id.orEmpty() }
    } else {
        // Used only for the NotAuthenticated fallback; authenticated tags come through
        // getUserAuthentication, which reads the status again.
        val status = authenticationManager.lastKnownAuthenticationStatus
        val userAuthentication = getUserAuthentication()
        val accessTags = userAuthentication?.accessTags ?: (status as? NotAuthenticated)?.accessTags
        accessTags?.joinToString(",") { tag -> tag }
    }

    /**
     * Returns null unless the last known status is Authenticated; mvpdCountry, mvpdId and userTier
     * all depend on this.
     */
    private fun getUserAuthentication(): com.evtetec.datg.novacorps.auth.models.Authentication? {
        val status = authenticationManager.lastKnownAuthenticationStatus
        return (status as? Authenticated)?.authentication
    }

    override val affiliateId: String get() = geoStatusRepository.getAffiliateId()

    override val campaignId: String get() = ""

    override val deviceAdId: String? get() = advertisingInfoProvider.getLastAdvertisingId()

    override val limitAdTracking: Boolean get() = advertisingInfoProvider.isLimitAdTrackingEnabled()

    override val mediaDisplayOutlet: String get() = "native"

    override val mvpdCountry: String? get() = getUserAuthentication()?.mvpdCountry

    override val mvpdId: String? get() = getUserAuthentication()?.userId

    /**
     * The client id is reported only while the OneID user is signed in.
     */
    override val oneIdClientId: String? get() = if (isRegisteredUser) {
        Guardians.oneIdConfiguration?.clientId
    } else {
        null
    }

    override val orientation: String get() = "landscape"

    override val personalization: Boolean get() = favoriteRepository.isNotEmpty()

    /**
     * OneID wins over the profile id; empty when neither is set. swId follows the same order.
     */
    override val profileId: String get() = Guardians.oneId ?: Guardians.profileId ?: ""

    override val swId: String get() = Guardians.oneId ?: Guardians.swId ?: ""

    override val templateTestingName: String get() = "none"

    override val unId: String? get() = null

    override val userTier: String? get() = getUserAuthentication()?.authLevel

    override val isAuthenticated: Boolean get() = authenticationManager.isAuthenticated

    /**
     * Compares against OneID's Authenticated type, which is separate from the auth-status
     * Authenticated used above.
     */
    override val isRegisteredUser: Boolean get() =
        oneIdManager.authStatus is com.evtetec.datg.milano.auth.oneid.Authenticated
}
