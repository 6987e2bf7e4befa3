/*
 * Dagger bindings that map app interfaces to concrete services. Six methods return the injected
 * implementation unchanged under its interface. The other seven each construct a new object per
 * call: an adapter over DistributorProvider, OneIdClient, NetworkUtil, two proxies over the one
 * ApiProxy, LiveManager and ClientApi. None of the methods carries a scope annotation, so the
 * module itself caches nothing.
 */
package com.evtetec.datg.android.androidtv.di.module

import android.app.Application
import android.content.res.Resources
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.endcard.service.EndCardService
import com.evtetec.datg.android.androidtv.endcard.service.EndCardServiceApiProxy
import com.evtetec.datg.android.androidtv.home.service.SearchServiceApiProxy
import com.evtetec.datg.android.androidtv.home.service.ShowService
import com.evtetec.datg.android.androidtv.home.service.ShowServiceApiProxy
import com.evtetec.datg.android.androidtv.live.LiveManager
import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.localstation.LocalStationRepository
import com.evtetec.datg.android.androidtv.notification.Notification
import com.evtetec.datg.android.androidtv.notification.NotificationRepository
import com.evtetec.datg.android.androidtv.notification.NotificationService
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayerService
import com.evtetec.datg.android.androidtv.profile.Profile
import com.evtetec.datg.android.androidtv.profile.ProfileService
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.search.Search
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.androidtv.util.network.NetworkUtil
import com.evtetec.datg.android.geo.CurrentDistributorProvider
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.oneid.OneIdClient
import com.evtetec.datg.milano.auth.oneid.OneIdService
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.dtci.product.ClientApi
import dagger.Module
import dagger.Provides

/**
 * The services the screens load their data from, each handed out as the interface its callers
 * use.
 */
@Module
class ServiceModule {

    /**
     * Adapts DistributorProvider with an anonymous object that reads signedInDistributor on every
     * call. Later sign-in changes therefore show through, instead of a value captured here.
     */
    @Provides
    fun provideCurrentDistributorProvider(distributorProvider: DistributorProvider): CurrentDistributorProvider =
        object : CurrentDistributorProvider {
            // Returns null whenever signedInDistributor is null, and the nullable return type
            // passes that on to callers.
            override fun getCurrentDistributor(): Distributor? = distributorProvider.signedInDistributor
        }

    /** OneID calls name this app as their source. */
    @Provides
    fun provideOneIdService(resources: Resources): OneIdService =
        OneIdClient(source = resources.getString(R.string.oneid_source))

    /**
     * Returns ProfileService itself as Profile.Service, with no wrapper.
     */
    @Provides
    fun provideProfileService(profileService: ProfileService): Profile.Service = profileService

    /**
     * A new NetworkUtil over the Application is built on each call, because this binding is
     * unscoped.
     */
    @Provides
    fun provideConnectivityUtil(application: Application): ConnectivityUtil = NetworkUtil(application)

    /**
     * ShowService here and Search.Service below each wrap the injected ApiProxy in their own proxy
     * class. Both use whatever ApiProxy instance the graph supplies.
     */
    @Provides
    fun provideShowService(apiProxy: ApiProxy): ShowService = ShowServiceApiProxy(apiProxy)

    @Provides
    fun provideSearchService(apiProxy: ApiProxy): Search.Service = SearchServiceApiProxy(apiProxy)

    /**
     * The injected EndCardServiceApiProxy is returned unchanged under the EndCardService
     * interface.
     */
    @Provides
    fun provideEndCardService(endCardService: EndCardServiceApiProxy): EndCardService = endCardService

    /**
     * Notification.Repository and Notification.Service are bound separately, to
     * NotificationRepository and NotificationService.
     */
    @Provides
    fun provideNotificationRepository(repository: NotificationRepository): Notification.Repository = repository

    @Provides
    fun provideNotificationService(service: NotificationService): Notification.Service = service

    @Provides
    fun provideLocalStationRepository(repository: LocalStationRepository): LocalStation.Repository = repository

    @Provides
    fun provideVideoPlayerService(service: VideoPlayerService): VideoPlayer.Service = service

    /**
     * Builds a new LiveManager from the authentication manager, GeoStatusRepository and Brand each
     * time it is asked, since no scope is declared here.
     */
    @Provides
    fun provideLiveManager(
        authenticationManager: Authentication.Manager,
        geoStatusRepository: GeoStatusRepository,
        brand: Brand
    ): LiveManager = LiveManager(authenticationManager, geoStatusRepository, brand)

    /**
     * ClientApi is built with its no-argument constructor, one new instance per request.
     */
    @Provides
    fun provideClientApi(): ClientApi = ClientApi()
}
