/*
 * Pairs a View and a Presenter for a screen that shows a header, footer, three step texts, button
 * text, an expiration message and a code passed as a char array. The Presenter starts with
 * initialize(Context) and is released with destroy().
 */
package com.evtetec.datg.android.androidtv.licenseplate;

import android.content.Context;

import io.reactivex.Completable;

public interface LicensePlate {

    interface View {
        void loadHeader(String text);
        void loadFooter(String text);
        void loadSteps(String text1, String text2, String text3, int startPosition, int endPosition);
        void loadButton(String text);
        void loadExpirationMessage(String message);
        void loadCode(char[] code);
        void showError(String message);

        void toggleLoading(boolean show);
        void toggleCodeLoading(boolean show);
        void setButtonVisible(boolean visible);

        void close();

        /**
         * Returns an RxJava Completable, which carries no value and signals only completion or an
         * error.
         */
        Completable getActivationCompletable();
    }

    interface Presenter {
        void initialize(Context context);
        void destroy();
        void refreshCode();

        void onSignIn();
        void onRefreshClick();
    }

}
