/*
 * Date patterns for the legacy schedule header; unlike the newer header, its short text always
 * stacks the weekday over the numeric date.
 */
package com.evtetec.datg.android.abc.live;

public final class HeaderScheduleViewLegacyKt {
  private static final String TEXT_DATE_FORMAT_EN = "EE\nMM/dd";

  private static final String CONTENT_DESCRIPTION_DATE_FORMAT_EN = "EEEE MMMM d";

  private static final String TEXT_DATE_FORMAT_LATAM = "EE\ndd/MM";

  private static final String CONTENT_DESCRIPTION_DATE_FORMAT_LATAM = "EEEE d MMMM";
}
