/*
 * Holds private constants for the legacy live presenter: the deep-link affiliate id, log tag,
 * header alpha values, schedule hour values, two delays and a channel image type.
 */
package com.evtetec.datg.android.abc.live;

public final class LivePresenterLegacyKt {
   private static final String AFFILIATE_CHANNEL_ID_BY_DEEPLINK = "abc-aff";
   private static final String TAG = "LivePresenterLegacy";
   private static final float NORMAL_HEADER_ALPHA = 1.0F;
   /**
    * An alpha of 0.6 draws the header at 60 percent opacity, against the full 1.0 used for the
    * normal state.
    */
   private static final float UNAVAILABLE_HEADER_ALPHA = 0.6F;
   private static final int NUMBER_OF_HOURS_PER_DAY = 24;
   private static final int INTERVAL_REQUEST_SCHEDULE_IN_HOURS = 2;
   private static final long HALF_SEC_DELAY = 500L;
   private static final long LOADING_STATE_DELAY = 600L;
   private static final String CHANNEL_IMAGE_TYPE = "overlay-schedule";
}
