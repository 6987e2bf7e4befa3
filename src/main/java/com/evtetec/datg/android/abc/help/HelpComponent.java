/*
 * Fragment-scoped Dagger subcomponent whose HelpModule bindings fill a HelpFragment's injected
 * fields.
 */
package com.evtetec.datg.android.abc.help;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = HelpModule.class)
public interface HelpComponent {
    void inject(HelpFragment fragment);
}
