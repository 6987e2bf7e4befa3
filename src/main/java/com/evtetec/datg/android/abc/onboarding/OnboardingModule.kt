/*
 * Builds the onboarding presenter for the given view, passing it the session delegate and
 * analytics tracker from the graph plus the RxJava IO scheduler and the Android main-thread
 * scheduler; one instance is kept per activity scope.
 */
package com.evtetec.datg.android.abc.onboarding

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import dagger.Module
import dagger.Provides
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Module
class OnboardingModule(val view: Onboarding.View) {

    @ActivityScope
    @Provides
    fun provideOnboardingPresenter(oneIdSessionDelegate: OneIdSessionDelegate, analyticsTracker: AnalyticsTracker): Onboarding.Presenter =
        OnboardingPresenter(view, oneIdSessionDelegate, Schedulers.io(), AndroidSchedulers.mainThread(), analyticsTracker)
}
