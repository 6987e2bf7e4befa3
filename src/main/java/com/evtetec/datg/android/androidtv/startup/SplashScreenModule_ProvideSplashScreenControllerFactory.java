/*
 * Turns the module's provideSplashScreenController into a Dagger factory. It holds the module
 * instance, which carries the screen's context, view and deep link, plus a provider for each of
 * the thirteen graph values. Each get() call resolves all thirteen providers and hands them, with
 * the module, to the static provideSplashScreenController. That method calls the module method and
 * rejects a null result. Nothing is cached, so each get() asks the module for a new controller.
 */
package com.evtetec.datg.android.androidtv.startup;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the splash controller from the module and the thirteen values it needs.
 */
public final class SplashScreenModule_ProvideSplashScreenControllerFactory implements Factory<SplashScreenController> {
  /**
   * Held directly rather than through a provider. Its per-screen fields are set once, when the
   * module is constructed, and are read on every get().
   */
  private final SplashScreenModule module;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<ReboardingManager> reboardingManagerProvider;

  /**
   * Takes whichever provider the caller passes. The type alone does not carry the "main" name that
   * the module asks for, so whoever builds this factory must pass the provider for that named
   * binding.
   */
  private final Provider<StartupFlow> startupFlowProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<HeroIndexRepository> heroIndexRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  /**
   * Stores the providers without resolving any of them, so building the factory does no work.
   * Values are fetched only when get() runs.
   */
  public SplashScreenModule_ProvideSplashScreenControllerFactory(SplashScreenModule module, Provider<MessageHandler> messageHandlerProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<LaunchNumberRepository> launchNumberRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<ApiProxy> apiProxyProvider, Provider<ReboardingManager> reboardingManagerProvider, Provider<StartupFlow> startupFlowProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<HeroIndexRepository> heroIndexRepositoryProvider, Provider<Navigator> navigatorProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ActivationRouter> activationRouterProvider) {
    this.module = module;
    this.messageHandlerProvider = messageHandlerProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.launchNumberRepositoryProvider = launchNumberRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.reboardingManagerProvider = reboardingManagerProvider;
    this.startupFlowProvider = startupFlowProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.heroIndexRepositoryProvider = heroIndexRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.activationRouterProvider = activationRouterProvider;
  }

  @Override
  public SplashScreenController get() {
    // Providers are resolved left to right in parameter order, messageHandler first and
    // activationRouter last, all before the module method runs. If any provider throws,
    // construction stops before the controller is built.
    return provideSplashScreenController(module, messageHandlerProvider.get(), deeplinkHandlerProvider.get(), analyticsTrackerProvider.get(), launchNumberRepositoryProvider.get(), geoStatusRepositoryProvider.get(), apiProxyProvider.get(), reboardingManagerProvider.get(), startupFlowProvider.get(), authenticationManagerProvider.get(), heroIndexRepositoryProvider.get(), navigatorProvider.get(), distributorProviderProvider.get(), activationRouterProvider.get());
  }

  /**
   * Static entry point with the same parameters as the constructor, which it calls directly.
   */
  public static SplashScreenModule_ProvideSplashScreenControllerFactory create(SplashScreenModule module, Provider<MessageHandler> messageHandlerProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<LaunchNumberRepository> launchNumberRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<ApiProxy> apiProxyProvider, Provider<ReboardingManager> reboardingManagerProvider, Provider<StartupFlow> startupFlowProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<HeroIndexRepository> heroIndexRepositoryProvider, Provider<Navigator> navigatorProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ActivationRouter> activationRouterProvider) {
    return new SplashScreenModule_ProvideSplashScreenControllerFactory(module, messageHandlerProvider, deeplinkHandlerProvider, analyticsTrackerProvider, launchNumberRepositoryProvider, geoStatusRepositoryProvider, apiProxyProvider, reboardingManagerProvider, startupFlowProvider, authenticationManagerProvider, heroIndexRepositoryProvider, navigatorProvider, distributorProviderProvider, activationRouterProvider);
  }

  /**
   * Usable without providers when all thirteen values are already in hand. Its parameters follow
   * the module method's order, so messageHandler through activationRouter map one to one onto it.
   */
  public static SplashScreenController provideSplashScreenController(SplashScreenModule instance, MessageHandler messageHandler, DeeplinkHandler deeplinkHandler, AnalyticsTracker analyticsTracker, LaunchNumberRepository launchNumberRepository, GeoStatusRepository geoStatusRepository, ApiProxy apiProxy, ReboardingManager reboardingManager, StartupFlow startupFlow, Authentication.Manager authenticationManager, HeroIndexRepository heroIndexRepository, Navigator navigator, DistributorProvider distributorProvider, ActivationRouter activationRouter) {
    // Enforces Dagger's rule that a non-@Nullable @Provides method cannot return null. If the
    // module returned null, checkNotNull would throw a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideSplashScreenController(messageHandler, deeplinkHandler, analyticsTracker, launchNumberRepository, geoStatusRepository, apiProxy, reboardingManager, startupFlow, authenticationManager, heroIndexRepository, navigator, distributorProvider, activationRouter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
