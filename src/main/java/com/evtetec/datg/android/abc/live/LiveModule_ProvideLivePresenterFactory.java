/*
 * Builds a Live.Presenter by resolving fourteen dependencies from their providers and passing
 * them, with the module, to LiveModule.provideLivePresenter. get() pulls every provider in a fixed
 * argument order, then the static provideLivePresenter forwards them and rejects a null result.
 * The static create and provideLivePresenter let callers build the factory or run the provision
 * step without going through an existing instance. Nothing is cached, so each get() produces a new
 * call into the module.
 */
package com.evtetec.datg.android.abc.live;

import android.content.res.Resources;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideLivePresenterFactory implements Factory<Live.Presenter> {
  /**
   * The module whose provideLivePresenter does the actual construction; this class only gathers
   * and forwards its arguments.
   */
  private final LiveModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Named geoManager but typed HardwareLocationManager; it feeds the geoManager parameter of
   * provideLivePresenter.
   */
  private final Provider<HardwareLocationManager> geoManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<GuideRepository> guideRepositoryProvider;

  private final Provider<AffiliatesManager> affiliatesManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Brand> brandProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<Resources> resourcesProvider;

  public LiveModule_ProvideLivePresenterFactory(LiveModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HardwareLocationManager> geoManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<GuideRepository> guideRepositoryProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Brand> brandProvider,
      Provider<CastManager> castManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<Resources> resourcesProvider) {
    // Assignments keep the providers unresolved; nothing is fetched until get() runs, and null
    // providers are not rejected here.
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.geoManagerProvider = geoManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.messagesManagerProvider = messagesManagerProvider;
    this.guideRepositoryProvider = guideRepositoryProvider;
    this.affiliatesManagerProvider = affiliatesManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.brandProvider = brandProvider;
    this.castManagerProvider = castManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Live.Presenter get() {
    // All fourteen get() calls are evaluated left to right before the module method starts, so a
    // provider that throws stops construction and the later providers are never asked. Each call
    // to get() runs the module method again, since this class stores no result.
    return provideLivePresenter(module, authenticationManagerProvider.get(), geoManagerProvider.get(), navigatorProvider.get(), contentManagerProvider.get(), userConfigRepositoryProvider.get(), messagesManagerProvider.get(), guideRepositoryProvider.get(), affiliatesManagerProvider.get(), analyticsTrackerProvider.get(), brandProvider.get(), castManagerProvider.get(), geoStatusRepositoryProvider.get(), earlyAuthCheckProvider.get(), resourcesProvider.get());
  }

  /**
   * Same argument order as the constructor; the fourteen providers all have distinct types, so a
   * transposed pair is caught at compile time rather than wiring the wrong dependency.
   */
  public static LiveModule_ProvideLivePresenterFactory create(LiveModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HardwareLocationManager> geoManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<GuideRepository> guideRepositoryProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Brand> brandProvider,
      Provider<CastManager> castManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<Resources> resourcesProvider) {
    return new LiveModule_ProvideLivePresenterFactory(module, authenticationManagerProvider, geoManagerProvider, navigatorProvider, contentManagerProvider, userConfigRepositoryProvider, messagesManagerProvider, guideRepositoryProvider, affiliatesManagerProvider, analyticsTrackerProvider, brandProvider, castManagerProvider, geoStatusRepositoryProvider, earlyAuthCheckProvider, resourcesProvider);
  }

  /**
   * Forwarding is positional: each parameter goes to the same position in the module call, for
   * example resources, last here, is also the last module argument.
   */
  public static Live.Presenter provideLivePresenter(LiveModule instance,
      AuthenticationManager authenticationManager, HardwareLocationManager geoManager,
      Navigator navigator, Content.Manager contentManager, UserConfigRepository userConfigRepository,
      Messages.Manager messagesManager, GuideRepository guideRepository,
      AffiliatesManager affiliatesManager, AnalyticsTracker analyticsTracker, Brand brand,
      CastManager castManager, GeoStatusRepository geoStatusRepository,
      EarlyAuthCheck earlyAuthCheck, Resources resources) {
    // checkNotNull throws a NullPointerException with the given message if the module method
    // returns null, so callers of get() never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideLivePresenter(authenticationManager, geoManager, navigator, contentManager, userConfigRepository, messagesManager, guideRepository, affiliatesManager, analyticsTracker, brand, castManager, geoStatusRepository, earlyAuthCheck, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
