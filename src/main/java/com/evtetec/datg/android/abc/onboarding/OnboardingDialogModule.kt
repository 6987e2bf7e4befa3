/*
 * Supplies the onboarding dialog's presenter, built from the view passed to the module and an
 * injected analytics tracker, scoped to the activity.
 */
package com.evtetec.datg.android.abc.onboarding

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class OnboardingDialogModule(val view: OnboardingDialog.View) {

    @ActivityScope
    @Provides
    fun provideOnboardingDialogPresenter(analyticsTracker: AnalyticsTracker): OnboardingDialog.Presenter =
        OnboardingDialogPresenter(view, analyticsTracker)
}
