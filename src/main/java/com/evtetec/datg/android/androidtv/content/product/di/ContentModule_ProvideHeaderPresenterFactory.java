/*
 * Each get asks the provider for a HeaderPresenter and passes it through the module's method.
 * Whether callers share one presenter therefore depends on that provider. The static
 * provideHeaderPresenter works without a factory instance, and checkNotNull throws with the given
 * message if the module returns null.
 */
package com.evtetec.datg.android.androidtv.content.product.di;

import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderContract;
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the header presenter as its contract type.
 */
public final class ContentModule_ProvideHeaderPresenterFactory implements Factory<HeaderContract.Presenter> {
  /**
   * Kept because provideHeaderPresenter is an instance method of the module.
   */
  private final ContentModule module;

  private final Provider<HeaderPresenter> presenterProvider;

  public ContentModule_ProvideHeaderPresenterFactory(ContentModule module, Provider<HeaderPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public HeaderContract.Presenter get() {
    return provideHeaderPresenter(module, presenterProvider.get());
  }

  public static ContentModule_ProvideHeaderPresenterFactory create(ContentModule module, Provider<HeaderPresenter> presenterProvider) {
    return new ContentModule_ProvideHeaderPresenterFactory(module, presenterProvider);
  }

  public static HeaderContract.Presenter provideHeaderPresenter(ContentModule instance, HeaderPresenter presenter) {
    return Preconditions.checkNotNull(instance.provideHeaderPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
