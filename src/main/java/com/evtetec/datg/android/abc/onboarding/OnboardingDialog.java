/*
 * Pairs a dismissible dialog View with a Presenter closed with a string value.
 */
package com.evtetec.datg.android.abc.onboarding;

public interface OnboardingDialog {

    interface View {
        void dismissDialog();
    }

    interface Presenter {
        void close(String ctaValue);
    }
}
