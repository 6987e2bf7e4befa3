/*
 * Supplies Onboarding.Presenter by calling OnboardingModule.provideOnboardingPresenter with a
 * OneIdSessionDelegate and an AnalyticsTracker. The constructor and create only store the module
 * and the two providers. get() resolves both providers and passes them with the module to the
 * static provideOnboardingPresenter, which also lets callers that already hold the dependencies
 * build a presenter without providers.
 */
package com.evtetec.datg.android.abc.onboarding;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingModule_ProvideOnboardingPresenterFactory implements Factory<Onboarding.Presenter> {
  private final OnboardingModule module;

  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public OnboardingModule_ProvideOnboardingPresenterFactory(OnboardingModule module,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public Onboarding.Presenter get() {
    // The session delegate is fetched before the tracker, matching the module method's parameter
    // order. Each get() call consults both providers and the module again.
    return provideOnboardingPresenter(module, oneIdSessionDelegateProvider.get(), analyticsTrackerProvider.get());
  }

  public static OnboardingModule_ProvideOnboardingPresenterFactory create(
      OnboardingModule module, Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new OnboardingModule_ProvideOnboardingPresenterFactory(module, oneIdSessionDelegateProvider, analyticsTrackerProvider);
  }

  public static Onboarding.Presenter provideOnboardingPresenter(OnboardingModule instance,
      OneIdSessionDelegate oneIdSessionDelegate, AnalyticsTracker analyticsTracker) {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // null presenter.
    return Preconditions.checkNotNull(instance.provideOnboardingPresenter(oneIdSessionDelegate, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
