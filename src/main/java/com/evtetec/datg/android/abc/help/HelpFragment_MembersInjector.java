/*
 * Dagger members injector that sets a HelpFragment's presenter field. injectMembers pulls one
 * presenter from the provider on each call and hands it to the static injectPresenter, which other
 * generated code can also call directly with an instance it already holds.
 */
package com.evtetec.datg.android.abc.help;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  private final Provider<Help.Presenter> presenterProvider;

  public HelpFragment_MembersInjector(Provider<Help.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HelpFragment> create(Provider<Help.Presenter> presenterProvider) {
    return new HelpFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    // Calls get() afresh each time, so whether fragments share one presenter depends on how the
    // provider is scoped, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.help.HelpFragment.presenter")
  public static void injectPresenter(HelpFragment instance, Help.Presenter presenter) {
    instance.presenter = presenter;
  }
}
