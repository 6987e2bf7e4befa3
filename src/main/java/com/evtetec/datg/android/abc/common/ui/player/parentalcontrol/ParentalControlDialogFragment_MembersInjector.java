/*
 * Injects the parental-control presenter into a ParentalControlDialogFragment by writing its
 * presenter field. It keeps the provider and asks it for a presenter each time injectMembers runs,
 * so the provider's scope decides whether fragments share one presenter.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ParentalControlDialogFragment_MembersInjector
    implements MembersInjector<ParentalControlDialogFragment> {
  private final Provider<ParentalControl.Presenter> presenterProvider;

  public ParentalControlDialogFragment_MembersInjector(
      Provider<ParentalControl.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ParentalControlDialogFragment> create(
      Provider<ParentalControl.Presenter> presenterProvider) {
    return new ParentalControlDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ParentalControlDialogFragment instance) {
    // Calls get on every injection and passes the result to the static setter, which a caller that
    // already holds a presenter can also use directly.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlDialogFragment.presenter")
  public static void injectPresenter(
      ParentalControlDialogFragment instance, ParentalControl.Presenter presenter) {
    // Writes the field directly, so the fragment's presenter field cannot be private or the
    // assignment would not compile.
    instance.presenter = presenter;
  }
}
