package com.evtetec.datg.android.abc.details.upsell;

public final class UpSellPresenterKt {
  /**
   * The tag is the class's simple name, so it follows any rename of UpSellPresenter.
   */
  static final String TAG = UpSellPresenter.class.getSimpleName();

  private static final String PAGE_TITLE = "my list upsell";
}
