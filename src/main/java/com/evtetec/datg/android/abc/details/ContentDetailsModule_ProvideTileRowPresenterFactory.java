/*
 * Supplies TileRow.Presenter instances to Dagger by passing eight dependencies to
 * ContentDetailsModule.provideTileRowPresenter. The constructor or create stores the module and
 * one Provider per dependency. Each get() then takes a value from every provider and hands them,
 * with the module, to the static provideTileRowPresenter, which calls the module method and
 * rejects a null result. No presenter is cached here, so every get() call builds one through the
 * module again.
 */
package com.evtetec.datg.android.abc.details;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.rows.TileRow;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can treat it as a Provider of TileRow.Presenter and
 * call get() whenever a presenter is needed.
 */
public final class ContentDetailsModule_ProvideTileRowPresenterFactory implements Factory<TileRow.Presenter> {
  /**
   * Module instance whose provideTileRowPresenter method builds the presenter; it is held
   * directly, not through a Provider.
   */
  private final ContentDetailsModule module;
  private final Provider<Content.Manager> contentManagerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<VideoProgressManager> videoProgressManagerProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public ContentDetailsModule_ProvideTileRowPresenterFactory(
      ContentDetailsModule module, Provider<Content.Manager> contentManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.module = module;
    this.contentManagerProvider = contentManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public TileRow.Presenter get() {
    // Arguments are evaluated left to right, so the providers are asked in this order: content
    // manager, navigator, analytics, authentication, video progress, deep link, geo status, early
    // auth check. This order must match the parameter order of the module method.
    return provideTileRowPresenter(module, contentManagerProvider.get(), navigatorProvider.get(), analyticsTrackerProvider.get(), authenticationManagerProvider.get(), videoProgressManagerProvider.get(), deepLinkManagerProvider.get(), geoStatusRepositoryProvider.get(), earlyAuthCheckProvider.get());
  }

  /**
   * Static entry point that wraps the given module and providers without calling any of them;
   * values are requested only later, in get().
   */
  public static ContentDetailsModule_ProvideTileRowPresenterFactory create(
      ContentDetailsModule module, Provider<Content.Manager> contentManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new ContentDetailsModule_ProvideTileRowPresenterFactory(module, contentManagerProvider, navigatorProvider, analyticsTrackerProvider, authenticationManagerProvider, videoProgressManagerProvider, deepLinkManagerProvider, geoStatusRepositoryProvider, earlyAuthCheckProvider);
  }

  public static TileRow.Presenter provideTileRowPresenter(ContentDetailsModule instance,
      Content.Manager contentManager, Navigator navigator, AnalyticsTracker analyticsTracker,
      AuthenticationManager authenticationManager, VideoProgressManager videoProgressManager,
      DeepLinkManager deepLinkManager, GeoStatusRepository geoStatusRepository,
      EarlyAuthCheck earlyAuthCheck) {
    // Dagger's checkNotNull throws a NullPointerException carrying the quoted message if the
    // module method returns null, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideTileRowPresenter(contentManager, navigator, analyticsTracker, authenticationManager, videoProgressManager, deepLinkManager, geoStatusRepository, earlyAuthCheck), "Cannot return null from a non-@Nullable @Provides method");
  }
}
