/*
 * Fragment-scoped Dagger subcomponent using ShowsCategoryModule; its single method fills the
 * injected fields of a ShowsCategoryFragment.
 */
package com.evtetec.datg.android.abc.shows.showscategory;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = ShowsCategoryModule.class)
public interface ShowsCategoryComponent {
    void inject(ShowsCategoryFragment showsCategoryFragment);
}
