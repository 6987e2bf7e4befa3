/*
 * Supplies ContentDetailsAbout.Presenter instances by calling
 * ContentDetailsAboutModule.provideShowDetailsPresenter with a Context, an AnalyticsTracker and a
 * GeoStatusRepository. The module and three providers are stored at construction. Each get() takes
 * one value from each provider and passes them, with the module, to the static helper, which
 * rejects a null result. Nothing is cached, so each get() builds a presenter again.
 */
package com.evtetec.datg.android.abc.details.about;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentDetailsAboutModule_ProvideShowDetailsPresenterFactory implements Factory<ContentDetailsAbout.Presenter> {
  private final ContentDetailsAboutModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public ContentDetailsAboutModule_ProvideShowDetailsPresenterFactory(
      ContentDetailsAboutModule module, Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public ContentDetailsAbout.Presenter get() {
    // Providers are queried left to right: context, analytics tracker, geo status repository. This
    // matches the parameter order of the module method.
    return provideShowDetailsPresenter(module, contextProvider.get(), analyticsTrackerProvider.get(), geoStatusRepositoryProvider.get());
  }

  /**
   * Only stores the module and providers; none of the providers is queried until get().
   */
  public static ContentDetailsAboutModule_ProvideShowDetailsPresenterFactory create(
      ContentDetailsAboutModule module, Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new ContentDetailsAboutModule_ProvideShowDetailsPresenterFactory(module, contextProvider, analyticsTrackerProvider, geoStatusRepositoryProvider);
  }

  public static ContentDetailsAbout.Presenter provideShowDetailsPresenter(
      ContentDetailsAboutModule instance, Context context, AnalyticsTracker analyticsTracker,
      GeoStatusRepository geoStatusRepository) {
    // checkNotNull throws a NullPointerException with the quoted message if the module returns
    // null, so get() never yields null.
    return Preconditions.checkNotNull(instance.provideShowDetailsPresenter(context, analyticsTracker, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
