/*
 * Declares the view and presenter contracts for the rate-this-app prompt.
 */
package com.evtetec.datg.android.abc.home;

public interface RateThisApp {
    interface View {
        void showRateThisAppDialog();
    }

    interface Presenter {
        void optOutOfRatingThisApp();

        void goToPlayStore();
    }
}
