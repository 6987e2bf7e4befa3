/*
 * Activity-scoped Dagger subcomponent, built from ReboardingModule, that injects a
 * ReboardingActivity's members.
 */
package com.evtetec.datg.android.abc.reboarding;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
    modules = ReboardingModule.class
)
public interface ReboardingComponent {
    void inject(ReboardingActivity activity);
}
