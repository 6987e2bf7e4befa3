/*
 * Pairs each tracker action with the string Tracker prints for it when an event finishes; every
 * string is a log: or api: prefix followed by the action name.
 */
package com.evtetec.id.android.tracker

/** What a tracker event records. */
enum class EventAction(val value: String) {
    LOG_INIT_UNID("log:init_unid"),
    API_INITIALIZE("api:initialize"),
    API_GET_TOKEN("api:get_token"),
    API_REFRESH_TOKEN("api:refresh_token"),
    API_GET_GUEST("api:get_guest"),
    API_LOGOUT("api:logout"),
    API_LAUNCH_LOGIN("api:launch_login"),
    API_LAUNCH_REGISTRATION("api:launch_registration"),
    API_LAUNCH_PROFILE("api:launch_profile"),
    API_LAUNCH_IDENTITY_FLOW("api:launch_identity_flow"),
    API_SET_INLINE_NEWSLETTERS("api:set_inline_newsletters"),
    API_UPDATE_MARKETING("api:update_marketing")
}
