/*
 * Declares a fragment-scoped Dagger subcomponent, built from ProfilePageModule, that injects a
 * ProfileFragment's fields.
 */
package com.evtetec.datg.android.abc.more;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = ProfilePageModule.class)
public interface ProfilePageComponent {
    void inject(ProfileFragment profileFragment);
}
