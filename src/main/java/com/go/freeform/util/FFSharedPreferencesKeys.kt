/*
 * Declares fixed string names, one per constant, with each name used as a storage key.
 */
package com.go.freeform.util

class FFSharedPreferencesKeys {

    companion object {
        @JvmField val USER_ID = "user_api_id"
        @JvmField val USER_VIEWING_HISTORY = "user_viewing_history"
        @JvmField val SHOW_ONEID = "show_oneid"
        @JvmField val SHOW_MS_USER_SWID = "show_ms_user_swid"
        /**
         * Changing any of these strings means values already saved under the old string can no
         * longer be found under the new one.
         */
        @JvmField val UPDATE_USER_STATUS = "update_user_status"
        @JvmField val WATCHED_VIDEOS_COUNTER = "watched_videos_counter"
        @JvmField val RECORD = "record"
        @JvmField val SEARCH_RECORD = "search_record"
        @JvmField val SCREEN_PROMPT = "screen_prompt"
        @JvmField val SESSION_ENDED = "session_ended"
        @JvmField val UPDATE_AMPLITUDE_USER_ONEID_SIGNIN = "update_amplitude_user_oneid_signin"
        @JvmField val LAUNCH_DATA = "launch_data"
        @JvmField val WATCHED_VIDEO_ID = "watched_video_id"
        @JvmField val TELEMETRY = "telemetry"
        /**
         * The five DISTRIBUTOR_ keys below are separate from the two TV_PROVIDER_ keys, so each
         * group is stored and read on its own.
         */
        @JvmField val DISTRIBUTOR_LINK = "distributor_link"
        @JvmField val DISTRIBUTOR_NAME = "distributor_name"
        @JvmField val DISTRIBUTOR_LOGO_URL = "distributor_logo_url"
        @JvmField val DISTRIBUTOR_COLOR_LOGO_URL = "distributor_color_logo_url"
        @JvmField val DISTRIBUTOR_ID = "distributor_id"
        @JvmField val USER_DATA = "user_data"
        @JvmField val TV_PROVIDER = "tv_provider"
        @JvmField val TV_PROVIDER_ID = "tv_provider_id"
        @JvmField val ONEID_SCREEN_PROMPT = "oneid_screen_prompt"
    }
}
