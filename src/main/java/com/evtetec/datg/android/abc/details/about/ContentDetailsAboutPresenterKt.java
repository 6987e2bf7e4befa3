/*
 * Holds one private string constant for the about presenter, visible only inside this class.
 */
package com.evtetec.datg.android.abc.details.about;

public final class ContentDetailsAboutPresenterKt {
  private static final String CTA_BACK_ARROW = "back_arrow";
}
