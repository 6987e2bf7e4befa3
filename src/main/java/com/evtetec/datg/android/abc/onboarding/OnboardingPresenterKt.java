/*
 * Holds three private constant strings: a screen title, a CTA value and TAG.
 */
package com.evtetec.datg.android.abc.onboarding;

public final class OnboardingPresenterKt {

    private static final String SCREEN_TITLE = "splash screen";
    private static final String CTA_DISMISS = "dismiss";
    private static final String TAG = "OnboardingPresenter";
}
