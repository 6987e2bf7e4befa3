package com.evtetec.datg.android.abc.details.about;

public final class ContentDetailsAboutActivityKt {
  /**
   * Each extra key is the package name followed by a distinct suffix, which keeps the three keys
   * apart.
   */
  private static final String EXTRA_SHOW = "com.evtetec.datg.android.abc.details.about.EXTRA_SHOW";
  private static final String EXTRA_THEME = "com.evtetec.datg.android.abc.details.about.EXTRA_THEME";
  private static final String EXTRA_ABOUT_MODULE = "com.evtetec.datg.android.abc.details.about.EXTRA_ABOUT_MODULE";
}
