/*
 * Declares an activity-scoped Dagger subcomponent using AbcSplashScreenModule, whose inject method
 * fills a SplashScreenActivity's injectable fields.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = AbcSplashScreenModule.class)
public interface AbcSplashScreenComponent {

    void inject(SplashScreenActivity activity);

}
