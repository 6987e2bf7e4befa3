/*
 * Reports app launches and deep link arrivals as Omniture actions. firstLaunch and app send the
 * same fields, network and the Context's package name, and differ only in event name. The deep
 * link methods set a fixed page for home and live. For show and vod links they send show or video
 * fields together with the campaign_vendor flag.
 */
package com.evtetec.datg.groot.omniture

import android.content.Context

/**
 * App launches: the very first one, later ones, and launches through a deep link.
 */
class OmnitureLaunchEvent : OmnitureTrackable() {

    fun firstLaunch(context: Context, network: String?) =
        action("first launch", null, null, "network" to network, "package" to context.packageName)

    fun app(context: Context, network: String?) =
        action("app launch", null, null, "network" to network, "package" to context.packageName)

    /**
     * Page name and type are both "home"; no module or other fields are sent.
     */
    fun deeplinkHome() = action("deeplink home", OmnitureLayout("home", "home"))

    /**
     * The page is "live tv" with type "live"; campaign_vendor is sent as the Boolean given.
     */
    fun deeplinkLive(deepLinkCampaignVendor: Boolean) =
        action("deeplink live", OmnitureLayout("live tv", "live"), null, "campaign_vendor" to deepLinkCampaignVendor)

    fun deeplinkShow(showName: String?, showGenre: String?, episodeName: String?, showPrefix: String?,
                     network: String?, deepLinkCampaignVendor: Boolean) =
        action("deeplink show", null, null,
            "show_name" to showName, "show_genre" to showGenre, "episode_name" to episodeName,
            "show_prefix" to showPrefix, "network" to network, "campaign_vendor" to deepLinkCampaignVendor)

    /**
     * Sends no page or module, only the video fields, engagement_point and campaign_vendor.
     */
    @Suppress("LongParameterList")
    fun deeplinkVod(showName: String?, episodeName: String?, showGenre: String?, showPrefix: String?,
                    authState: Any?, externalMediaId: String?, mediaId: String?, digitalOnly: Any?,
                    videoType: String?, dayPart: String?, timeStamp: Any?, dateStamp: Any?, videoLength: Any?,
                    episodeDescription: String?, deepLinkCampaignVendor: Boolean, engagementPoint: Any?,
                    network: String?) =
        action("deeplink vod", null, null,
            "show_name" to showName, "episode_name" to episodeName, "show_genre" to showGenre,
            "show_prefix" to showPrefix, "auth_state" to authState, "external_media_id" to externalMediaId,
            "media_id" to mediaId, "digital_only" to digitalOnly, "video_type" to videoType,
            "day_part" to dayPart, "time_stamp" to timeStamp, "date_stamp" to dateStamp,
            "video_length" to videoLength, "episode_description" to episodeDescription,
            "campaign_vendor" to deepLinkCampaignVendor, "engagement_point" to engagementPoint,
            "network" to network)
}
