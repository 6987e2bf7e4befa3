/*
 * Constants for the live fragment's schedule paging, clock refresh, permission request codes and
 * intent extras.
 */
package com.evtetec.datg.android.abc.live;

public final class LiveFragmentKt {
  private static final long PAGINATION_WINDOW_HOURS = 4L;

  private static final long CLOCK_INTERVAL_SECONDS = 30L;

  private static final int TIME_INTERVAL_MINUTES = 30;

  private static final int CLEAR_NOW_PLAYING = -1;

  private static final int FEATURED_CHANNELS_ROW_MODULE_POSITION = 1;

  /**
   * The two request codes differ so that a permission result can be matched to the regular request
   * or the rationale request.
   */
  private static final int REGULAR_PERMISSION_REQUEST = 1;

  private static final int RATIONALE_PERMISSION_REQUEST = 2;

  private static final double SCHEDULE_VIEW_COMPLETE_VISIBILITY_OFFSET = 1.0;

  public static final String EXTRA_SHOW_SCHEDULE = "extra_show_schedule";

  public static final String EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY = "extra_should_keep_previous_activity";
}
