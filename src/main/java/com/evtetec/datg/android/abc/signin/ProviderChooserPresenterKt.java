/*
 * Holds a private tag string and a delay constant of 500L.
 */
package com.evtetec.datg.android.abc.signin;

public final class ProviderChooserPresenterKt {
  private static final String TAG = "ProviderChooserPresenter";

  private static final long AUTHENTICATION_STATUS_DELAY = 500L;
}
