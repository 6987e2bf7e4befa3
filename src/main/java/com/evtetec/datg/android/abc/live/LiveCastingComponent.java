/*
 * Fragment-scoped Dagger subcomponent that builds the LiveCastingModule bindings and injects them
 * into LiveCastingFragment.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
    modules = LiveCastingModule.class
)
public interface LiveCastingComponent {

    void inject(LiveCastingFragment fragment);
}
