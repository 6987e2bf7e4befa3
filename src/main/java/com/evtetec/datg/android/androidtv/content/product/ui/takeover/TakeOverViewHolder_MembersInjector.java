/*
 * Sets the presenter of a TakeOverViewHolder; the holder's init calls the component, which reaches
 * injectMembers here. One presenter is taken from the provider per call and written straight into
 * the holder's lateinit field through the static injectPresenter.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.takeover;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields TakeOverViewHolder declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class TakeOverViewHolder_MembersInjector implements MembersInjector<TakeOverViewHolder> {
  private final Provider<TakeOverContract.Presenter> presenterProvider;

  public TakeOverViewHolder_MembersInjector(Provider<TakeOverContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TakeOverViewHolder> create(Provider<TakeOverContract.Presenter> presenterProvider) {
    return new TakeOverViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TakeOverViewHolder instance) {
    // Runs once per holder, since the holder injects itself only in its init block.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverViewHolder.presenter")
  public static void injectPresenter(TakeOverViewHolder instance, TakeOverContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
