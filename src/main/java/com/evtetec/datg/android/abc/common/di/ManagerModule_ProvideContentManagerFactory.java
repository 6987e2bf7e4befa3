/*
 * Supplies a Content.Manager through ManagerModule.provideContentManager. It draws seven inputs
 * from Providers: a Context, the content service, the geo status repository, a ContentCache, a
 * version name String, a feedback platform value and a OneIdAccessTokenRefresher. The get method
 * resolves them left to right and hands them, with the stored module, to the static
 * provideContentManager. That method rejects a null result. The static create mirrors the
 * constructor's argument order, so both must change together if an input is added.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.content.ContentCache;
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideContentManagerFactory implements Factory<Content.Manager> {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Content.Service> contentServiceProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<ContentCache> contentCacheProvider;

  /**
   * The version name arrives as a bare String Provider and is passed through unchanged. A null
   * String would reach the module, since only the result is checked.
   */
  private final Provider<String> versionNameProvider;

  /**
   * The feedback platform is a FeedbackTicketParams.Platform value that this factory only forwards
   * to the module.
   */
  private final Provider<FeedbackTicketParams.Platform> feedbackPlatformProvider;

  private final Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider;

  public ManagerModule_ProvideContentManagerFactory(ManagerModule module,
      Provider<Context> contextProvider, Provider<Content.Service> contentServiceProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<ContentCache> contentCacheProvider, Provider<String> versionNameProvider,
      Provider<FeedbackTicketParams.Platform> feedbackPlatformProvider,
      Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contentServiceProvider = contentServiceProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.contentCacheProvider = contentCacheProvider;
    this.versionNameProvider = versionNameProvider;
    this.feedbackPlatformProvider = feedbackPlatformProvider;
    this.oneIdAccessTokenRefresherProvider = oneIdAccessTokenRefresherProvider;
  }

  @Override
  public Content.Manager get() {
    // Each call queries all seven Providers again in argument order, from the Context through the
    // token refresher. An exception from any of them stops construction before the module is
    // called.
    return provideContentManager(module, contextProvider.get(), contentServiceProvider.get(), geoStatusRepositoryProvider.get(), contentCacheProvider.get(), versionNameProvider.get(), feedbackPlatformProvider.get(), oneIdAccessTokenRefresherProvider.get());
  }

  public static ManagerModule_ProvideContentManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider, Provider<Content.Service> contentServiceProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<ContentCache> contentCacheProvider, Provider<String> versionNameProvider,
      Provider<FeedbackTicketParams.Platform> feedbackPlatformProvider,
      Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider) {
    return new ManagerModule_ProvideContentManagerFactory(module, contextProvider, contentServiceProvider, geoStatusRepositoryProvider, contentCacheProvider, versionNameProvider, feedbackPlatformProvider, oneIdAccessTokenRefresherProvider);
  }

  public static Content.Manager provideContentManager(ManagerModule instance, Context context,
      Content.Service contentService, GeoStatusRepository geoStatusRepository,
      ContentCache contentCache, String versionName, FeedbackTicketParams.Platform feedbackPlatform,
      OneIdAccessTokenRefresher oneIdAccessTokenRefresher) {
    // Only the Content.Manager returned by the module is null-checked, and a null throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContentManager(context, contentService, geoStatusRepository, contentCache, versionName, feedbackPlatform, oneIdAccessTokenRefresher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
