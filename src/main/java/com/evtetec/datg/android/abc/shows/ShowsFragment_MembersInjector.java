/*
 * Sets the presenter field of a ShowsFragment from a Shows.Presenter provider. injectMembers takes
 * one instance per call and hands it to the static injectPresenter, which writes the field
 * directly.
 */
package com.evtetec.datg.android.abc.shows;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShowsFragment_MembersInjector implements MembersInjector<ShowsFragment> {
  private final Provider<Shows.Presenter> presenterProvider;

  public ShowsFragment_MembersInjector(Provider<Shows.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShowsFragment instance) {
    // get() runs again on every call, so whether fragments share one presenter depends on how the
    // provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<ShowsFragment> create(Provider<Shows.Presenter> presenterProvider) {
      return new ShowsFragment_MembersInjector(presenterProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.shows.ShowsFragment.presenter")
  public static void injectPresenter(ShowsFragment instance, Shows.Presenter presenter) {
    instance.presenter = presenter;
  }
}
