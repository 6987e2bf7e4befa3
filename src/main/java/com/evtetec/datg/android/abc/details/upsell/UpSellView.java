package com.evtetec.datg.android.abc.details.upsell;

/**
 * Contains small actions relevant to the UpSell dialog fragment.
 */
public interface UpSellView {

  void dismiss();

  /**
   * Error display for the favorite request; closing the dialog is handled separately by dismiss().
   */
  void displayFavoriteNetworkError();

}
