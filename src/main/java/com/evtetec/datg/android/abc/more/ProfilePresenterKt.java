/*
 * Holds one private constant string, TAG, and declares no methods.
 */
package com.evtetec.datg.android.abc.more;

public final class ProfilePresenterKt {
    private static final String TAG = "ProfilePresenter";
}
