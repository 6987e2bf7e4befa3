/*
 * Holds a single private constant, the log tag string MoreProvidersPresenter.
 */
package com.evtetec.datg.android.abc.signin;

public final class MoreProvidersPresenterKt {
  private static final String TAG = "MoreProvidersPresenter";
}
