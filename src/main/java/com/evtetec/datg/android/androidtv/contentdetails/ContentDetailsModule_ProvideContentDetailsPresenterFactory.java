/*
 * Lets Dagger obtain ContentDetailsModule's presenter binding. get() takes a
 * ContentDetailsPresenter from presenterProvider and passes it to the module, which returns it as
 * the ContentDetails.Presenter contract. The static create and provideContentDetailsPresenter let
 * a component build this factory, or run the binding directly, without holding an instance.
 */
package com.evtetec.datg.android.androidtv.contentdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the content details presenter as its contract type.
 */
public final class ContentDetailsModule_ProvideContentDetailsPresenterFactory implements Factory<ContentDetails.Presenter> {
  private final ContentDetailsModule module;

  private final Provider<ContentDetailsPresenter> presenterProvider;

  public ContentDetailsModule_ProvideContentDetailsPresenterFactory(ContentDetailsModule module, Provider<ContentDetailsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ContentDetails.Presenter get() {
    // presenterProvider is asked again on every get(), so whether callers share one presenter
    // depends on how that provider is bound.
    return provideContentDetailsPresenter(module, presenterProvider.get());
  }

  public static ContentDetailsModule_ProvideContentDetailsPresenterFactory create(ContentDetailsModule module, Provider<ContentDetailsPresenter> presenterProvider) {
    return new ContentDetailsModule_ProvideContentDetailsPresenterFactory(module, presenterProvider);
  }

  public static ContentDetails.Presenter provideContentDetailsPresenter(ContentDetailsModule instance, ContentDetailsPresenter presenter) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // view.
    return Preconditions.checkNotNull(instance.provideContentDetailsPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
