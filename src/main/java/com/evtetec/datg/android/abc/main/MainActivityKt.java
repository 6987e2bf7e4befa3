/*
 * Collects string keys for intent extras and fragment tags as static final constants, with no
 * behavior of its own. The code that writes a Bundle and the code that reads it must use the same
 * key value. Changing any string here breaks every exchange that still uses the old string.
 */
package com.evtetec.datg.android.abc.main;

public final class MainActivityKt {
    public static final String EXTRA_NOTIFICATION_PERMISSION = "EXTRA_NOTIFICATION_PERMISSION";

    public static final String EXTRA_PROMPT_AUTH = "com.evtetec.datg.android.abc.promptAuth";
    /**
     * Unlike most keys here, this value and EXTRA_NOTIFICATION_PERMISSION carry no package prefix.
     */
    public static final String EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY =
            "extra_should_keep_previous_activity";
    public static final String EXTRA_PLAYER_DATA = "com.evtetec.datg.android.abc.playerData";
    public static final String EXTRA_SELECTED_CHANNEL_ID =
            "com.evtetec.datg.android.abc.selectedChannelId";

    public static final String EXTRA_SELECTED_TAB_ID =
            "com.evtetec.datg.android.abc.selectedTabId";

    public static final String EXTRA_HERO_DATA = "com.evtetec.datg.android.abc.heroData";
    public static final String EXTRA_VIDEO_START_SOURCE =
            "com.evtetec.datg.android.abc.details.VideoStartSource";

    private static final String SHOWS_FRAGMENT_TAG = "SHOWS";
    private static final String PROFILE_FRAGMENT_TAG = "PROFILE";
    private static final String LIVE_FRAGMENT_TAG = "LIVE";
    private static final String EXTRA_ITEM_ID = "com.evtetec.datg.android.abc.main.ExtraItemId";
    private static final String EXTRA_ITEM_TAG = "com.evtetec.datg.android.abc.main.ExtraItemTag";
}
