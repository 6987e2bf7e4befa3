/*
 * Sets an OnboardingDialogFragment's presenter field from a provider of
 * OnboardingDialog.Presenter. injectMembers asks the provider once per call and passes the result
 * to the static injectPresenter. That setter writes the field directly and can be called alone
 * when a presenter is already at hand.
 */
package com.evtetec.datg.android.abc.onboarding;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnboardingDialogFragment_MembersInjector implements MembersInjector<OnboardingDialogFragment> {
  private final Provider<OnboardingDialog.Presenter> presenterProvider;

  public OnboardingDialogFragment_MembersInjector(
      Provider<OnboardingDialog.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OnboardingDialogFragment instance) {
    // Calling injectMembers again overwrites the field with whatever the provider returns at that
    // time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<OnboardingDialogFragment> create(
      Provider<OnboardingDialog.Presenter> presenterProvider) {
    return new OnboardingDialogFragment_MembersInjector(presenterProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.onboarding.OnboardingDialogFragment.presenter")
  public static void injectPresenter(OnboardingDialogFragment instance,
      OnboardingDialog.Presenter presenter) {
    instance.presenter = presenter;
  }
}
