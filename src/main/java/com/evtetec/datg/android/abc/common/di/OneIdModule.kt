/*
 * Provides the OneID login-status repository and the session delegate that uses it, both as
 * singletons. The repository is backed by a KylnInternalStorage keyed with its own fully qualified
 * class name. That same repository instance is handed to the delegate along with content, profile,
 * push, user config, token refresher, geo and debug-settings dependencies.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher
import com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.dtci.android.debugsettings.DebugSettings
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class OneIdModule {

    @Provides
    @Singleton
    fun provideOneIdLoginRepository(context: Context): OneIdLoginStatusRepository =
        OneIdLoginStatusRepository(
            KylnInternalStorage("com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository", context)
        )

    /**
     * AnalyticsTracker arrives as dagger.Lazy, so the tracker is not built when the delegate is
     * built. It is created on the first get(), and the same object is returned afterwards.
     * BrazePushSettings is passed as pushNotificationProviderSettings.
     */
    @Provides
    @Singleton
    fun provideDIDSessionDelegate(
        context: Context,
        contentManager: Content.Manager,
        analyticsTracker: dagger.Lazy<AnalyticsTracker>,
        profileManager: Profile.Manager,
        brazePushSettings: BrazePushSettings,
        loginRepository: OneIdLoginStatusRepository,
        userRepository: UserConfigRepository,
        oneIdAccessTokenRefresher: OneIdAccessTokenRefresher,
        geoStatusRepository: GeoStatusRepository,
        debugSettings: DebugSettings
    ): OneIdSessionDelegate = OneIdSessionDelegate(
        context = context,
        contentManager = contentManager,
        analyticsTracker = analyticsTracker,
        profileManager = profileManager,
        pushNotificationProviderSettings = brazePushSettings,
        loginRepository = loginRepository,
        userRepository = userRepository,
        oneIdAccessTokenRefresher = oneIdAccessTokenRefresher,
        geoStatusRepository = geoStatusRepository,
        debugSettings = debugSettings
    )
}
