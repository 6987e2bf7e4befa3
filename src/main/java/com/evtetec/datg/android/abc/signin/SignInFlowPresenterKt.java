/*
 * Keeps one private constant tag naming the sign-in flow presenter.
 */
package com.evtetec.datg.android.abc.signin;

public final class SignInFlowPresenterKt {
    private static final String TAG = "SignInFlowPresenter";
}
