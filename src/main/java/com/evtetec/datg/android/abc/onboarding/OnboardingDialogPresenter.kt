/*
 * On the dialog button press, records an analytics event with the button text and the fixed value
 * "home", then asks the view to dismiss the dialog.
 */
package com.evtetec.datg.android.abc.onboarding

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker

class OnboardingDialogPresenter(val view: OnboardingDialog.View, private val analyticsTracker: AnalyticsTracker): OnboardingDialog.Presenter {
    override fun close(textButton:String) {
        analyticsTracker.trackStartWatchingButtonClicked(textButton, "home")
        view.dismissDialog()
    }
}
