/*
 * Turns the module's provideLicensePlatePresenter into a Dagger factory for
 * LicensePlate.Presenter. It keeps the module instance, which holds the fragment's view, context,
 * destination, and layout and video details, plus one provider for each of the nine graph values.
 * Each get() resolves all nine and passes them, with the module, to the static
 * provideLicensePlatePresenter, which calls the module method and rejects a null result. No
 * presenter is cached, so each get() builds a new one.
 */
package com.evtetec.datg.android.androidtv.tvprovider;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.util.Activation;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate;
import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the TV provider license plate presenter from the module and the nine values it needs.
 */
public final class TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory implements Factory<LicensePlate.Presenter> {
  /**
   * Held directly, not through a provider. Its fields are fixed when the fragment builds the
   * module and are read on each get().
   */
  private final TvProviderLicensePlateModule module;

  private final Provider<Brand> brandProvider;

  private final Provider<Activation.Manager> activationManagerProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<LiveManager> liveManagerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Only stores the providers; none of them is resolved until get() runs.
   */
  public TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory(TvProviderLicensePlateModule module, Provider<Brand> brandProvider, Provider<Activation.Manager> activationManagerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<LiveManager> liveManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.brandProvider = brandProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.liveManagerProvider = liveManagerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public LicensePlate.Presenter get() {
    // Arguments are evaluated left to right, so brand is resolved first and analyticsTracker last,
    // all before the module method runs. If any provider throws, no presenter is built.
    return provideLicensePlatePresenter(module, brandProvider.get(), activationManagerProvider.get(), authenticationManagerProvider.get(), distributorProviderProvider.get(), geoStatusRepositoryProvider.get(), deeplinkHandlerProvider.get(), liveManagerProvider.get(), messageHandlerProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Static entry point that takes the same parameters as the constructor and calls it directly.
   */
  public static TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory create(TvProviderLicensePlateModule module, Provider<Brand> brandProvider, Provider<Activation.Manager> activationManagerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<LiveManager> liveManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory(module, brandProvider, activationManagerProvider, authenticationManagerProvider, distributorProviderProvider, geoStatusRepositoryProvider, deeplinkHandlerProvider, liveManagerProvider, messageHandlerProvider, analyticsTrackerProvider);
  }

  /**
   * Usable when the nine values are already in hand. Its parameters follow the module method's
   * order one to one.
   */
  public static LicensePlate.Presenter provideLicensePlatePresenter(TvProviderLicensePlateModule instance, Brand brand, Activation.Manager activationManager, Authentication.Manager authenticationManager, DistributorProvider distributorProvider, GeoStatusRepository geoStatusRepository, DeeplinkHandler deeplinkHandler, LiveManager liveManager, MessageHandler messageHandler, AnalyticsTracker analyticsTracker) {
    // Enforces that a non-@Nullable @Provides method cannot yield null. A null from the module
    // makes checkNotNull throw a NullPointerException with this message, so no null presenter is
    // handed on.
    return Preconditions.checkNotNull(instance.provideLicensePlatePresenter(brand, activationManager, authenticationManager, distributorProvider, geoStatusRepository, deeplinkHandler, liveManager, messageHandler, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
