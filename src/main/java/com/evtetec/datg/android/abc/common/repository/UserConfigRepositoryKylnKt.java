/*
 * Holds private string constants for user configuration persistence: one file name and twenty key
 * names covering app rating, launch counts, the selected channel and affiliate, push notification
 * state, playback preferences and one-time message flags.
 */
package com.evtetec.datg.android.abc.common.repository;

public final class UserConfigRepositoryKylnKt {

  /**
   * Shares the android_starlord_ prefix used by the file names in the other repository constant
   * holders.
   */
  private static final String PERSISTENCE_FILE_NAME = "android_starlord_user_config_file";

  private static final String PERSISTENCE_KEY_HAS_THIS_APP_BEEN_RATED = "android_starlord_has_this_app_been_rated";

  /**
   * Launch number and soft launch number have distinct keys, so the two counts never overwrite
   * each other.
   */
  private static final String PERSISTENCE_KEY_LAUNCH_NUMBER = "android_starlord_launch_number";

  private static final String PERSISTENCE_KEY_SOFT_LAUNCH_NUMBER = "android_starlord_soft_launch_number";

  /**
   * The selected channel is split across three keys: id, logo and brand.
   */
  private static final String PERSISTENCE_KEY_SELECTED_CHANNEL_ID = "android_starlord_channel_id";

  private static final String PERSISTENCE_KEY_SELECTED_CHANNEL_LOGO = "android_starlord_channel_logo";

  private static final String PERSISTENCE_KEY_SELECTED_CHANNEL_BRAND = "android_starlord_channel_brand";

  private static final String PERSISTENCE_KEY_SELECTED_AFFILIATE_ID = "android_starlord_affiliate_id";

  private static final String PERSISTENCE_KEY_CAMPAIGN_ID = "android_starlord_campaign_id";

  private static final String PERSISTENCE_KEY_FULL_EPISODES_WATCHED_NUMBER = "android_starlord_full_episodes_watched_number";

  private static final String PERSISTENCE_KEY_OPT_OUT_VERSION = "android_starlord_opt_out_version";

  /**
   * Push notification state has two keys: whether notifications are enabled, and whether the auto
   * opt-in has already fired.
   */
  private static final String PERSISTENCE_KEY_PUSH_NOTIFICATIONS_ENABLED = "android_starlord_push_notifications_enabled";

  private static final String PERSISTENCE_KEY_PUSH_NOTIFICATIONS_AUTO_OPT_IN_FIRED = "android_starlord_push_auto_opt_in_fired";

  private static final String PERSISTENCE_KEY_SOUND_EFFECTS = "android_starlord_sound_effects";

  private static final String PERSISTENCE_KEY_LOCATION_PERMISSION_REQUESTED = "android_starlord_location_permission_requested";

  private static final String PERSISTENCE_KEY_VIDEO_PLAYBACK = "android_starlord_video_playback";

  private static final String PERSISTENCE_KEY_VIDEO_QUALITY = "android_starlord_video_quality";

  /**
   * This key and the next two have no android_starlord_ prefix, unlike the rest; keep each string
   * exactly as written when touching them.
   */
  private static final String PERSISTENCE_KEY_HAS_DISPLAYED_EXPIRED_TOKEN_MESSAGE = "has_displayed_expired_token_message";

  private static final String PERSISTENCE_KEY_HAS_FIRST_LAUNCH_BEEN_TRACKED = "has_first_launch_been_tracked";

  private static final String PERSISTENCE_KEY_HAS_DISPLAYED_FORCEDUPDATE = "has_displayed_forcedupdate";

  /**
   * The forced update error key returns to the android_starlord_ prefix, unlike the forced update
   * display flag just above it.
   */
  private static final String PERSISTENCE_KEY_FORCED_UPDATE_ERROR = "android_starlord_forced_update_error";

}
