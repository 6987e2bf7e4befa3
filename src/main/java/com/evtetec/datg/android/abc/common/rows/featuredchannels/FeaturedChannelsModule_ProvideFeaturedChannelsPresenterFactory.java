/*
 * Adapts a FeaturedChannelsModule provides method to Dagger's Factory interface. The module
 * instance is held directly, while the eight dependencies (resources, interactor, navigator,
 * analytics tracker, authentication manager, user config repository, early auth check and hardware
 * location manager) are held as providers. get() resolves every provider and forwards the values,
 * with the module, to the static provideFeaturedChannelsPresenter, which calls the module's method
 * and rejects a null result.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels;

import android.content.res.Resources;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory implements Factory<FeaturedChannels.Presenter> {
  /**
   * The module is held as a concrete instance, not a provider, because the presenter is produced
   * by calling a method on it.
   */
  private final FeaturedChannelsModule module;

  private final Provider<Resources> resourcesProvider;

  /**
   * Written with its fully qualified name, though it is the same package's
   * FeaturedChannelsInteractor that the interactor factory builds.
   */
  private final Provider<com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor> featuredChannelsInteractorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<HardwareLocationManager> hardwareLocationManagerProvider;

  public FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory(
      FeaturedChannelsModule module, Provider<Resources> resourcesProvider,
      Provider<com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor> featuredChannelsInteractorProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.featuredChannelsInteractorProvider = featuredChannelsInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.hardwareLocationManagerProvider = hardwareLocationManagerProvider;
  }

  @Override
  public FeaturedChannels.Presenter get() {
    // Each of the eight providers is resolved once per call, left to right in parameter order, and
    // all are resolved before the module method runs, so a provider that throws stops the call
    // before any presenter is made.
    return provideFeaturedChannelsPresenter(module, resourcesProvider.get(), featuredChannelsInteractorProvider.get(), navigatorProvider.get(), analyticsTrackerProvider.get(), authenticationManagerProvider.get(), userConfigRepositoryProvider.get(), earlyAuthCheckProvider.get(), hardwareLocationManagerProvider.get());
  }

  /**
   * create only stores the module and providers; nothing is resolved until get() is called.
   */
  public static FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory create(
      FeaturedChannelsModule module, Provider<Resources> resourcesProvider,
      Provider<com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor> featuredChannelsInteractorProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider) {
    return new FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory(module, resourcesProvider, featuredChannelsInteractorProvider, navigatorProvider, analyticsTrackerProvider, authenticationManagerProvider, userConfigRepositoryProvider, earlyAuthCheckProvider, hardwareLocationManagerProvider);
  }

  /**
   * Static entry point taking already-resolved values, so code holding the dependencies directly
   * can obtain the presenter without building provider wrappers.
   */
  public static FeaturedChannels.Presenter provideFeaturedChannelsPresenter(FeaturedChannelsModule instance,
      Resources resources,
      com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor featuredChannelsInteractor,
      Navigator navigator, AnalyticsTracker analyticsTracker, AuthenticationManager authenticationManager,
      UserConfigRepository userConfigRepository, EarlyAuthCheck earlyAuthCheck,
      HardwareLocationManager hardwareLocationManager) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers of get() never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideFeaturedChannelsPresenter(resources, featuredChannelsInteractor, navigator, analyticsTracker, authenticationManager, userConfigRepository, earlyAuthCheck, hardwareLocationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
