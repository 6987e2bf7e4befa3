/*
 * Builds the sign-in provider lists by restarting authentication, pairing its provider list with
 * the global distributor info, and keeping only distributors whose id matches an authentication
 * provider id regardless of case. The main list keeps tier "0" distributors and appends the
 * more-providers entry, while the other list keeps every other tier. Both methods zip the same two
 * sources, so each result needs both to emit and fails if either fails.
 */
package com.evtetec.datg.android.abc.signin

import com.adobe.adobepass.accessenabler.models.Mvpd
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.signin.models.DistributorInfo
import com.evtetec.datg.android.abc.signin.models.DistributorItem
import com.evtetec.datg.android.abc.signin.models.MoreProvidersItem
import com.evtetec.datg.android.abc.signin.models.ProviderItem

import io.reactivex.Single

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Filters the providers for the provider chooser and more providers screen based on the global distributors.
 **/
@Singleton
class DistributorProviderService @Inject constructor(
    private val authenticationManager: AuthenticationManager,
    private val distributorRepository: DistributorRepository
) : ProviderService {

    override fun getMainProviderItems(): Single<List<ProviderItem>> {
        // Each call builds a new chain, so authentication restarts every time the result is
        // subscribed.
        return authenticationManager.restartAuthentication()
            .zipWith(distributorRepository.getGlobalDistributorInfo()) { authProviders: List<Mvpd> , distributorInfo: DistributorInfo ->
                val authProviderIds = authProviders.map { it.id.lowercase(Locale.getDefault()) }
                // A null distributors list gives an empty result, and a distributor with a null id
                // never matches. Example: auth id "abc" keeps distributor "ABC" with tier "0".
                distributorInfo.distributors
                    ?.filter { distributor -> authProviderIds.contains(distributor.id?.lowercase(Locale.getDefault())) && distributor.tier == "0" } ?: emptyList()
            }.map { filteredProviders ->
                val providers = filteredProviders.mapTo(mutableListOf<ProviderItem>()) { distributor ->
                    DistributorItem(distributor)
                }
                // Added last, so the list always holds at least this entry, even when no
                // distributor matches.
                providers.add(MoreProvidersItem)
                providers.toList()
            }
    }

    override fun getMoreProviderItems(): Single<List<DistributorItem>> {
        return authenticationManager.restartAuthentication()
            .zipWith(distributorRepository.getGlobalDistributorInfo()) { authProviders: List<Mvpd> , distributorInfo: DistributorInfo ->
                val authProviderIds = authProviders.map { it.id.lowercase(Locale.getDefault()) }
                // A null tier is not equal to "0", so such distributors land in this list.
                distributorInfo.distributors
                    ?.filter { distributor -> authProviderIds.contains(distributor.id?.lowercase(Locale.getDefault())) && distributor.tier != "0" } ?: emptyList()
            }.map { filteredProviders ->
                filteredProviders.mapTo(mutableListOf()) { distributor ->
                    DistributorItem(distributor)
                }
            }
    }
}
