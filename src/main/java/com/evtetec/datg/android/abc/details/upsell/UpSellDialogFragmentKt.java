package com.evtetec.datg.android.abc.details.upsell;

public final class UpSellDialogFragmentKt {
  private static final String DISMISS_CTA = "close modal";
  /**
   * Argument keys carry the package name to keep them distinct from other extras.
   */
  private static final String EXTRA_SHOW_ID = "com.evtetec.datg.android.abc.details.upsell.showId";
  private static final String EXTRA_SHOW_NAME = "com.evtetec.datg.android.abc.details.upsell.showName";
  private static final String EXTRA_IMAGE_URL = "com.evtetec.datg.android.abc.details.upsell.showImageUrl";
}
