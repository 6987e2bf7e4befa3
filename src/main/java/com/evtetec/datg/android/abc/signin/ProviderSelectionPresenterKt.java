/*
 * Holds one private tag string, ProviderSelectPresenter, which is shorter than the class name.
 */
package com.evtetec.datg.android.abc.signin;

public final class ProviderSelectionPresenterKt {
  private static final String TAG = "ProviderSelectPresenter";
}
