/*
 * Date patterns for a schedule header in English and Latin American ordering, plus a seven-day
 * week count.
 */
package com.evtetec.datg.android.abc.live;

public final class HeaderScheduleViewKt {
  private static final String TEXT_DATE_FORMAT_EN = "EE";

  private static final String CONTENT_DESCRIPTION_DATE_FORMAT_EN = "EEEE MMMM d";

  /**
   * The newline stacks the weekday over month/day; the LATAM form swaps this to day/month.
   */
  private static final String TEXT_DATE_FORMAT_EXTENDED_EN = "EE\nMM/dd";

  private static final String TEXT_DATE_FORMAT_LATAM = "EE";

  private static final String CONTENT_DESCRIPTION_DATE_FORMAT_LATAM = "EEEE d MMMM";

  private static final String TEXT_DATE_FORMAT_EXTENDED_LATAM = "EE\ndd/MM";

  private static final int DAYS_ON_WEEK = 7;
}
