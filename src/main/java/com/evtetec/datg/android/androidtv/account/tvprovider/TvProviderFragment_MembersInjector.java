/*
 * Writes the presenter into TvProviderFragment. Each injectMembers call takes one value from
 * presenterProvider and assigns it to the field through injectPresenter.
 */
package com.evtetec.datg.android.androidtv.account.tvprovider;


import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected field TvProviderFragment declares.
 */
public final class TvProviderFragment_MembersInjector implements MembersInjector<TvProviderFragment> {
  private final Provider<TvProvider.Presenter> presenterProvider;

  public TvProviderFragment_MembersInjector(Provider<TvProvider.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TvProviderFragment> create(Provider<TvProvider.Presenter> presenterProvider) {
    return new TvProviderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TvProviderFragment instance) {
    // Asks the provider on every call; whether the presenter is new depends on the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment.presenter")
  public static void injectPresenter(TvProviderFragment instance, TvProvider.Presenter presenter) {
    // A direct field write, possible because the lateinit property's backing field is as visible
    // as its setter.
    instance.presenter = presenter;
  }
}
