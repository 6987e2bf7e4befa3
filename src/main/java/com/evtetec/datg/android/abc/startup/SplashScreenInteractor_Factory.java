/*
 * Builds a SplashScreenInteractor from thirteen step collaborators, each supplied through its own
 * Provider. The constructor and create only store the providers. Calling get() resolves all
 * thirteen in declared order and hands the results to newInstance, which passes them to the
 * SplashScreenInteractor constructor in the same order. get() ends in a constructor call, so every
 * call returns a new interactor.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.startup.steps.AppStartupTracker;
import com.evtetec.datg.android.abc.startup.steps.ConfigLoader;
import com.evtetec.datg.android.abc.startup.steps.DeviceTimeChecker;
import com.evtetec.datg.android.abc.startup.steps.FavoriteListLoader;
import com.evtetec.datg.android.abc.startup.steps.GeoChecker;
import com.evtetec.datg.android.abc.startup.steps.InternetConnectivityChecker;
import com.evtetec.datg.android.abc.startup.steps.OneIdChecker;
import com.evtetec.datg.android.abc.startup.steps.OneTimePushNotificationEnabler;
import com.evtetec.datg.android.abc.startup.steps.PreAuthorizedResourcesChecker;
import com.evtetec.datg.android.abc.startup.steps.ProfileChecker;
import com.evtetec.datg.android.abc.startup.steps.TrackAppLaunchStep;
import com.evtetec.datg.android.abc.startup.steps.VersionChecker;
import com.evtetec.datg.android.abc.startup.steps.VideoProgressLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashScreenInteractor_Factory implements Factory<SplashScreenInteractor> {
  /**
   * Providers are stored rather than the step objects themselves, so no step is built until get()
   * runs.
   */
  private final Provider<InternetConnectivityChecker> internetConnectivityCheckerProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  private final Provider<VersionChecker> versionCheckerProvider;

  private final Provider<DeviceTimeChecker> deviceTimeCheckerProvider;

  private final Provider<GeoChecker> geoCheckerProvider;

  private final Provider<ProfileChecker> profileCheckerProvider;

  private final Provider<OneIdChecker> oneIdCheckerProvider;

  /**
   * Stored like the checkers around it. Nothing here treats the tracker differently from the other
   * twelve dependencies.
   */
  private final Provider<AppStartupTracker> appStartupTrackerProvider;

  private final Provider<VideoProgressLoader> videoProgressLoaderProvider;

  private final Provider<FavoriteListLoader> favoriteListLoaderProvider;

  private final Provider<OneTimePushNotificationEnabler> oneTimePushNotificationEnablerProvider;

  /**
   * As with every other field, this is final and set once in the constructor. The factory cannot
   * swap in a different provider later.
   */
  private final Provider<PreAuthorizedResourcesChecker> preAuthorizedResourcesCheckerProvider;

  private final Provider<TrackAppLaunchStep> trackAppLaunchStepProvider;

  /**
   * Takes one provider per interactor dependency and resolves none of them. A provider that would
   * fail only fails later, inside get().
   */
  public SplashScreenInteractor_Factory(
      Provider<InternetConnectivityChecker> internetConnectivityCheckerProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<VersionChecker> versionCheckerProvider,
      Provider<DeviceTimeChecker> deviceTimeCheckerProvider,
      Provider<GeoChecker> geoCheckerProvider,
      Provider<ProfileChecker> profileCheckerProvider,
      Provider<OneIdChecker> oneIdCheckerProvider,
      Provider<AppStartupTracker> appStartupTrackerProvider,
      Provider<VideoProgressLoader> videoProgressLoaderProvider,
      Provider<FavoriteListLoader> favoriteListLoaderProvider,
      Provider<OneTimePushNotificationEnabler> oneTimePushNotificationEnablerProvider,
      Provider<PreAuthorizedResourcesChecker> preAuthorizedResourcesCheckerProvider,
      Provider<TrackAppLaunchStep> trackAppLaunchStepProvider) {
    this.internetConnectivityCheckerProvider = internetConnectivityCheckerProvider;
    this.configLoaderProvider = configLoaderProvider;
    this.versionCheckerProvider = versionCheckerProvider;
    this.deviceTimeCheckerProvider = deviceTimeCheckerProvider;
    this.geoCheckerProvider = geoCheckerProvider;
    this.profileCheckerProvider = profileCheckerProvider;
    this.oneIdCheckerProvider = oneIdCheckerProvider;
    this.appStartupTrackerProvider = appStartupTrackerProvider;
    this.videoProgressLoaderProvider = videoProgressLoaderProvider;
    this.favoriteListLoaderProvider = favoriteListLoaderProvider;
    this.oneTimePushNotificationEnablerProvider = oneTimePushNotificationEnablerProvider;
    this.preAuthorizedResourcesCheckerProvider = preAuthorizedResourcesCheckerProvider;
    this.trackAppLaunchStepProvider = trackAppLaunchStepProvider;
  }

  @Override
  public SplashScreenInteractor get() {
    // All thirteen providers are resolved left to right before the constructor runs. If any get()
    // throws, no interactor is created. Providers that already ran may still have built their
    // objects. Each call repeats every resolution, so a provider that makes new instances yields
    // fresh step objects for each interactor.
    return newInstance(internetConnectivityCheckerProvider.get(), configLoaderProvider.get(), versionCheckerProvider.get(), deviceTimeCheckerProvider.get(), geoCheckerProvider.get(), profileCheckerProvider.get(), oneIdCheckerProvider.get(), appStartupTrackerProvider.get(), videoProgressLoaderProvider.get(), favoriteListLoaderProvider.get(), oneTimePushNotificationEnablerProvider.get(), preAuthorizedResourcesCheckerProvider.get(), trackAppLaunchStepProvider.get());
  }

  /**
   * Unlike a factory with no dependencies, this returns a new factory object each time, because it
   * must hold the given providers.
   */
  public static SplashScreenInteractor_Factory create(
      Provider<InternetConnectivityChecker> internetConnectivityCheckerProvider,
      Provider<ConfigLoader> configLoaderProvider,
      Provider<VersionChecker> versionCheckerProvider,
      Provider<DeviceTimeChecker> deviceTimeCheckerProvider,
      Provider<GeoChecker> geoCheckerProvider,
      Provider<ProfileChecker> profileCheckerProvider,
      Provider<OneIdChecker> oneIdCheckerProvider,
      Provider<AppStartupTracker> appStartupTrackerProvider,
      Provider<VideoProgressLoader> videoProgressLoaderProvider,
      Provider<FavoriteListLoader> favoriteListLoaderProvider,
      Provider<OneTimePushNotificationEnabler> oneTimePushNotificationEnablerProvider,
      Provider<PreAuthorizedResourcesChecker> preAuthorizedResourcesCheckerProvider,
      Provider<TrackAppLaunchStep> trackAppLaunchStepProvider) {
    return new SplashScreenInteractor_Factory(internetConnectivityCheckerProvider, configLoaderProvider, versionCheckerProvider, deviceTimeCheckerProvider, geoCheckerProvider, profileCheckerProvider, oneIdCheckerProvider, appStartupTrackerProvider, videoProgressLoaderProvider, favoriteListLoaderProvider, oneTimePushNotificationEnablerProvider, preAuthorizedResourcesCheckerProvider, trackAppLaunchStepProvider);
  }

  /**
   * Builds the interactor straight from ready objects, without any Provider. Callers that already
   * hold all thirteen steps can skip the factory entirely.
   */
  public static SplashScreenInteractor newInstance(
      InternetConnectivityChecker internetConnectivityChecker, ConfigLoader configLoader,
      VersionChecker versionChecker, DeviceTimeChecker deviceTimeChecker, GeoChecker geoChecker,
      ProfileChecker profileChecker, OneIdChecker oneIdChecker,
      AppStartupTracker appStartupTracker, VideoProgressLoader videoProgressLoader,
      FavoriteListLoader favoriteListLoader,
      OneTimePushNotificationEnabler oneTimePushNotificationEnabler,
      PreAuthorizedResourcesChecker preAuthorizedResourcesChecker,
      TrackAppLaunchStep trackAppLaunchStep) {
    // Arguments must follow the parameter order of the SplashScreenInteractor constructor. get()
    // relies on newInstance keeping that order.
    return new SplashScreenInteractor(internetConnectivityChecker, configLoader, versionChecker, deviceTimeChecker, geoChecker, profileChecker, oneIdChecker, appStartupTracker, videoProgressLoader, favoriteListLoader, oneTimePushNotificationEnabler, preAuthorizedResourcesChecker, trackAppLaunchStep);
  }
}
