/*
 * Dagger factory for an AdapterItem.Factory, built by ShowsCategoryModule.provideShowTileFactory
 * from a Context and a ShowsCategory.Presenter taken from providers. create() builds the factory,
 * and the static method calls the module directly.
 */
package com.evtetec.datg.android.abc.shows.showscategory;

import android.content.Context;

import com.evtetec.datg.android.abc.common.adapter.AdapterItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsCategoryModule_ProvideShowTileFactoryFactory implements Factory<AdapterItem.Factory> {
  private final ShowsCategoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ShowsCategory.Presenter> presenterProvider;

  public ShowsCategoryModule_ProvideShowTileFactoryFactory(ShowsCategoryModule module, Provider<Context> contextProvider, Provider<ShowsCategory.Presenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AdapterItem.Factory get() {
    // The presenter comes from presenterProvider, so the tile factory gets the same presenter as
    // the fragment only if that provider is scoped to return one instance.
    return provideShowTileFactory(module, contextProvider.get(), presenterProvider.get());
  }

  public static ShowsCategoryModule_ProvideShowTileFactoryFactory create(ShowsCategoryModule module, Provider<Context> contextProvider, Provider<ShowsCategory.Presenter> presenterProvider) {
    return new ShowsCategoryModule_ProvideShowTileFactoryFactory(module, contextProvider, presenterProvider);
  }

  /**
   * A null from the module throws NullPointerException with the fixed message.
   */
  public static AdapterItem.Factory provideShowTileFactory(ShowsCategoryModule instance, Context context, ShowsCategory.Presenter presenter) {
    return Preconditions.checkNotNull(
        instance.provideShowTileFactory(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
