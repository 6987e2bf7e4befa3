/*
 * Supplies application-wide singletons to the Dagger graph: the cast loaders, a profile repository
 * backed by internal storage, analytics environment data, deep link handling, feedback and
 * concurrency platform values, comScore strings and the messages manager with its repository.
 * Several String and Boolean bindings share a type, so each is told apart by its @Named qualifier,
 * and consumers must ask with the same name. The "isKindle" flag from ApplicationModule picks both
 * platform enums. The config URL built here from BuildConfigModule values and the debug
 * environment is consumed by the startup service in ApiModule.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context
import android.content.res.Resources

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.omniture.AbcOmnitureEnvironmentData
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.Cast
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.constants.DaggerConstantsKt
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.messages.MessagesManager
import com.evtetec.datg.android.abc.common.messages.MessagesRepository
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.LiveCastLoadingManager
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.abc.profile.ProfileRepository
import com.evtetec.datg.android.abc.startup.AbcDeepLinkManager
import com.evtetec.datg.android.abc.startup.ApiProxy
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform
import com.evtetec.dtci.android.debugsettings.DebugSettings

import dagger.Lazy
import dagger.Module
import dagger.Provides

import io.reactivex.Completable

import javax.inject.Named
import javax.inject.Singleton

@Module
class AbcModule {

    /**
     * Bound under the CAST_LIVE_LOADER name, so an unqualified Cast.LiveLoader request will not
     * resolve to this instance.
     */
    @Provides
    @Named(DaggerConstantsKt.CAST_LIVE_LOADER)
    @Singleton
    fun provideCastLiveLoadingManager(context: Context, appBrand: Brand,
            contentManager: Content.Manager, affiliatesManager: AffiliatesManager,
            userConfigRepository: UserConfigRepository) :
            Cast.LiveLoader {
        return LiveCastLoadingManager(context, appBrand, contentManager, affiliatesManager,
            userConfigRepository)
    }

    @Provides
    @Named(DaggerConstantsKt.CAST_EXPANDED_CHOOSER)
    @Singleton
    fun providesExpandedFragmentChooser(): Cast.ExpandedFragmentChooser {
        return Cast.DefaultExpandedChooser()
    }

    @Provides
    @Singleton
    fun provideProfileRepository(context: Context): Profile.Repository {
        // Profile data lives in an internal storage file whose name comes from a string resource;
        // User.Group.UNKNOWN is passed as the repository's second argument.
        return ProfileRepository(
            KylnInternalStorage(
                context.getString(R.string.kyln_storage_file_name_profile),
                context
            ), User.Group.UNKNOWN
        )
    }

    /**
     * Because castManager is a Lazy, CastManager is only created when AbcOmnitureEnvironmentData
     * first calls get(), not when this singleton is built.
     */
    @Provides
    @Singleton
    fun provideOmnitureEnvironmentData(userConfigRepository: UserConfigRepository,
        geoStatusRepository: GeoStatusRepository, context: Context, distributorRepository: DistributorRepository,
        connectionManager: ConnectionManager, authenticationManager: AuthenticationManager,
        profileManager: Profile.Manager, castManager: Lazy<CastManager>,
        oneIdSessionDelegate: OneIdSessionDelegate): OmnitureConfiguration.EnvironmentData {
        return AbcOmnitureEnvironmentData(userConfigRepository, geoStatusRepository, context, distributorRepository,
            connectionManager, authenticationManager, profileManager, castManager, oneIdSessionDelegate)
    }

    @Provides
    @Singleton
    fun provideDeepLinkManager(context: Context, navigator: Navigator, userConfigRepository: UserConfigRepository,
            @Named("deeplinkScheme") deepLinkScheme: String, apiProxy: ApiProxy): DeepLinkManager {
        // The scheme argument comes from the "deeplinkScheme" binding just below, which reads a
        // string resource once.
        return AbcDeepLinkManager(
            context, navigator, userConfigRepository, deepLinkScheme, apiProxy
        )
    }

    @Provides
    @Named("deeplinkScheme")
    @Singleton
    fun provideDeepLinkScheme(context: Context): String {
        return context.getString(R.string.deeplink_scheme)
    }

    @Provides
    @Singleton
    fun provideFeedbackTicketPlatform(@Named("isKindle") isKindle: Boolean): FeedbackTicketParams.Platform {
        // With isKindle true this gives KINDLE_FIRE, otherwise ANDROID; the resource flag is read
        // once, so the choice is fixed for the process.
        return if (isKindle) {
            FeedbackTicketParams.Platform.KINDLE_FIRE
        } else {
            FeedbackTicketParams.Platform.ANDROID
        }
    }

    @Provides
    @Singleton
    fun provideAdobeConcurrencyApplicationPlatform(@Named("isKindle") isKindle: Boolean): ApplicationPlatform {
        // Same flag as the feedback platform above, but this enum's Kindle value is named
        // FIRE_KINDLE.
        return if (isKindle) {
            ApplicationPlatform.FIRE_KINDLE
        } else {
            ApplicationPlatform.ANDROID
        }
    }

    @Provides
    @Named("configUrl")
    @Singleton
    fun provideConfigUrl(context: Context, @Named("protocol") protocol: String,
            @Named("configBrand") configBrand: String, @Named("deviceId") deviceId: String,
            @Named("configVersion") configVersion: String, debugSettings: DebugSettings): String {
        // The arguments fill the config_url format in this order: protocol, debug environment
        // value, configBrand, deviceId, configVersion, and must match the resource's placeholders.
        // As a singleton the URL is built once, so later changes to the debug environment do not
        // alter it in this component.
        return context.getString(
            R.string.config_url,
            protocol,
            debugSettings.environment.value,
            configBrand,
            deviceId,
            configVersion
        )
    }

    /**
     * Not scoped, so each injection checks isLoggedIn at provision time, not at subscription, and
     * builds a new Completable: a logout whose result is dropped by ignoreElement, or an immediate
     * completion when logged out.
     */
    @Provides
    @Named("DebugSettingsOnEnvironmentToggle")
    fun provideDebugSettingsOnEnvironmentToggle(oneIdSessionDelegate: OneIdSessionDelegate): Completable {
        return if (oneIdSessionDelegate.isLoggedIn) {
            oneIdSessionDelegate.logout().ignoreElement()
        } else {
            Completable.complete()
        }
    }

    @Provides
    @Named("comScoreAppName")
    @Singleton
    fun provideComscoreAppName(context: Context): String {
        // The app name resource is a format string filled with the platform resource.
        return context.getString(R.string.comscore_app_name,
            context.getString(R.string.comscore_platform))
    }

    @Provides
    @Named("comScorePublisherId")
    @Singleton
    fun provideComscorePublisherId(context: Context): String {
        return context.getString(R.string.comscore_customer_c2)
    }

    @Provides
    @Named("comScorePublisherSecret")
    @Singleton
    fun provideComscorePublisherSecret(context: Context): String {
        return context.getString(R.string.comscore_publisher_secret)
    }

    @Provides
    @Named("comScorePublisher")
    @Singleton
    fun provideComscorePublisher(context: Context): String {
        return context.getString(R.string.comscore_publisher)
    }

    /**
     * The device id is a fixed resource string, so every install of a build shares it; it also
     * feeds the config URL and the startup service.
     */
    @Singleton
    @Provides
    @Named("deviceId")
    fun provideDeviceId(context: Context): String = context.getString(R.string.device_id)

    @Provides
    @Singleton
    fun provideMessagesManager(resources: Resources, repository: Messages.Repository): Messages.Manager {
        // Gets the repository from the singleton below, so every consumer of Messages.Manager
        // works over the same MessagesRepository.
        return MessagesManager(resources, repository)
    }

    @Provides
    @Singleton
    fun provideMessagesRepository(): Messages.Repository {
        return MessagesRepository()
    }
}
