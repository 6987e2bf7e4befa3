/*
 * Holds only a private log tag string for the feedback presenter.
 */
package com.evtetec.datg.android.abc.help.feedback;

public final class FeedbackPresenterKt {
    private static final String TAG = "FeedbackPresenter";
}
