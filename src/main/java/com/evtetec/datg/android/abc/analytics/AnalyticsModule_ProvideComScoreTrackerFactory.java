/*
 * Builds a ComScoreTracker on demand. It pulls a user config repository, a brand, an app name
 * string and a marketing privacy object from their providers and hands them to
 * AnalyticsModule.provideComScoreTracker. The factory stores only the module and the providers and
 * caches no tracker, so each get call yields whatever the module method returns for that call. A
 * null result is rejected before it reaches the caller.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.android.abc.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideComScoreTrackerFactory implements Factory<ComScoreTracker> {
  private final AnalyticsModule module;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Brand> brandProvider;

  private final Provider<String> appNameProvider;

  private final Provider<MarketingPrivacy> marketingPrivacyProvider;

  /**
   * Stores references only and queries no provider here, so dependencies are resolved lazily when
   * get runs.
   */
  public AnalyticsModule_ProvideComScoreTrackerFactory(AnalyticsModule module,
      Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<Brand> brandProvider,
      Provider<String> appNameProvider, Provider<MarketingPrivacy> marketingPrivacyProvider) {
    this.module = module; this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.brandProvider = brandProvider;
    this.appNameProvider = appNameProvider;
    this.marketingPrivacyProvider = marketingPrivacyProvider;
  }

  @Override
  public ComScoreTracker get() {
    // Providers are queried in argument order, repository first and privacy last, once per call.
    return provideComScoreTracker(module, userConfigRepositoryProvider.get(), brandProvider.get(), appNameProvider.get(), marketingPrivacyProvider.get());
  }

  public static AnalyticsModule_ProvideComScoreTrackerFactory create(AnalyticsModule module,
      Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<Brand> brandProvider,
      Provider<String> appNameProvider, Provider<MarketingPrivacy> marketingPrivacyProvider) {
    return new AnalyticsModule_ProvideComScoreTrackerFactory(module, userConfigRepositoryProvider, brandProvider, appNameProvider, marketingPrivacyProvider);
  }

  public static ComScoreTracker provideComScoreTracker(AnalyticsModule instance,
      UserConfigRepository userConfigRepository, Brand brand, String appName, MarketingPrivacy marketingPrivacy) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying the quoted
    // message instead of returning null.
    return Preconditions.checkNotNull(instance.provideComScoreTracker(userConfigRepository, brand, appName, marketingPrivacy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
