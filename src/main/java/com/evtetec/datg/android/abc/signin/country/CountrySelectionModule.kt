/*
 * Dagger module that builds the country selection presenter for an activity. It binds the
 * presenter to the view passed in and lets Dagger supply the authentication, distributor and geo
 * repositories.
 */
package com.evtetec.datg.android.abc.signin.country

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.geo.GeoStatusRepository

import dagger.Module
import dagger.Provides

@Module
class CountrySelectionModule(private val view: CountrySelection.View) {

    @ActivityScope
    @Provides
    fun provideCountrySelectionPresenter(
        authenticationManager: AuthenticationManager,
        distributorRepository: DistributorRepository,
        geoStatusRepository: GeoStatusRepository
    ): CountrySelection.Presenter {
        // Constructing the presenter starts its country fetch, so this runs once per activity
        // scope, at injection.
        return CountrySelectionPresenter(view, authenticationManager, distributorRepository, geoStatusRepository)
    }

}
