/*
 * Writes the presenter into SettingsFragment. Each injectMembers call takes one value from
 * presenterProvider and assigns it to the field through injectPresenter.
 */
package com.evtetec.datg.android.androidtv.account.settings;


import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected field SettingsFragment declares.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Settings.Presenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<Settings.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<Settings.Presenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Asks the provider on every call; whether that yields a new presenter depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.account.settings.SettingsFragment.presenter")
  public static void injectPresenter(SettingsFragment instance, Settings.Presenter presenter) {
    // A plain field write. It works because a lateinit property exposes its backing field with the
    // setter's visibility.
    instance.presenter = presenter;
  }
}
