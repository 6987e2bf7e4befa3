/*
 * Dagger module that supplies app-wide bindings built from the AndroidTvApplication passed to its
 * constructor and from an injected AppBuildConfig. Build config values feed several named strings:
 * application id, build number, version name, locale and device id. The device id and the debug
 * environment are then folded into the config URL. Two RxJava schedulers are qualified as
 * SubscribeOn and ObserveOn and passed into the local and remote video progress data sources, with
 * the local one also reading through the Room-backed DAO. The included WorkerFactory module
 * declares the worker-factory map that DaggerWorkerFactory can inject.
 */
package com.evtetec.datg.android.androidtv.di.module

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build

import androidx.work.ListenableWorker

import com.braze.IBrazeDeeplinkHandler
import com.braze.IBrazeNotificationFactory
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.HomeProfileRepositoryInMemory
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeNotificationFactory
import com.evtetec.datg.android.androidtv.analytics.braze.CustomBrazeNavigator
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageRepository
import com.evtetec.datg.android.androidtv.config.MessageRepositoryKyln
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory
import com.evtetec.datg.android.androidtv.home.HomeProfileRepository
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback
import com.evtetec.datg.android.androidtv.main.MenuRepository
import com.evtetec.datg.android.androidtv.main.MenuRepositoryKyln
import com.evtetec.datg.android.androidtv.navigation.Navigator
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository
import com.evtetec.datg.android.androidtv.profile.Profile
import com.evtetec.datg.android.androidtv.profile.ProfileManager
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.AuthenticationRepository
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressLocalDataSource
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressRemoteDataSource
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDatabase
import com.evtetec.datg.novacorps.player.videoprogress.di.Local
import com.evtetec.datg.novacorps.player.videoprogress.di.ObserveOn
import com.evtetec.datg.novacorps.player.videoprogress.di.Remote
import com.evtetec.datg.novacorps.player.videoprogress.di.SubscribeOn

import dagger.Module
import dagger.Provides
import dagger.multibindings.Multibinds

import javax.inject.Named
import javax.inject.Singleton

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import io.reactivex.Completable

import com.evtetec.dtci.android.debugsettings.DebugSettings

/**
 * Including WorkerFactory brings its multibinding declaration into any component that installs
 * this module.
 */
@Module(
    includes = [
        ApplicationModule.WorkerFactory::class
    ]
)
/**
 * The class and several providers are open, so a subclass handed to the component can replace
 * those repositories. Providers without an Application parameter read the constructor field
 * directly.
 */
open class ApplicationModule(private val application: AndroidTvApplication) {

    @Provides
    @Singleton
    fun provideApplication(): Application = application

    @Provides
    @Singleton
    @Named("applicationId")
    fun provideApplicationId(buildConfig: AppBuildConfig): String = buildConfig.applicationId

    /**
     * The name is read from string resources through the injected Application, which resolves to
     * the same application instance.
     */
    @Provides
    @Singleton
    @Named("appName")
    fun provideAppName(application: Application): String = application.getString(R.string.app_name)

    @Provides
    @Singleton
    fun provideBrand(buildConfig: AppBuildConfig): Brand = buildConfig.brand

    @Provides
    @Singleton
    @Named("buildNumber")
    fun provideBuildNumber(buildConfig: AppBuildConfig): String =
        buildConfig.versionName.substring(buildConfig.versionName.lastIndexOf('.') + 1)

    /**
     * Each replace is a literal substitution of every occurrence of its token. A token absent from
     * the template is simply skipped, and an unmatched token stays in the URL as written. The
     * deviceId argument is the named binding from provideDeviceId. The environment comes from
     * DebugSettings at creation time, and the Singleton scope keeps that first value.
     */
    @Provides
    @Singleton
    @Named("configUrl")
    fun provideConfigUrl(
        buildConfig: AppBuildConfig,
        @Named("deviceId") deviceId: String,
        debugSettings: DebugSettings
    ): String = application.resources.getString(R.string.config_url)
        .replace("%BRAND%", buildConfig.configBrand)
        .replace("%VERSION%", buildConfig.configVersion)
        .replace("%PROTOCOL%", buildConfig.protocol)
        .replace("%ENVIRONMENT%", debugSettings.environment.value)
        .replace("%DEVICE_ID%", deviceId)

    @Provides
    @Singleton
    @Named("defaultLocale")
    fun provideDefaultLocale(buildConfig: AppBuildConfig): String = buildConfig.locale

    /**
     * The comparison against "fire tv" is exact and case-sensitive. For example, deviceType "fire
     * tv" with Build.MODEL "AFTMM" matches the AFTM check and yields "015_1". A Fire TV model
     * matching neither substring yields "015", and every other device type yields "030".
     */
    @Provides
    @Singleton
    @Named("deviceId")
    fun provideDeviceId(buildConfig: AppBuildConfig): String =
        if (buildConfig.deviceType == "fire tv" && Build.MODEL.contains("AFTT")) {
            "015_1"
        } else if (buildConfig.deviceType == "fire tv" && Build.MODEL.contains("AFTM")) {
            "015_1"
        } else if (buildConfig.deviceType == "fire tv") {
            "015"
        } else {
            "030"
        }

