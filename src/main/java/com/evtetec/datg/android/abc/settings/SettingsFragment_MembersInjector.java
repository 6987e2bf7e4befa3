/*
 * Sets SettingsFragment.presenter from a Settings.Presenter provider. injectMembers fetches one
 * value per call and writes it through the static injectPresenter, which callers may also use
 * directly.
 */
package com.evtetec.datg.android.abc.settings;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Settings.Presenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<Settings.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * A repeated call replaces the presenter with whatever the provider returns at that moment.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<Settings.Presenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  /**
   * The annotation records SettingsFragment.presenter as the field this setter writes; that field
   * must be reachable from this package.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.settings.SettingsFragment.presenter")
  public static void injectPresenter(SettingsFragment instance, Settings.Presenter presenter) {
    instance.presenter = presenter;
  }
}
