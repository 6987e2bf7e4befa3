/*
 * Holds four distinct negative int type codes, -1 through -4, and two descriptor strings, all
 * private to this class.
 */
package com.evtetec.datg.android.abc.details;

public final class DetailsRowsAdapterKt {
  private static final int UNKNOWN_TYPE = -1;
  /**
   * The codes are negative and all different, so none of them can clash with another.
   */
  private static final int FULL_MARKETING_TYPE = -2;
  private static final int SLIM_MARKETING_TYPE = -3;
  private static final int HALF_MARKETING_TYPE = -4;
  private static final String MARKETING_DESCRIPTOR = "MARKETING";
  private static final String SLIM_MARKETING_DESCRIPTOR = "SLIM_MARKETING";
}
