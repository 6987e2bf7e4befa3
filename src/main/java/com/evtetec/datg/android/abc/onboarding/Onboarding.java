/*
 * Pairs a View contract, which shows a success dialog, completion state and loading, with a
 * Presenter contract that starts the identity flow, tracks events and is torn down with destroy.
 */
package com.evtetec.datg.android.abc.onboarding;

public interface Onboarding {

    interface View {
        void showSuccessDialog();

        void showCompleteView(boolean visible);

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void goToIdentityFlow(String userEmail);
        void trackSignInScreen();
        void trackOnContinueButtonClicked();
        void trackOnCloseButtonClicked();
        void destroy();
    }
}
