/*
 * Supplies the app's analytics environment values by reading global config, user and geo
 * repositories, the profile manager and the device context each time a property is read, so
 * nothing is cached here. Connection, cast, distributor and authentication values come from the
 * base class, which receives the same context and managers. When a oneId is present, it takes the
 * place of both the sw id and the profile id.
 */
package com.evtetec.datg.android.abc.analytics.omniture

import android.content.Context

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.extensions.advertiserId
import com.evtetec.datg.android.abc.common.extensions.isLimitAdTrackingEnabled
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians

import dagger.Lazy

class AbcOmnitureEnvironmentData(
    private val userConfigRepository: UserConfigRepository,
    private val geoStatusRepository: GeoStatusRepository,
    private val context: Context,
    distributorRepository: DistributorRepository,
    connectionManager: ConnectionManager,
    authenticationManager: AuthenticationManager,
    private val profileManager: Profile.Manager,
    castManager: Lazy<CastManager>,
    private val oneIdSessionDelegate: OneIdSessionDelegate
) : OmnitureEnvironmentData(
    context,
    distributorRepository,
    connectionManager,
    authenticationManager,
    castManager
) {

    /**
     * Prefers the oneId and falls back to the stored sw id, or an empty string when neither is
     * set.
     */
    override val swId: String
        get() = Guardians.oneId ?: Guardians.swId.orEmpty()

    /**
     * Uses the same oneId-first rule as swId, so a signed-in user reports the same value for both.
     */
    override val profileId: String
        get() = Guardians.oneId ?: Guardians.profileId.orEmpty()

    // Blocks until the advertiser id has been resolved
    override val deviceAdId: String
        get() = context.advertiserId().blockingFirst()

    override val limitAdTracking: Boolean
        get() = context.isLimitAdTrackingEnabled()

    /**
     * Becomes true as soon as the profile holds at least one favorite.
     */
    override val personalization: Boolean
        get() = profileManager.favoritesList.isNotEmpty()

    /**
     * A selected affiliate wins; otherwise a single geo affiliate is used, while zero or two or
     * more affiliates give "none".
     */
    override val affiliateId: String
        get() = userConfigRepository.selectedAffiliateId ?:
        if (geoStatusRepository.affiliates.size == 1) geoStatusRepository.affiliates.first().id
        else "none"

    /**
     * A missing campaign id is reported as an empty string, never null.
     */
    override val campaignId: String
        get() = userConfigRepository.getCampaignId() ?: ""
}
