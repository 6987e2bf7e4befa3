/*
 * Public string keys for a live player fragment's play type, channel locale and airing extras.
 */
package com.evtetec.datg.android.abc.live;

public final class BaseLivePlayerFragmentKt {
  public static final String KEY_PLAY_TYPE = "playType";

  public static final String EXTRA_CHANNEL_LOCALE = "channelLocale";

  public static final String EXTRA_AIRING = "airing";
}
