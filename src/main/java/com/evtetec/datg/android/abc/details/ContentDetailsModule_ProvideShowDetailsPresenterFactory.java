/*
 * Builds a ContentDetails.Presenter from eight dependencies: a context, a navigator, and the
 * content, authentication, session, analytics, profile and geo status objects. It passes them to
 * the module's provideShowDetailsPresenter. The factory stores only providers. Each get resolves
 * all eight and forwards them, in a fixed order, to the static method, which calls the module and
 * rejects a null result.
 */
package com.evtetec.datg.android.abc.details;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentDetailsModule_ProvideShowDetailsPresenterFactory
    implements Factory<ContentDetails.Presenter> {
  private final ContentDetailsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<OneIdSessionDelegate> sessionDelegateProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  /**
   * Stores the module and the eight providers without calling any of them, so building the factory
   * never creates a dependency.
   */
  public ContentDetailsModule_ProvideShowDetailsPresenterFactory(
      ContentDetailsModule module,
      Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<OneIdSessionDelegate> sessionDelegateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.sessionDelegateProvider = sessionDelegateProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public ContentDetails.Presenter get() {
    // Calls all eight providers in parameter order on every get. If one throws, the later ones are
    // not called and no presenter is built.
    return provideShowDetailsPresenter(
        module,
        contextProvider.get(),
        navigatorProvider.get(),
        contentManagerProvider.get(),
        authManagerProvider.get(),
        sessionDelegateProvider.get(),
        analyticsTrackerProvider.get(),
        profileManagerProvider.get(),
        geoStatusRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the module and the providers in the same
   * order.
   */
  public static ContentDetailsModule_ProvideShowDetailsPresenterFactory create(
      ContentDetailsModule module,
      Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<OneIdSessionDelegate> sessionDelegateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new ContentDetailsModule_ProvideShowDetailsPresenterFactory(
        module,
        contextProvider,
        navigatorProvider,
        contentManagerProvider,
        authManagerProvider,
        sessionDelegateProvider,
        analyticsTrackerProvider,
        profileManagerProvider,
        geoStatusRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the resolved objects build the presenter without providers;
   * the arguments follow the module method's parameter order.
   */
  public static ContentDetails.Presenter provideShowDetailsPresenter(
      ContentDetailsModule instance,
      Context context,
      Navigator navigator,
      Content.Manager contentManager,
      AuthenticationManager authManager,
      OneIdSessionDelegate sessionDelegate,
      AnalyticsTracker analyticsTracker,
      Profile.Manager profileManager,
      GeoStatusRepository geoStatusRepository) {
    // If the module returns null, this throws NullPointerException with the message below, so get
    // never yields a null presenter.
    return Preconditions.checkNotNull(
        instance.provideShowDetailsPresenter(
            context,
            navigator,
            contentManager,
            authManager,
            sessionDelegate,
            analyticsTracker,
            profileManager,
            geoStatusRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
