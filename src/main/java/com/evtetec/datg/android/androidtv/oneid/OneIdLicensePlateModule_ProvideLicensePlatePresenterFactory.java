/*
 * Supplies a LicensePlate.Presenter by delegating to OneIdLicensePlateModule. The factory holds
 * the module instance and five Providers. Each get() call pulls a OneIdManager, ProfileManager,
 * MessageHandler, AnalyticsTracker and GeoStatusRepository, passes them to the module's
 * provideLicensePlatePresenter, and returns the result after a null check. Whether repeated get()
 * calls yield one presenter or many depends on the module method and on any scoping around this
 * factory.
 */
package com.evtetec.datg.android.androidtv.oneid;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory implements Factory<LicensePlate.Presenter> {
  /**
   * The module is held as a live object rather than a Provider, because its instance method builds
   * the presenter. If it is null, get() fails with a NullPointerException.
   */
  private final OneIdLicensePlateModule module;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory(
      OneIdLicensePlateModule module,
      Provider<OneIdManager> oneIdManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public LicensePlate.Presenter get() {
    // The five providers are queried in parameter order, once per get() call, before the module
    // method runs.
    return provideLicensePlatePresenter(
        module,
        oneIdManagerProvider.get(),
        profileManagerProvider.get(),
        messageHandlerProvider.get(),
        analyticsTrackerProvider.get(),
        geoStatusRepositoryProvider.get());
  }

  public static OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory create(
      OneIdLicensePlateModule module,
      Provider<OneIdManager> oneIdManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory(
        module,
        oneIdManagerProvider,
        profileManagerProvider,
        messageHandlerProvider,
        analyticsTrackerProvider,
        geoStatusRepositoryProvider);
  }

  public static LicensePlate.Presenter provideLicensePlatePresenter(
      OneIdLicensePlateModule instance,
      OneIdManager oneIdManager,
      ProfileManager profileManager,
      MessageHandler messageHandler,
      AnalyticsTracker analyticsTracker,
      GeoStatusRepository geoStatusRepository) {
    // A null result from the module is rejected with a NullPointerException carrying this message,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideLicensePlatePresenter(
        oneIdManager, profileManager, messageHandler, analyticsTracker, geoStatusRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
