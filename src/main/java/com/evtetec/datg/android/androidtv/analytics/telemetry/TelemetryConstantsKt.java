/*
 * Two shared string constants used as telemetry labels.
 */
package com.evtetec.datg.android.androidtv.analytics.telemetry;

public final class TelemetryConstantsKt {
   public static final String TELEMETRY_SCHEDULE_EXPAND = "expand";
   public static final String TELEMETRY_SHOW = "show";
}
