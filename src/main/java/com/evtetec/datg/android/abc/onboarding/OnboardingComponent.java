/*
 * Declares an activity-scoped Dagger subcomponent, built from OnboardingModule, that injects an
 * OnboardingActivity's fields.
 */
package com.evtetec.datg.android.abc.onboarding;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = OnboardingModule.class)
public interface OnboardingComponent {
    void inject(OnboardingActivity onboardingActivity);
}
