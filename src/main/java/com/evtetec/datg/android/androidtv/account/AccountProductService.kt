package com.evtetec.datg.android.androidtv.account

import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.ParcelableItem
import com.evtetec.datg.android.androidtv.model.SideBarItemContent
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.dtci.product.ClientApi
import com.evtetec.dtci.product.models.Screen
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Single

/**
 * With a single instance, screenCache is shared by all callers, and the latest screen response
 * replaces earlier ones.
 */
@Singleton
class AccountProductService @Inject constructor(
    private val clientApi: ClientApi,
    private val connectivityUtil: ConnectivityUtil
) : AccountProduct.Service {

    private var screenCache: Screen? = null

    /**
     * Gets screen data from the API for the [url] to get the
     * account information and its header view model items
     */
    override fun requestAccountScreen(url: String): Single<Pair<List<AnalyticsData>?, List<SideBarItemContent>>> {
        // No request is made unless the connectivity check succeeds.
        return connectivityUtil.verifyInternetConnection().flatMap {
            clientApi.requestScreen(url).subscribeOn(Schedulers.io())
                .map {
                    // Cached so requestDetailSettingsFragment can resolve additional layouts
                    // without another network call.
                    screenCache = it
                    return@map it?.layout?.analytics?.let { analytics -> AccountProductServiceKt.toAnalyticsData(analytics, AnalyticsData.Type.PAGE_VIEW) } to AccountProductServiceKt.toAccountHeaderListItem(screenCache?.layout)
                }
        }
    }

    /**
     * Gets the account detail settings fragment data to update the view from the [screenCache]
     * using a [layoutID] to get the correct additional layout.
     */
    override fun requestDetailSettingsFragment(layoutID: String): Pair<List<AnalyticsData>?, List<ParcelableItem>>? {
        // Returns null when no screen is cached yet or layoutID has no matching additional layout.
        screenCache?.let { screen ->
            return screen.additionalLayouts?.get(layoutID)?.let {
                return@let it.analytics?.let { analytics -> AccountProductServiceKt.toAnalyticsData(analytics, AnalyticsData.Type.PAGE_VIEW) } to AccountProductServiceKt.toDetailSettingsScreenContent(it)
            }
        }
        return null
    }
}
