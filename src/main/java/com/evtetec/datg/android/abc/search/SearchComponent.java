/*
 * Dagger subcomponent, scoped to ActivityScope, that uses SearchModule to fill the injected fields
 * of a SearchFragment.
 */
package com.evtetec.datg.android.abc.search;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@Subcomponent(modules = SearchModule.class)
@ActivityScope
public interface SearchComponent {

    void inject(SearchFragment fragment);
}
