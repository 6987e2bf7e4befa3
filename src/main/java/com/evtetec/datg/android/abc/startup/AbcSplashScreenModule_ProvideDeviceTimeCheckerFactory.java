/*
 * Produces a DeviceTimeChecker for Dagger by combining a Context, a Startup.Service and a
 * GeoStatusRepository in AbcSplashScreenModule.provideDeviceTimeChecker. The factory stores the
 * module and three providers at construction and resolves the providers only inside get(), in the
 * order context, startup service, geo status repository. The static provideDeviceTimeChecker
 * performs the same module call on ready values. Both routes reject a null return through
 * Preconditions.checkNotNull, which throws a NullPointerException with the fixed message.
 */
package com.evtetec.datg.android.abc.startup;

import android.content.Context;

import com.evtetec.datg.android.abc.startup.steps.DeviceTimeChecker;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory
    implements Factory<DeviceTimeChecker> {
  /**
   * Holder of the provider method; it must be non-null by the time get() runs, since it is
   * dereferenced there.
   */
  private final AbcSplashScreenModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory(
      AbcSplashScreenModule module,
      Provider<Context> contextProvider,
      Provider<Startup.Service> startupServiceProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.startupServiceProvider = startupServiceProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public DeviceTimeChecker get() {
    // Every call repeats the three provider reads and the module call; nothing is remembered
    // between calls.
    return Preconditions.checkNotNull(
        module.provideDeviceTimeChecker(
            contextProvider.get(),
            startupServiceProvider.get(),
            geoStatusRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory create(
      AbcSplashScreenModule module,
      Provider<Context> contextProvider,
      Provider<Startup.Service> startupServiceProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory(
        module, contextProvider, startupServiceProvider, geoStatusRepositoryProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideDeviceTimeChecker(Context, Startup.Service, GeoStatusRepository)}. */
  public static DeviceTimeChecker provideDeviceTimeChecker(
      AbcSplashScreenModule instance,
      Context context,
      Startup.Service startupService,
      GeoStatusRepository geoStatusRepository) {
    return Preconditions.checkNotNull(
        instance.provideDeviceTimeChecker(context, startupService, geoStatusRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
