/*
 * Activity-scoped Dagger subcomponent built from MainModule that fills the injected fields of a
 * MainActivity.
 */
package com.evtetec.datg.android.abc.main;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
    modules = {MainModule.class}
)
public interface MainComponent {
    void inject(MainActivity activity);
}