    /**
     * Unscoped and always null. The nullable type lets consumers of this name receive no
     * Completable.
     */
    @Provides
    @Named("DebugSettingsOnEnvironmentToggle")
    fun provideDebugSettingsOnEnvironmentToggle(): Completable? = null

    @Provides
    @Singleton
    fun provideDistributorRepository(application: Application): Authentication.Repository =
        AuthenticationRepository(application)

    @Provides
    @Singleton
    open fun provideFavoriteRepository(profileService: Profile.Service): FavoriteRepository =
        FavoriteRepository(application, profileService)

    /**
     * Exposes the concrete ProfileManager under the Profile.Manager interface. The binding is
     * unscoped, so the instance's lifetime is whatever ProfileManager's own binding gives it.
     */
    @Provides
    fun provideProfileManager(profileManager: ProfileManager): Profile.Manager = profileManager

    @Provides
    @Singleton
    open fun provideHeroIndexRepository(): HeroIndexRepository =
        HeroIndexRepository(application)

    @Provides
    @Singleton
    open fun provideHomeProfileRepository(): HomeProfileRepository =
        HomeProfileRepositoryInMemory()

    @Provides
    @Singleton
    fun provideIBrazeNotificationFactory(
        context: Context
    ): IBrazeNotificationFactory = BrazeNotificationFactory(context)

    @Provides
    @Singleton
    fun provideIAppboyNavigator(
        deeplinkHandler: DeeplinkHandler,
        navigator: Navigator,
        activationRouter: ActivationRouter
    ): IBrazeDeeplinkHandler = CustomBrazeNavigator(
        deeplinkHandler, navigator, activationRouter)

    /**
     * Debug is defined purely as the negation of the release flag.
     */
    @Suppress("ConstantConditionIf")
    @Provides
    @Singleton
    @Named("isDebug")
    fun provideIsDebug(buildConfig: AppBuildConfig): Boolean = !buildConfig.isRelease

    /**
     * Hands out the callback object held by the application, so every injection point shares the
     * application's own instance.
     */
    @Provides
    @Singleton
    fun provideLifecycleTracker(): AppLifecycleCallback =
        application.lifecycleCallback

    @Provides
    @Singleton
    open fun provideMenuRepository(application: Application): MenuRepository =
        MenuRepositoryKyln(application)

    @Provides
    @Singleton
    open fun provideMessageRepository(buildConfig: AppBuildConfig): MessageRepository =
        MessageRepositoryKyln(application, buildConfig)

    /**
     * Main-thread scheduler, used where results are observed.
     */
    @Provides
    @Singleton
    @ObserveOn
    fun provideObserveOnScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    @Singleton
    fun provideResources(): Resources = application.resources

    /**
     * Not scoped, so each injection constructs a new KylnInternalStorage. Each one is named
     * ".datg_preference" and bound to the application context.
     */
    @Provides
    fun provideStorage(application: Application): KylnInternalStorage {
        val applicationContext = application.applicationContext
        return KylnInternalStorage(".datg_preference", applicationContext)
    }

    /**
     * Context resolves to the application itself. Although unscoped, it always returns the same
     * object.
     */
    @Provides
    fun context(): Context = application

    /**
     * IO scheduler, used where work is subscribed.
     */
    @Provides
    @Singleton
    @SubscribeOn
    fun provideSubscribeOnScheduler(): Scheduler = Schedulers.io()

    /**
     * Derived by ContentUtils.stripBuildNumber from the same versionName that provideBuildNumber
     * slices.
     */
    @Provides
    @Singleton
    @Named("versionName")
    fun provideVersionName(buildConfig: AppBuildConfig): String =
        ContentUtils.stripBuildNumber(buildConfig.versionName)

    /** VIDEO PROGRESS */
    @Provides
    @Singleton
    fun provideVideoProgressDao(): VideoProgressDao = VideoProgressDatabase.getInstance(application)
        .videoProgressDao()

    /**
     * This binding and the remote one share the VideoProgressDataSource type and are told apart
     * only by the Local and Remote qualifiers. The local source receives the singleton DAO and
     * only the subscribe scheduler.
     */
    @Provides
    @Singleton
    @Local
    fun provideVideoProgressLocalDataSource(
        dao: VideoProgressDao,
        @SubscribeOn subscribeOn: Scheduler
    ): VideoProgressDataSource {
        return VideoProgressLocalDataSource(dao, subscribeOn)
    }

    /**
     * The remote source receives both the main-thread observe scheduler and the IO subscribe
     * scheduler.
     */
    @Provides
    @Singleton
    @Remote
    fun provideVideoProgressRemoteDataSource(
        @ObserveOn observeOn: Scheduler,
        @SubscribeOn subscribeOn: Scheduler
    ): VideoProgressDataSource {
        return VideoProgressRemoteDataSource(observeOn, subscribeOn)
    }

    /**
     * Multibinds declares the map without contributing entries. Dagger can therefore inject an
     * empty map when no worker factory is bound into it.
     */
    @Module
    interface WorkerFactory {
        @Multibinds
        fun singleWorkerFactoryMap(): Map<Class<out ListenableWorker>, DaggerWorkerFactory.SingleWorkerFactory>
    }
}
