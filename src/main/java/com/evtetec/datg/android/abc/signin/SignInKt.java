/*
 * Publishes a saved-state key string and three sign-in request and result codes; each code is a
 * distinct integer.
 */
package com.evtetec.datg.android.abc.signin;

public final class SignInKt {
    public static final String KEY_IS_PROVIDER_LOGIN_IN_PROGRESS = "ProviderChooser.isProviderLoginInProgress";
    public static final int SIGN_IN_ABORTED_RESULT = 321;
    public static final int SIGN_IN_FINISHED_RESULT = 123;
    public static final int SIGN_IN_REQUEST_CODE = 87;
}
