/*
 * Declares an activity-scoped Dagger subcomponent, built from OnboardingDialogModule, that injects
 * an OnboardingDialogFragment's fields.
 */
package com.evtetec.datg.android.abc.onboarding;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = OnboardingDialogModule.class)
public interface OnboardingDialogComponent {
    void inject(OnboardingDialogFragment fragment);
}
