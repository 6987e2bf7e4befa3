/*
 * Declares an activity-scoped Dagger subcomponent built from CountrySelectionModule, whose inject
 * method fills a CountrySelectionActivity's injectable fields.
 */
package com.evtetec.datg.android.abc.signin.country;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
    modules = {
        CountrySelectionModule.class
    })
public interface CountrySelectionComponent {

    void inject(CountrySelectionActivity activity);

}
