/*
 * Builds an AdapterItem.Factory from a Context and a Search.Presenter through
 * SearchModule.provideShowTileFactory. Both providers are read on every get(). A null result from
 * the module raises a NullPointerException.
 */
package com.evtetec.datg.android.abc.search;

import android.content.Context;

import com.evtetec.datg.android.abc.common.adapter.AdapterItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideShowTileFactoryFactory
    implements Factory<AdapterItem.Factory> {
  private final SearchModule module;

  private final Provider<Context> contextProvider;

  /**
   * Because the tile factory needs the presenter, each get() also asks this provider for a
   * presenter. Unless that binding is shared, it may build a separate presenter from the one
   * injected into the fragment.
   */
  private final Provider<Search.Presenter> presenterProvider;

  public SearchModule_ProvideShowTileFactoryFactory(
      SearchModule module,
      Provider<Context> contextProvider,
      Provider<Search.Presenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AdapterItem.Factory get() {
    return provideShowTileFactory(
        module, contextProvider.get(), presenterProvider.get());
  }

  /**
   * Same as the constructor; no provider is invoked here.
   */
  public static SearchModule_ProvideShowTileFactoryFactory create(
      SearchModule module,
      Provider<Context> contextProvider,
      Provider<Search.Presenter> presenterProvider) {
    return new SearchModule_ProvideShowTileFactoryFactory(
        module, contextProvider, presenterProvider);
  }

  /**
   * Static form of get() for callers that already hold both arguments; it applies the same
   * non-null rule.
   */
  public static AdapterItem.Factory provideShowTileFactory(
      SearchModule module, Context context, Search.Presenter presenter) {
    return Preconditions.checkNotNull(
        module.provideShowTileFactory(context, presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
