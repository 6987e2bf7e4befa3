/*
 * Dagger factory for Cast.LiveLoader that pulls five dependencies from their providers and hands
 * them to AbcModule.provideCastLiveLoadingManager. The factory keeps providers rather than values,
 * so each get() reads them afresh, and each provider's own scoping decides whether the same
 * objects come back. The static create() and provideCastLiveLoadingManager methods let generated
 * component code build the factory or call the module directly.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.chromecast.Cast;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideCastLiveLoadingManagerFactory implements Factory<Cast.LiveLoader> {
  private final AbcModule module;

  /**
   * The providers below are read in declaration order in get(), which is also the order the module
   * method takes its arguments.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Brand> appBrandProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<AffiliatesManager> affiliatesManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public AbcModule_ProvideCastLiveLoadingManagerFactory(AbcModule module,
      Provider<Context> contextProvider, Provider<Brand> appBrandProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appBrandProvider = appBrandProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.affiliatesManagerProvider = affiliatesManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  @Override
  public Cast.LiveLoader get() {
    // Each get() resolves all five providers before the module runs, so a failure in any one of
    // them stops the loader from being built.
    return provideCastLiveLoadingManager(module, contextProvider.get(), appBrandProvider.get(), contentManagerProvider.get(), affiliatesManagerProvider.get(), userConfigRepositoryProvider.get());
  }

  public static AbcModule_ProvideCastLiveLoadingManagerFactory create(AbcModule module,
      Provider<Context> contextProvider, Provider<Brand> appBrandProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    return new AbcModule_ProvideCastLiveLoadingManagerFactory(module, contextProvider, appBrandProvider, contentManagerProvider, affiliatesManagerProvider, userConfigRepositoryProvider);
  }

  public static Cast.LiveLoader provideCastLiveLoadingManager(AbcModule instance, Context context,
      Brand appBrand, Content.Manager contentManager, AffiliatesManager affiliatesManager,
      UserConfigRepository userConfigRepository) {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // null loader.
    return Preconditions.checkNotNull(instance.provideCastLiveLoadingManager(context, appBrand, contentManager, affiliatesManager, userConfigRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
