/*
 * Turns the LiveEpgPresenter from its provider into the LiveEpgContract.Presenter binding by way
 * of the module method, which returns its argument. One presenter is fetched per get, and
 * checkNotNull throws with the fixed message if the module returns null.
 */
package com.evtetec.datg.android.androidtv.content.product.di;

import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgContract;
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the live guide presenter as its contract type.
 */
public final class ContentModule_ProvideLiveEpgPresenterFactory implements Factory<LiveEpgContract.Presenter> {
  private final ContentModule module;

  /**
   * Supplies the concrete presenter; this factory never constructs one itself.
   */
  private final Provider<LiveEpgPresenter> presenterProvider;

  public ContentModule_ProvideLiveEpgPresenterFactory(ContentModule module, Provider<LiveEpgPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LiveEpgContract.Presenter get() {
    // Fetches the presenter before calling the module, so an error from the provider surfaces
    // before the module is involved.
    return provideLiveEpgPresenter(module, presenterProvider.get());
  }

  public static ContentModule_ProvideLiveEpgPresenterFactory create(ContentModule module, Provider<LiveEpgPresenter> presenterProvider) {
    return new ContentModule_ProvideLiveEpgPresenterFactory(module, presenterProvider);
  }

  public static LiveEpgContract.Presenter provideLiveEpgPresenter(ContentModule instance, LiveEpgPresenter presenter) {
    return Preconditions.checkNotNull(instance.provideLiveEpgPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
