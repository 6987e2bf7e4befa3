/*
 * Dagger module that holds the view passed in at construction and, per fragment scope, builds a
 * presenter bound to that view with the injected profile manager and geo repository.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol

import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.geo.GeoStatusRepository

import dagger.Module
import dagger.Provides

@Module
class ParentalControlModule(val parentalControlDialogView: ParentalControl.View) {

    @FragmentScope
    @Provides
    fun provideParentalControlPresenter(profileManager: Profile.Manager,
                                        geoStatusRepository: GeoStatusRepository) : ParentalControl.Presenter {
        return ParentalControlDialogPresenter(profileManager, geoStatusRepository, parentalControlDialogView)
    }
}
