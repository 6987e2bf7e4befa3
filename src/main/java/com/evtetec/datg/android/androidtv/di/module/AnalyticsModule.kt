/*
 * Dagger module that wires the analytics stack as app-wide singletons. It binds the trackers,
 * gathers the per-service configuration factories into one config service, reads ComScore settings
 * from string resources and picks the telemetry environment from the build type. The constructor
 * flag decides whether Omniture gets user settings data; when it is false the provider yields
 * null, so consumers must accept a nullable dependency. Named qualifiers keep the several String
 * bindings apart, since Dagger cannot tell same-typed values from one another otherwise.
 */
package com.evtetec.datg.android.androidtv.di.module

import android.content.Context

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.GrootAnalyticsConfigService
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeConfigurationFactory
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeTracker
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreConfigurationFactory
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatConfigurationFactory
import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaConfigurationFactory
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaTracker
import com.evtetec.datg.android.androidtv.analytics.kochava.tracker.KochavaAuthTracker
import com.evtetec.datg.android.androidtv.analytics.kochava.tracker.KochavaNavigationTracker
import com.evtetec.datg.android.androidtv.analytics.kochava.tracker.KochavaVideoTracker
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenConfigurationFactory
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConfigFactory
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryConfigurationFactory
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.notification.Notification
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.groot.telemetry.Environment
import com.evtetec.datg.kyln.KylnInternalStorage

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class AnalyticsModule(
  private val isOmnitureUserSettingsDataEnabled: Boolean = false
) {

  /**
   * Injection sites must ask for this storage by the OmnitureConfigKyln name to get it.
   */
  @Provides
  @Named("OmnitureConfigKyln")
  @Singleton
  fun provideOmnitureConfigKyln(context: Context): KylnInternalStorage =
    KylnInternalStorage(OMNITURE_KYLN_STORAGE, context)

  /**
   * Dagger still resolves Notification.Repository when the flag is off, because parameters are
   * supplied before the body runs.
   */
  @Provides
  @Singleton
  fun provideAnalyticsSettingsData(
    notificationRepository: Notification.Repository
  ): OmnitureConfiguration.UserSettingsData? =
    if (isOmnitureUserSettingsDataEnabled) {
      OmnitureUserSettings(notificationRepository)
    } else {
      null
    }

  /**
   * The inferred return type GrootAnalyticsConfigService is the binding key; asking for any
   * supertype would need a separate binding.
   */
  @Provides
  @Singleton
  fun provideAnalyticsConfigService(
    omnitureConfigFactory: OmnitureConfigFactory,
    kochavaConfigurationFactory: KochavaConfigurationFactory,
    telemetryConfigFactory: TelemetryConfigurationFactory,
    heartbeatConfigFactory: HeartbeatConfigurationFactory,
    nielsenConfigurationFactory: NielsenConfigurationFactory,
    brazeConfigurationFactory: BrazeConfigurationFactory,
    comScoreConfigurationFactory: ComScoreConfigurationFactory
  ) =
    GrootAnalyticsConfigService(
      omnitureConfigFactory,
      kochavaConfigurationFactory,
      telemetryConfigFactory,
      heartbeatConfigFactory,
      nielsenConfigurationFactory,
      brazeConfigurationFactory,
      comScoreConfigurationFactory
    )

  /**
   * Combines the three trackers bound below, each bound under its Kochava interface, so a
   * sub-tracker can be swapped without changing this method.
   */
  @Provides
  @Singleton
  fun provideKochavaTracker(
    kochavaAuthTracker: Kochava.AuthTracker,
    kochavaNavigationTracker: Kochava.NavigationTracker,
    kochavaVideoTracker: Kochava.VideoTracker
  ) =
    KochavaTracker(
      kochavaAuthTracker,
      kochavaNavigationTracker,
      kochavaVideoTracker
    )

  @Provides
  @Singleton
  fun provideKochavaAuthTracker(): Kochava.AuthTracker = KochavaAuthTracker()

  @Provides
  @Singleton
  fun provideKochavaNavigationTracker(): Kochava.NavigationTracker = KochavaNavigationTracker()

  @Provides
  @Singleton
  fun provideKochavaVideoTracker(): Kochava.VideoTracker = KochavaVideoTracker()

  /**
   * The component must also supply a String qualified as versionName, or graph validation fails.
   */
  @Provides
  @Singleton
  fun provideBrazeTracker(
    context: Context,
    @Named("versionName") versionName: String,
    authenticationManager: AuthenticationManager
  ) = BrazeTracker(
    context,
    versionName,
    authenticationManager
  )

  /**
   * The ComScore strings are read from resources once and cached as singletons, so a configuration
   * or locale change after first injection is not picked up.
   */
  @Provides
  @Named("comScorePublisherSecret")
  @Singleton
  fun provideComscorePublisherSecret(context: Context): String =
    context.getString(R.string.comscore_publisher_secret)

  @Provides
  @Named("comScorePublisher")
  @Singleton
  fun provideComscorePublisher(context: Context): String =
    context.getString(R.string.comscore_publisher)

  @Provides
  @Named("comScorePublisherId")
  @Singleton
  fun provideComscorePublisherId(context: Context): String =
    context.getString(R.string.comscore_customer_c2)

  /**
   * comscore_app_name is used as a format string, and the platform string is inserted into its
   * placeholder.
   */
  @Provides
  @Named("comScoreAppName")
  @Singleton
  fun provideComscoreAppName(context: Context): String =
    context.getString(R.string.comscore_app_name, context.getString(R.string.comscore_platform))

  @Provides
  @Singleton
  fun provideTelemetryEnvironment(buildConfig: AppBuildConfig): Environment {
    // Every non-release build reports to QA telemetry.
    return if (buildConfig.isRelease) Environment.PROD else Environment.QA
  }

  companion object {
    /**
     * Storage name passed to KylnInternalStorage; changing it points Omniture config at a
     * different store.
     */
    private const val OMNITURE_KYLN_STORAGE = "omniture_config_pref"
  }
}
