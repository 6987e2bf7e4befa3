/*
 * Sets the presenter of a LiveEpgRowViewHolder after construction, from a provider typed to the
 * LiveEpgContract.Presenter interface. injectMembers() resolves the provider and passes the value
 * to injectPresenter(), which writes the field.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.epg;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields LiveEpgRowViewHolder declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class LiveEpgRowViewHolder_MembersInjector implements MembersInjector<LiveEpgRowViewHolder> {
  private final Provider<LiveEpgContract.Presenter> presenterProvider;

  public LiveEpgRowViewHolder_MembersInjector(Provider<LiveEpgContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LiveEpgRowViewHolder> create(Provider<LiveEpgContract.Presenter> presenterProvider) {
    return new LiveEpgRowViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LiveEpgRowViewHolder instance) {
    // Each call asks the provider again, so whether holders share one presenter depends on that
    // binding's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRowViewHolder.presenter")
  public static void injectPresenter(LiveEpgRowViewHolder instance, LiveEpgContract.Presenter presenter) {
    // The write replaces any presenter already set on the holder.
    instance.presenter = presenter;
  }
}
