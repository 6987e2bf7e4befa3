/*
 * A fragment-scoped Dagger subcomponent that injects an AboutFragment using bindings from
 * AboutModule.
 */
package com.evtetec.datg.android.abc.about;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@Subcomponent(modules = {AboutModule.class})
@FragmentScope
public interface AboutComponent {
    void inject(AboutFragment aboutFragment);
}
