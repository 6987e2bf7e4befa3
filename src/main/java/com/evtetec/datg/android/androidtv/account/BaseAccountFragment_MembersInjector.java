/*
 * Writes a presenter taken from the provider into an account fragment's field when injectMembers
 * runs. BaseAccountFragment.onCreate triggers this through inject, and it must happen before
 * onViewCreated first uses the field.
 */
package com.evtetec.datg.android.androidtv.account;


import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected field BaseAccountFragment declares; AccountFragment and AccountProductFragment get it through this injector.
 */
public final class BaseAccountFragment_MembersInjector implements MembersInjector<BaseAccountFragment> {
  private final Provider<Account.Presenter> presenterProvider;

  public BaseAccountFragment_MembersInjector(Provider<Account.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseAccountFragment> create(Provider<Account.Presenter> presenterProvider) {
    return new BaseAccountFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseAccountFragment instance) {
    // The provider is asked on every injection, so injecting again replaces the field with
    // whatever the provider returns then.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.account.BaseAccountFragment.presenter")
  public static void injectPresenter(BaseAccountFragment instance, Account.Presenter presenter) {
    // Assigns the lateinit field directly; until this runs, reading presenter throws.
    instance.presenter = presenter;
  }
}
