/*
 * Builds an AnalyticsInitializer for Dagger from a Context, an analytics configuration service, an
 * analytics tracker and an app lifecycle callback, and hands them to
 * MainModule.provideAnalyticsInitializer. The constructor only stores the providers, and they are
 * read when get() is called, so nothing is resolved until a value is requested. The static provide
 * method can also be called with ready values, which skips the providers.
 */
package com.evtetec.datg.android.abc.main;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideAnalyticsInitializerFactory implements Factory<AnalyticsInitializer> {
  /**
   * Module instance whose provide method does the actual construction.
   */
  private final MainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsConfigurationService> analyticsConfigurationServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppLifecycleCallback> appLifecycleCallbackProvider;

  public MainModule_ProvideAnalyticsInitializerFactory(MainModule module,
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
    return provideAnalyticsInitializer(module, contextProvider.get(),
        analyticsConfigurationServiceProvider.get(), analyticsTrackerProvider.get(),
        appLifecycleCallbackProvider.get());
  }

  /**
   * Static factory equivalent to the constructor; it keeps the module and providers without
   * calling them.
   */
  public static MainModule_ProvideAnalyticsInitializerFactory create(MainModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsConfigurationService> analyticsConfigurationServiceProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppLifecycleCallback> appLifecycleCallbackProvider) {
    return new MainModule_ProvideAnalyticsInitializerFactory(module, contextProvider, analyticsConfigurationServiceProvider, analyticsTrackerProvider, appLifecycleCallbackProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module method returns null, so
   * callers never receive null from here.
   */
  public static AnalyticsInitializer provideAnalyticsInitializer(MainModule module,
      Context context, AnalyticsConfigurationService analyticsConfigurationService,
      AnalyticsTracker analyticsTracker, AppLifecycleCallback appLifecycleCallback) {
    return Preconditions.checkNotNull(
        module.provideAnalyticsInitializer(context, analyticsConfigurationService,
            analyticsTracker, appLifecycleCallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
