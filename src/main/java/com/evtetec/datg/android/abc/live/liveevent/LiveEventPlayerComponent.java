/*
 * Declares a Dagger subcomponent, ActivityScope-scoped and built from LiveEventPlayerModule, that
 * injects a LiveEventPlayerFragment.
 */
package com.evtetec.datg.android.abc.live.liveevent;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {LiveEventPlayerModule.class})
public interface LiveEventPlayerComponent {
    void inject(LiveEventPlayerFragment fragment);
}
