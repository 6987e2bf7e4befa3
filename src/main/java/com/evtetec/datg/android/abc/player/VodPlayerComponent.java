/*
 * Activity-scoped Dagger subcomponent that uses VodPlayerModule bindings to inject a
 * VodPlayerActivity.
 */
package com.evtetec.datg.android.abc.player;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@Subcomponent(modules = VodPlayerModule.class)
@ActivityScope
public interface VodPlayerComponent {
    void inject(VodPlayerActivity activity);
}
