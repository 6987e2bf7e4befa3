/*
 * Declares a Dagger subcomponent, FragmentScope-scoped and built from LiveEventModule, that
 * injects a LiveEventActivity.
 */
package com.evtetec.datg.android.abc.live.liveevent;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules = {LiveEventModule.class}
)
public interface LiveEventComponent {
    void inject(LiveEventActivity activity);
}
