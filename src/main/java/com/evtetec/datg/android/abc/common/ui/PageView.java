package com.evtetec.datg.android.abc.common.ui;

/**
 * Base interface for View's that need to show Generic errors.
 */
public interface PageView {
  default void showGenericErrorDialog() {}
  default void showNoInternetConnectionError() {}

  /**
   * Both defaults do nothing, so a view may ignore either error.
   */
  final class DefaultImpls {
    public static void showGenericErrorDialog(PageView view) {}

    public static void showNoInternetConnectionError(PageView view) {}
  }
}
