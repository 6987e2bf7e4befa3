/*
 * Dagger members injector that fills the presenter field of a DebugSettingsFragment with a value
 * freshly taken from its provider.
 */
package com.evtetec.dtci.android.debugsettings;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DebugSettingsFragmentMembersInjector implements MembersInjector<DebugSettingsFragment> {
  private final Provider<DebugSettingsPresenter> presenterProvider;

  public DebugSettingsFragmentMembersInjector(Provider<DebugSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DebugSettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.dtci.android.debugsettings.DebugSettingsFragment.presenter")
  public static void injectPresenter(DebugSettingsFragment instance,
      DebugSettingsPresenter presenter) {
    // Writes the field directly, so the fragment's presenter must stay visible within this
    // package; the annotation names that exact field.
    instance.presenter = presenter;
  }
}
