/*
 * Produces an AnalyticsInitializer for Dagger by delegating to
 * AbcSplashScreenModule.provideAnalyticsInitializer with a Context, an
 * AnalyticsConfigurationService, an AnalyticsTracker and an AppLifecycleCallback. The four
 * providers are held from construction and resolved only when get() runs, not when the factory is
 * built, so building the object graph does not force those dependencies. The static
 * provideAnalyticsInitializer method performs the same delegation with ready values. In both paths
 * a null return from the module is rejected with a NullPointerException that carries the fixed
 * message.
 */
package com.evtetec.datg.android.abc.startup;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideAnalyticsInitializerFactory
    implements Factory<AnalyticsInitializer> {
  /**
   * Module instance whose provider method does the actual construction; the factory keeps no other
   * state beyond the providers.
   */
  private final AbcSplashScreenModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsConfigurationService> analyticsConfigurationServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppLifecycleCallback> appLifecycleCallbackProvider;

  public AbcSplashScreenModule_ProvideAnalyticsInitializerFactory(
      AbcSplashScreenModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsConfigurationService> analyticsConfigurationServiceProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppLifecycleCallback> appLifecycleCallbackProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsConfigurationServiceProvider = analyticsConfigurationServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.appLifecycleCallbackProvider = appLifecycleCallbackProvider;
  }

  @Override
  public AnalyticsInitializer get() {
    // Reads the four providers in parameter order, one get() each, then calls the module. A second
    // call repeats all of this and does not reuse the earlier result.
    return Preconditions.checkNotNull(
        module.provideAnalyticsInitializer(
            contextProvider.get(),
            analyticsConfigurationServiceProvider.get(),
            analyticsTrackerProvider.get(),
            appLifecycleCallbackProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AbcSplashScreenModule_ProvideAnalyticsInitializerFactory create(
      AbcSplashScreenModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsConfigurationService> analyticsConfigurationServiceProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppLifecycleCallback> appLifecycleCallbackProvider) {
    return new AbcSplashScreenModule_ProvideAnalyticsInitializerFactory(
        module,
        contextProvider,
        analyticsConfigurationServiceProvider,
        analyticsTrackerProvider,
        appLifecycleCallbackProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideAnalyticsInitializer(Context, AnalyticsConfigurationService, AnalyticsTracker, AppLifecycleCallback)}. */
  public static AnalyticsInitializer provideAnalyticsInitializer(
      AbcSplashScreenModule instance,
      Context context,
      AnalyticsConfigurationService analyticsConfigurationService,
      AnalyticsTracker analyticsTracker,
      AppLifecycleCallback appLifecycleCallback) {
    // Used when the arguments are already at hand; it bypasses the providers but keeps the same
    // null check.
    return Preconditions.checkNotNull(
        instance.provideAnalyticsInitializer(
            context, analyticsConfigurationService, analyticsTracker, appLifecycleCallback),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
