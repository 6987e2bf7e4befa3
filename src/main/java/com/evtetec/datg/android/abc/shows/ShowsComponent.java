/*
 * Dagger subcomponent in fragment scope, built from ShowsModule, that fills ShowsFragment's
 * injected fields.
 */
package com.evtetec.datg.android.abc.shows;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = ShowsModule.class)
public interface ShowsComponent {
    void inject(ShowsFragment showsFragment);
}
