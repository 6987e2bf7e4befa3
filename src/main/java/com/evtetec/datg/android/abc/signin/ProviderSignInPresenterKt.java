/*
 * Keeps one private constant tag naming the provider sign-in presenter.
 */
package com.evtetec.datg.android.abc.signin;

public final class ProviderSignInPresenterKt {
    private static final String TAG = "ProviderSignInPresenter";
}
