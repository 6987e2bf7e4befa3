/*
 * Dagger subcomponent, scoped to FragmentScope, that uses SettingsModule to fill the injected
 * fields of a SettingsFragment.
 */
package com.evtetec.datg.android.abc.settings;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@Subcomponent(modules = SettingsModule.class)
@FragmentScope
public interface SettingsComponent {

    void inject(SettingsFragment fragment);
}
