/*
 * Sets InformationFragment's presenter: injectMembers takes one presenter from the provider per
 * call and passes it to injectPresenter, which writes the field directly. Because it targets the
 * base class, any subclass instance gets this field from the presenter its own graph binds.
 */
package com.evtetec.datg.android.androidtv.account.information;


import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected field InformationFragment declares; HelpFragment and AboutFragment get it through this injector.
 */
public final class InformationFragment_MembersInjector implements MembersInjector<InformationFragment> {
  private final Provider<Information.Presenter> presenterProvider;

  public InformationFragment_MembersInjector(Provider<Information.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InformationFragment> create(Provider<Information.Presenter> presenterProvider) {
    return new InformationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InformationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.account.information.InformationFragment.presenter")
  public static void injectPresenter(InformationFragment instance, Information.Presenter presenter) {
    instance.presenter = presenter;
  }
}
