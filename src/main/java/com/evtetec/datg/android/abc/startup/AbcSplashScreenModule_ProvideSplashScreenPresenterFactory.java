/*
 * Supplies the SplashScreen.Presenter by delegating to
 * AbcSplashScreenModule.provideSplashScreenPresenter with nine dependencies pulled from providers;
 * no other factory here takes as many. The interactor it receives is the SplashScreen.Interactor
 * binding, so building a presenter also resolves whatever that binding needs. Nothing is resolved
 * at construction. get() queries every provider, and the static provide method null-checks the
 * module's result.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln;
import com.evtetec.datg.android.abc.reboarding.ReboardingManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideSplashScreenPresenterFactory implements Factory<SplashScreen.Presenter> {
  private final AbcSplashScreenModule module;

  /**
   * Typed as the SplashScreen.Interactor interface rather than the concrete
   * SplashScreenInteractor, so the presenter depends only on the interface.
   */
  private final Provider<SplashScreen.Interactor> splashScreenInteractorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<ReboardingManager> reboardingManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<OnboardingRepositoryKyln> onboardingRepositoryKylnProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  /**
   * Only stores the module and the providers, so no collaborator is instantiated when the factory
   * is built.
   */
  public AbcSplashScreenModule_ProvideSplashScreenPresenterFactory(AbcSplashScreenModule module, Provider<SplashScreen.Interactor> splashScreenInteractorProvider, Provider<Navigator> navigatorProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<ReboardingManager> reboardingManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<OnboardingRepositoryKyln> onboardingRepositoryKylnProvider, Provider<DistributorRepository> distributorRepositoryProvider) {
    this.module = module;
    this.splashScreenInteractorProvider = splashScreenInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.reboardingManagerProvider = reboardingManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.onboardingRepositoryKylnProvider = onboardingRepositoryKylnProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
  }

  @Override
  public SplashScreen.Presenter get() {
    // All nine providers are queried left to right before the module runs. An exception from any
    // of them, such as a failure while building the interactor, stops presenter creation without
    // the module method being called.
    return provideSplashScreenPresenter(module, splashScreenInteractorProvider.get(), navigatorProvider.get(), deepLinkManagerProvider.get(), userConfigRepositoryProvider.get(), reboardingManagerProvider.get(), analyticsTrackerProvider.get(), geoStatusRepositoryProvider.get(), onboardingRepositoryKylnProvider.get(), distributorRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same ten arguments in the same order and
   * stores them unchanged.
   */
  public static AbcSplashScreenModule_ProvideSplashScreenPresenterFactory create(AbcSplashScreenModule module, Provider<SplashScreen.Interactor> splashScreenInteractorProvider, Provider<Navigator> navigatorProvider, Provider<DeepLinkManager> deepLinkManagerProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<ReboardingManager> reboardingManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<OnboardingRepositoryKyln> onboardingRepositoryKylnProvider, Provider<DistributorRepository> distributorRepositoryProvider) {
    return new AbcSplashScreenModule_ProvideSplashScreenPresenterFactory(module, splashScreenInteractorProvider, navigatorProvider, deepLinkManagerProvider, userConfigRepositoryProvider, reboardingManagerProvider, analyticsTrackerProvider, geoStatusRepositoryProvider, onboardingRepositoryKylnProvider, distributorRepositoryProvider);
  }

  public static SplashScreen.Presenter provideSplashScreenPresenter(AbcSplashScreenModule instance, SplashScreen.Interactor splashScreenInteractor, Navigator navigator, DeepLinkManager deepLinkManager, UserConfigRepository userConfigRepository, ReboardingManager reboardingManager, AnalyticsTracker analyticsTracker, GeoStatusRepository geoStatusRepository, OnboardingRepositoryKyln onboardingRepositoryKyln, DistributorRepository distributorRepository) {
    // The nine dependencies are forwarded in the exact order of the module method's parameters. A
    // null presenter from the module becomes a NullPointerException with this message rather than
    // a null returned from get().
    return Preconditions.checkNotNull(instance.provideSplashScreenPresenter(splashScreenInteractor, navigator, deepLinkManager, userConfigRepository, reboardingManager, analyticsTracker, geoStatusRepository, onboardingRepositoryKyln, distributorRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
