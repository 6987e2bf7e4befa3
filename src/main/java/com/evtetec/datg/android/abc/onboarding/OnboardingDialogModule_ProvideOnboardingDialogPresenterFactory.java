/*
 * Supplies OnboardingDialog.Presenter by calling
 * OnboardingDialogModule.provideOnboardingDialogPresenter with an AnalyticsTracker. The
 * constructor and create only store the module and the provider. get() resolves the tracker and
 * hands both values to the static provideOnboardingDialogPresenter, which returns the module's
 * presenter.
 */
package com.evtetec.datg.android.abc.onboarding;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingDialogModule_ProvideOnboardingDialogPresenterFactory implements Factory<OnboardingDialog.Presenter> {
  private final OnboardingDialogModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public OnboardingDialogModule_ProvideOnboardingDialogPresenterFactory(
      OnboardingDialogModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public OnboardingDialog.Presenter get() {
    // Every get() call asks the provider again and builds through the module again.
    return provideOnboardingDialogPresenter(module, analyticsTrackerProvider.get());
  }

  public static OnboardingDialogModule_ProvideOnboardingDialogPresenterFactory create(
      OnboardingDialogModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new OnboardingDialogModule_ProvideOnboardingDialogPresenterFactory(module, analyticsTrackerProvider);
  }

  public static OnboardingDialog.Presenter provideOnboardingDialogPresenter(
      OnboardingDialogModule instance, AnalyticsTracker analyticsTracker) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.provideOnboardingDialogPresenter(analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
