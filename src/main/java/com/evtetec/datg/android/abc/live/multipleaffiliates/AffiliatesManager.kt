/*
 * Reads and refreshes the affiliates found by the geo check and the distributors that serve them,
 * storing both in their repositories. The getters read geoStatusRepository and
 * userConfigRepository on each access rather than caching, so they reflect whatever was last saved
 * there, such as by refreshGeoAndDistributors.
 */
package com.evtetec.datg.android.abc.live.multipleaffiliates

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.GeoWorkflowTrackerDecorator
import com.evtetec.datg.android.abc.common.extensions.isAffiliateAvailable
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.signin.models.DistributorInfo
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.geo.LbsGeoWorkflow

import io.reactivex.Single

class AffiliatesManager(
    private val startupService: Startup.Service,
    private val distributorRepository: DistributorRepository,
    private val geoStatusRepository: GeoStatusRepository,
    private val userConfigRepository: UserConfigRepository
) {

    /**
     * Matches the selected affiliate id without regard to case; with no selection, no match or a
     * null dma on the match, it falls back to the first affiliate's dma, and is null when the list
     * is empty.
     */
    val dma: String?
        get() = userConfigRepository.selectedAffiliateId?.let { selectedAffiliateId ->
            affiliates.find { selectedAffiliateId.equals(it.id, ignoreCase = true) }?.dma
        } ?: affiliates.firstOrNull()?.dma

    /**
     * Unlike dma there is no fallback: null when nothing is selected or matched.
     */
    val selectedAffiliateLogo: String?
        get() = userConfigRepository.selectedAffiliateId?.let { selectedAffiliateId ->
            geoStatusRepository.affiliates.find { selectedAffiliateId.equals(it.id, ignoreCase = true) }?.logoUrl
        }

    fun refreshGeoAndDistributors(analyticsTracker: AnalyticsTracker): Single<DistributorInfo> {
        Groot.debug(TAG, "refreshing geo and distributors")
        // Steps run in order: the geo status is saved before the flatMap so the distributor
        // request reads the new affiliates and ISP; if either call fails the error passes through
        // and the later saves are skipped.
        return startupService.checkGeo(GeoWorkflowTrackerDecorator(analyticsTracker, LbsGeoWorkflow)).doOnSuccess { status ->
            geoStatusRepository.saveGeoStatus(status)
            analyticsTracker.trackSessionUpdate()
            Groot.debug(TAG, "geo returned ${geoStatusRepository.affiliates.size} affiliates")
        }.flatMap {
            Groot.debug(TAG, "requesting distributors")
            startupService.requestGlobalDistributors(geoStatusRepository.affiliates, geoStatusRepository.isp)
        }.doOnSuccess {
            Groot.debug(TAG, "${it.distributors?.size.toString()} distributors returned")
            distributorRepository.saveGlobalDistributorInfo(it)
        }
    }

    val affiliates: List<Affiliate>
        get() = geoStatusRepository.affiliates

    fun isAffiliateSupported(affiliateId: String?, checkSignedIn: Boolean): Boolean {
        // Returns true unless an id is given, checkSignedIn is set and a signed-in distributor
        // exists; then that distributor decides.
        val isSignedInAffiliate = if ((affiliateId != null && checkSignedIn)) {
            distributorRepository.getSignedInDistributor()?.let {
               it.isAffiliateAvailable(affiliateId)
            } ?: true
        } else true
        return isSignedInAffiliate
    }

    fun signedInDistributor(): Distributor? {
        return distributorRepository.getSignedInDistributor()
    }

    companion object {
        private const val TAG = "AffiliatesManager"
    }
}
