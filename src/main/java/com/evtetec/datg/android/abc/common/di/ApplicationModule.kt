/*
 * Binds platform objects that other modules depend on, taken from the BaseApplication handed to
 * the module's constructor, so the component must be built with a module instance rather than
 * letting Dagger create it. Context is the application context, never an activity. It also
 * supplies the HTTP client with its on-disk cache, the lifecycle callback, the Braze deep link
 * handler that routes through DeepLinkManager, player error helpers and the "appName" and
 * "isKindle" values.
 */
package com.evtetec.datg.android.abc.common.di

import android.app.Application
import android.content.Context
import android.content.res.Resources

import com.braze.IBrazeDeeplinkHandler
import com.evtetec.datg.android.abc.BaseApplication
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.braze.CustomBrazeNavigator
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject
import com.evtetec.datg.android.abc.common.AbcAppLifecycleCallback
import com.evtetec.datg.android.abc.common.AppLifecycleCallback
import com.evtetec.datg.android.abc.common.extensions.externalDisplaysEnabled
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.rocket.DefaultRocketClient

import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Named
import javax.inject.Singleton

@Module
class ApplicationModule(val app: BaseApplication) {

    @Provides
    @Singleton
    fun provideResources(): Resources {
        // Resources of the application context, so they follow app-level configuration rather than
        // any one activity's.
        return app.applicationContext.resources
    }

    @Provides
    @Singleton
    fun provideLifecycleTracker(userConfigRepository: UserConfigRepository,
                                authenticationManager: AuthenticationManager): AppLifecycleCallback {
        return AbcAppLifecycleCallback(userConfigRepository, authenticationManager)
    }

    @Provides
    @Singleton
    fun provideApplication(): Application {
        return app
    }

    @Provides
    @Singleton
    fun provideCastListeningSubject(): CastListeningSubject {
        return CastListeningSubject()
    }

    @Provides
    @Singleton
    fun provideIAppboyNavigator(deepLinkManager: DeepLinkManager): IBrazeDeeplinkHandler {
        // Braze deep links are routed through the same DeepLinkManager singleton used elsewhere.
        return CustomBrazeNavigator(deepLinkManager)
    }

    @Provides
    @Singleton
    fun provideAudioChangeDetector(context: Context): AudioChangeDetector {
        return AudioChangeDetector(context)
    }

    @Provides
    @Singleton
    fun providePlayerCreationErrorHandler(
        context: Context,
        messagesManager: Messages.Manager
    ): PlayerCreationErrorHandler {
        return PlayerCreationErrorHandler(context, messagesManager)
    }

    @Provides
    @Named("appName")
    @Singleton
    fun provideAppName(context: Context): String {
        return context.getString(R.string.app_name)
    }

    @Provides
    @Named("isKindle")
    @Singleton
    fun provideIsKindle(context: Context): Boolean {
        // Read from a boolean resource, so its value can differ by resource qualifier; AbcModule
        // uses it to pick platform enums.
        return context.resources.getBoolean(R.bool.isKindle)
    }

    companion object {
        /**
         * Equals 10,485,760 bytes, passed to the client cache below.
         */
        private const val CACHE_SIZE = 10 * 1024 * 1024L // 10MB
    }

    /**
     * Unscoped, but getDir returns the same app-private directory each time and creates it if it
     * is missing.
     */
    @Provides
    fun provideCacheFile(context: Context): File {
        return context.getDir("service_api_cache", Context.MODE_PRIVATE)
    }

    @Singleton
    @Provides
    fun provideContext(): Context = app.applicationContext

    /**
     * The return type is inferred as DefaultRocketClient, so consumers must inject that concrete
     * type.
     */
    @Singleton
    @Provides
    fun provideRocketClient(cacheFile: File) =
        DefaultRocketClient().apply {
            createCache(cacheFile, CACHE_SIZE)
            // The three timeout values are set to the same number.
            setTimeouts(15000L, 15000L, 15000L)
        }

    @Provides
    @Singleton
    fun provideExternalDisplayChecker(
        context: Context
    ): ExternalDisplayChecker {
        // Guardians.externalDisplaysEnabled is read once here, when the singleton is built.
        return ExternalDisplayChecker(context, Guardians.externalDisplaysEnabled)
    }
}
