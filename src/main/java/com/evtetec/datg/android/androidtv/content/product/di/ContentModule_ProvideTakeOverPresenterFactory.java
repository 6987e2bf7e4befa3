/*
 * Hands out the TakeOverPresenter that its provider returns, passed through the module method as
 * TakeOverContract.Presenter. Each get fetches from the provider once, so sharing depends on that
 * provider. The static provideTakeOverPresenter can be used without a factory instance, and it
 * throws with the fixed message on a null result.
 */
package com.evtetec.datg.android.androidtv.content.product.di;

import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverContract;
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the take-over presenter as its contract type.
 */
public final class ContentModule_ProvideTakeOverPresenterFactory implements Factory<TakeOverContract.Presenter> {
  private final ContentModule module;

  /**
   * This is the only source of the presenter; the module method just returns what it receives.
   */
  private final Provider<TakeOverPresenter> presenterProvider;

  public ContentModule_ProvideTakeOverPresenterFactory(ContentModule module, Provider<TakeOverPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TakeOverContract.Presenter get() {
    return provideTakeOverPresenter(module, presenterProvider.get());
  }

  public static ContentModule_ProvideTakeOverPresenterFactory create(ContentModule module, Provider<TakeOverPresenter> presenterProvider) {
    return new ContentModule_ProvideTakeOverPresenterFactory(module, presenterProvider);
  }

  /**
   * The module is passed in explicitly because provideTakeOverPresenter is an instance method on
   * it.
   */
  public static TakeOverContract.Presenter provideTakeOverPresenter(ContentModule instance, TakeOverPresenter presenter) {
    return Preconditions.checkNotNull(instance.provideTakeOverPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
