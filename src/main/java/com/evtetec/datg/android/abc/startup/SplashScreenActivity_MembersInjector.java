/*
 * Fills three fields of a SplashScreenActivity from providers captured at construction.
 * injectMembers resolves the presenter and the NewRelicConfigurationFactory at once. It does not
 * resolve MarketingPrivacy; it wraps that provider in a Lazy instead. The static inject methods
 * each assign one field directly, so they can also be called on their own, with values from
 * elsewhere.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashScreen.Presenter> presenterProvider;

  private final Provider<MarketingPrivacy> marketingPrivacyProvider;

  private final Provider<NewRelicConfigurationFactory> newRelicConfigurationFactoryProvider;

  public SplashScreenActivity_MembersInjector(Provider<SplashScreen.Presenter> presenterProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider,
      Provider<NewRelicConfigurationFactory> newRelicConfigurationFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.marketingPrivacyProvider = marketingPrivacyProvider;
    this.newRelicConfigurationFactoryProvider = newRelicConfigurationFactoryProvider;
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // The presenter is written first, but each assignment is independent, so the order of these
    // three calls does not change the result.
    injectPresenter(instance, presenterProvider.get());
    // DoubleCheck.lazy delays building MarketingPrivacy until the activity first calls get() on
    // the Lazy, then returns that same instance on every later call.
    injectMarketingPrivacy(instance, DoubleCheck.lazy(marketingPrivacyProvider));
    injectNewRelicConfigurationFactory(instance, newRelicConfigurationFactoryProvider.get());
  }

  /**
   * Only wraps the constructor, so each call yields a distinct injector holding the given
   * providers.
   */
  public static MembersInjector<SplashScreenActivity> create(
      Provider<SplashScreen.Presenter> presenterProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider,
      Provider<NewRelicConfigurationFactory> newRelicConfigurationFactoryProvider) {
    return new SplashScreenActivity_MembersInjector(presenterProvider, marketingPrivacyProvider, newRelicConfigurationFactoryProvider);
  }

  /**
   * The annotation names the exact field this method writes; the field must stay accessible from
   * this package for the assignment to compile.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.startup.SplashScreenActivity.marketingPrivacy")
  public static void injectMarketingPrivacy(SplashScreenActivity instance,
      Lazy<MarketingPrivacy> marketingPrivacy) {
    instance.marketingPrivacy = marketingPrivacy;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.startup.SplashScreenActivity.newRelicConfigurationFactory")
  public static void injectNewRelicConfigurationFactory(SplashScreenActivity instance,
      NewRelicConfigurationFactory newRelicConfigurationFactory) {
    instance.newRelicConfigurationFactory = newRelicConfigurationFactory;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.startup.SplashScreenActivity.presenter")
  public static void injectPresenter(SplashScreenActivity instance,
      SplashScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}
