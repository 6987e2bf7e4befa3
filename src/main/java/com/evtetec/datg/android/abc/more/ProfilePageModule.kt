/*
 * Dagger module that the profile fragment installs with itself as the view, supplying the
 * presenter for that fragment.
 */
package com.evtetec.datg.android.abc.more

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import dagger.Module
import dagger.Provides

@Module
class ProfilePageModule(private val view: Profile.View) {

    /**
     * Under FragmentScope, one ProfilePresenter is kept per fragment component. It is built from
     * the injected collaborators plus the view passed to this module.
     */
    @FragmentScope
    @Provides
    fun provideProfilePresenter(
        navigator: Navigator,
        authenticationManager: AuthenticationManager,
        distributorRepository: DistributorRepository,
        userConfigRepository: UserConfigRepository,
        analyticsTracker: AnalyticsTracker,
        sessionDelegate: OneIdSessionDelegate,
        repository: ProfileMessagesRepository,
        context: Context
    ): Profile.Presenter {
        return ProfilePresenter(navigator, authenticationManager, distributorRepository,
                userConfigRepository, view, analyticsTracker, sessionDelegate, repository, context)
    }
}
