/*
 * Private constants for the legacy live fragment, with the same values as LiveFragmentKt but
 * without the public intent extra keys.
 */
package com.evtetec.datg.android.abc.live;

public final class LiveFragmentLegacyKt {
  private static final long PAGINATION_WINDOW_HOURS = 4L;

  private static final long CLOCK_INTERVAL_SECONDS = 30L;

  private static final int TIME_INTERVAL_MINUTES = 30;

  private static final int CLEAR_NOW_PLAYING = -1;

  private static final int FEATURED_CHANNELS_ROW_MODULE_POSITION = 1;

  private static final int REGULAR_PERMISSION_REQUEST = 1;

  private static final int RATIONALE_PERMISSION_REQUEST = 2;

  private static final double SCHEDULE_VIEW_COMPLETE_VISIBILITY_OFFSET = 1.0;
}
