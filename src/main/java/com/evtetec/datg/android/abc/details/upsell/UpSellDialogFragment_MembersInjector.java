/*
 * Sets the presenter field of an UpSellDialogFragment from a single UpSellPresenter provider. Each
 * injectMembers call fetches one presenter and passes it to the static injectPresenter.
 */
package com.evtetec.datg.android.abc.details.upsell;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UpSellDialogFragment_MembersInjector implements MembersInjector<UpSellDialogFragment> {
  private final Provider<UpSellPresenter> presenterProvider;

  public UpSellDialogFragment_MembersInjector(Provider<UpSellPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UpSellDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<UpSellDialogFragment> create(
      Provider<UpSellPresenter> presenterProvider) {
    return new UpSellDialogFragment_MembersInjector(presenterProvider);
  }

  /**
   * Assigns the field directly, so UpSellDialogFragment.presenter must not be private; the
   * annotation names the field being written.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment.presenter")
  public static void injectPresenter(UpSellDialogFragment instance, UpSellPresenter presenter) {
    instance.presenter = presenter;
  }
}
