package com.evtetec.datg.android.androidtv;

/**
 * Ids of the bindable properties the TV layouts bind to. The ids are the ones the carousel
 * overlay's bindings use, so a property change reported by a carousel view model reaches the TV
 * binding under the same id.
 */
public class BR {
  public static final int _all = 0;

  public static final int leftArrowEnabled = 1;

  public static final int indicatorSelectedIndex = 2;

  public static final int iconLock = 3;

  public static final int descriptionVisible = 4;

  public static final int rightArrowVisible = 5;

  public static final int titleVisible = 6;

  public static final int descriptionText = 7;

  public static final int ctaButtonText = 8;

  public static final int logoUrl = 9;

  public static final int leftArrowVisible = 10;

  public static final int rightArrowEnabled = 11;

  public static final int indicatorCount = 12;

  public static final int titleText = 13;

  public static final int indicatorVisible = 14;

  public static final int ctaButtonExpanded = 15;

  public static final int viewModel = 16;
}
