/*
 * Holds private constants for the live presenter: a deep-link affiliate channel id, a log tag,
 * schedule hour values, two delays and a channel image type string.
 */
package com.evtetec.datg.android.abc.live;

public final class LivePresenterKt {
   private static final String AFFILIATE_CHANNEL_ID_BY_DEEPLINK = "abc-aff";
   private static final String TAG = "LivePresenter";
   private static final int NUMBER_OF_HOURS_PER_DAY = 24;
   private static final int INTERVAL_REQUEST_SCHEDULE_IN_HOURS = 2;
   private static final long HALF_SEC_DELAY = 500L;
   private static final long LOADING_STATE_DELAY = 600L;
   private static final String CHANNEL_IMAGE_TYPE = "overlay-schedule";
}
