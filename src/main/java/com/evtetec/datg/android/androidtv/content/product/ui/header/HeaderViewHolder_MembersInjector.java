/*
 * Sets the presenter field of a HeaderViewHolder from a Dagger provider. A component builds this
 * injector through create, and injectMembers asks the provider for one presenter per call and
 * hands it to the static injectPresenter, which writes the field directly. The field must
 * therefore be reachable from this package rather than private.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.header;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields HeaderViewHolder declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class HeaderViewHolder_MembersInjector implements MembersInjector<HeaderViewHolder> {
  private final Provider<HeaderContract.Presenter> presenterProvider;

  public HeaderViewHolder_MembersInjector(Provider<HeaderContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HeaderViewHolder> create(Provider<HeaderContract.Presenter> presenterProvider) {
    return new HeaderViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HeaderViewHolder instance) {
    // The provider is asked anew on every call, so whether two holders share a presenter depends
    // on how that binding is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderViewHolder.presenter")
  public static void injectPresenter(HeaderViewHolder instance, HeaderContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
