/*
 * Stores the user's settings, counters and one-time flags in a KylnStorage, each under its own
 * string key from the companion object. Every non-null getter reads a nullable value and
 * substitutes a fixed default when the key is absent, so callers never see null for flags,
 * counters or quality. The selected channel is kept as four separate keys (id, brand, logo,
 * affiliate), which changeChannelConfig writes together, removing any key whose new value is null.
 * Counters are updated by reading the current value and writing it back plus one.
 */
package com.evtetec.datg.android.abc.common.repository

import android.content.Context
import com.evtetec.datg.android.abc.common.extensions.getImageLogoUrl
import com.evtetec.datg.android.abc.common.extensions.toStreamQuality
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.kyln.KylnStorage
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.player.model.StreamQuality

/**
 * The storage parameter defaults to a KylnInternalStorage opened under USER_CONFIG_FILE_NAME, and
 * passing another KylnStorage replaces it. The brand parameter is used only as the fallback in
 * getSelectedChannelBrandOrDefault.
 */
class UserConfigRepositoryKyln(
    context: Context,
    private val brand: Brand,
    private val storage: KylnStorage = KylnInternalStorage(
        USER_CONFIG_FILE_NAME,
        context
    )
) : UserConfigRepository {

    override var selectedChannelId: String?
        get() = storage.get(CHANNEL_ID, String::class.java)
        set(value) {
            // A null assignment deletes the key instead of storing null, so the getter then
            // returns null.
            value?.let {
                storage.put(CHANNEL_ID, value)
            } ?: storage.remove(CHANNEL_ID)
        }

    override fun getSelectedChannelBrand(): Brand? {
        // The brand is stored as its legacyId string, so this relies on Brand.getBrandFromString
        // mapping that string back; it is also handed null when nothing is stored.
        return Brand.getBrandFromString(storage.get(CHANNEL_BRAND, String::class.java))
    }

    override fun getSelectedChannelBrandOrDefault(): Brand {
        // Falls back to the constructor's brand whenever getSelectedChannelBrand returns null.
        return getSelectedChannelBrand() ?: brand
    }

    private fun setSelectedChannelBrand(brand: Brand?) {
        brand?.let {
            storage.put(CHANNEL_BRAND, it.legacyId)
        } ?: storage.remove(CHANNEL_BRAND)
    }

    override fun getSelectedChannelLogo(): String? {
        return storage.get(
            CHANNEL_LOGO,
            String::class.java
        )
    }

    override val selectedAffiliateId: String? get() {
        return storage.get(AFFILIATE_ID, String::class.java)
    }

    /**
     * Overwrites all four channel keys in one pass. A null channel clears the id, brand and
     * affiliate, and it clears the logo too unless videoPlayer supplies one.
     */
    override fun changeChannelConfig(channel: Channel?, videoPlayer: VideoPlayer?) {
        selectedChannelId = channel?.id
        setSelectedChannelBrand(channel?.brand)
        // The video player's network logo takes priority; the channel's image logo URL is used
        // only when that is null.
        setSelectedChannelLogo(videoPlayer?.networkLogo ?: channel?.getImageLogoUrl())
        setSelectedAffiliateId(channel?.affiliateId)
    }

    /**
     * Public on this class but not declared in UserConfigRepository, so it is reachable only
     * through a UserConfigRepositoryKyln reference.
     */
    fun setSelectedAffiliateId(affiliateId: String?) {
        affiliateId?.let {
            storage.put(AFFILIATE_ID, it)
        } ?: storage.remove(AFFILIATE_ID)
    }

    private fun setSelectedChannelLogo(brandImage: String?) {
        brandImage?.let {
            storage.put(CHANNEL_LOGO, it)
        } ?: storage.remove(CHANNEL_LOGO)
    }

    override fun getLaunchNumber(): Int {
        return storage.get(NUMBER_OF_LAUNCHES_KEY, Int::class.java) ?: 0
    }

    /**
     * Reads the count through getLaunchNumber, which yields 0 when absent, so the first call
     * stores 1 and the third stores 3.
     */
    override fun incrementAndSaveLaunchNumber() {
        storage.put(NUMBER_OF_LAUNCHES_KEY, getLaunchNumber() + 1)
    }

    override fun getSoftLaunchNumber(): Int {
        return storage.get(NUMBER_OF_SOFT_LAUNCHES, Int::class.java) ?: 0
    }

    /**
     * Soft launches and full episodes watched are counted the same way, each under its own key.
     */
    override fun incrementAndSaveSoftLaunchNumber() {
        storage.put(NUMBER_OF_SOFT_LAUNCHES, getSoftLaunchNumber() + 1)
    }

    override fun getFullEpisodesWatchedNumber(): Int {
        return storage.get(NUMBER_OF_FULL_EPISODES_WATCHED, Int::class.java) ?: 0
    }

    override fun incrementAndSaveFullEpisodesWatchedNumber() {
        storage.put(NUMBER_OF_FULL_EPISODES_WATCHED, getFullEpisodesWatchedNumber() + 1)
    }

    override fun saveThisAppBeenRatedState(value: Boolean) {
        storage.put(HAS_THIS_APP_BEEN_RATED, value)
    }

    /**
     * Like the other one-time flags below, this reads false until something has been saved.
     */
    override fun hasThisAppBeenRated(): Boolean {
        return storage.get(HAS_THIS_APP_BEEN_RATED, Boolean::class.java) ?: false
    }

    override fun saveAppVersionUserOptOutOfRatingThisApp(version: String) {
        storage.put(OPT_OUT_APP_RATING, version)
    }

    override fun getAppVersionUserOptOutOfRatingThisApp(): String {
        // Returns this fixed fallback string when no opt-out version has been saved.
        return storage.get(OPT_OUT_APP_RATING, String::class.java) ?: "0.0.0.0"
    }

    override fun saveCampaignId(campaignHost: String?) {
        // Unlike the channel setters, a null host is ignored here, leaving any previously saved
        // campaign id in place.
        campaignHost?.let {
            storage.put(CAMPAIGN_ID, campaignHost)
        }
    }

    override fun getCampaignId(): String? {
        return storage.get(CAMPAIGN_ID, String::class.java)
    }

    override fun saveSoundEffectsSettings(enabled: Boolean) {
        storage.put(SOUND_EFFECTS, enabled)
    }

    /**
     * Sound effects, push notifications and video playback all default to enabled when never
     * saved.
     */
    override fun getSoundEffectsSettings(): Boolean {
        return storage.get(
            SOUND_EFFECTS,
            Boolean::class.java
        ) ?: true
    }

    override fun savePushNotificationSettings(enabled: Boolean) {
        storage.put(PUSH_NOTIFICATIONS_ENABLED, enabled)
    }

    override fun getPushNotificationSettings(): Boolean {
        return storage.get(
            PUSH_NOTIFICATIONS_ENABLED,
            Boolean::class.java
        ) ?: true
    }

    override fun saveVideoPlaybackSettings(enabled: Boolean) {
        storage.put(VIDEO_PLAYBACK, enabled)
    }

    override fun getVideoPlaybackSettings(): Boolean {
        return storage.get(
            VIDEO_PLAYBACK,
            Boolean::class.java
        ) ?: true
    }

    /**
     * Values are written as quality.ordinal by saveVideoQualitySettings and converted back with
     * toStreamQuality, so both sides must agree on the enum order; a missing value yields HIGH.
     */
    override fun getVideoQualitySettings(): StreamQuality {
        storage.get(VIDEO_QUALITY, Int::class.java)?.let { qualityOrdinal ->
            return qualityOrdinal.toStreamQuality()
        }
        return StreamQuality.HIGH
    }

    override fun saveVideoQualitySettings(quality: StreamQuality) {
        storage.put(VIDEO_QUALITY, quality.ordinal)
    }

    /**
     * Only ever writes true; this class has no call that sets the flag back to false.
     */
    override fun setAutomaticPushNotificationOptInHasFired() {
        storage.put(AUTOMATIC_PUSH_NOTIFICATION_OPT_IN_FIRED, true)
    }

    override fun hasAutomaticPushNotificationOptInFired(): Boolean {
        return storage.get(AUTOMATIC_PUSH_NOTIFICATION_OPT_IN_FIRED, Boolean::class.java) ?: false
    }

    override fun saveExpiredTokenMessageBeenDisplayed(value: Boolean) {
        storage.put(HAS_DISPLAYED_EXPIRED_TOKEN_MESSAGE, value)
    }

    override fun hasExpiredTokenMessageBeenDisplayed(): Boolean {
        return storage.get(HAS_DISPLAYED_EXPIRED_TOKEN_MESSAGE, Boolean::class.java) ?: false
    }

    override fun saveForcedUpdateError(value: Boolean) {
        storage.put(FORCED_UPDATE_SERVICE_ERROR, value)
    }

    override fun getForcedUpdateError(): Boolean {
        return storage.get(FORCED_UPDATE_SERVICE_ERROR, Boolean::class.java) ?: false
    }

    override fun saveForcedUpdateBeenDisplayed(value: Boolean) {
        storage.put(HAS_DISPLAYED_FORCED_UPDATE_MESSAGE, value)
    }

    override fun hasForcedUpdateBeenDisplayed(): Boolean {
        return storage.get(HAS_DISPLAYED_FORCED_UPDATE_MESSAGE, Boolean::class.java) ?: false
    }

    override fun saveLocationPermissionRequested(value: Boolean) {
        storage.put(LOCATION_PERMISSION_REQUESTED, value)
    }

    override fun isLocationPermissionAlreadyRequested(): Boolean =
        storage.get(LOCATION_PERMISSION_REQUESTED, Boolean::class.java) ?: false

    override fun saveFirstLaunchHasBeenTracked(value: Boolean) {
        storage.put(HAS_FIRST_LAUNCH_BEEN_TRACKED, value)
    }

    override fun hasFirstLaunchBeenTracked(): Boolean {
        return storage.get(HAS_FIRST_LAUNCH_BEEN_TRACKED, Boolean::class.java) ?: false
    }

    /**
     * Keys for every stored value; changing a string makes values saved under the old key
     * invisible here, and the getters then return their defaults.
     */
    companion object {
        private const val USER_CONFIG_FILE_NAME = "android_starlord_user_config_file"
        private const val CHANNEL_ID = "android_starlord_channel_id"
        private const val CHANNEL_BRAND = "android_starlord_channel_brand"
        private const val CHANNEL_LOGO = "android_starlord_channel_logo"
        private const val AFFILIATE_ID = "android_starlord_affiliate_id"
        private const val NUMBER_OF_LAUNCHES_KEY = "android_starlord_launch_number"
        private const val NUMBER_OF_SOFT_LAUNCHES = "android_starlord_soft_launch_number"
        private const val NUMBER_OF_FULL_EPISODES_WATCHED = "android_starlord_full_episodes_watched_number"
        private const val HAS_THIS_APP_BEEN_RATED = "android_starlord_has_this_app_been_rated"
        private const val OPT_OUT_APP_RATING = "android_starlord_opt_out_version"
        private const val CAMPAIGN_ID = "android_starlord_campaign_id"
        private const val SOUND_EFFECTS = "android_starlord_sound_effects"
        private const val VIDEO_PLAYBACK = "android_starlord_video_playback"
        private const val VIDEO_QUALITY = "android_starlord_video_quality"
        private const val AUTOMATIC_PUSH_NOTIFICATION_OPT_IN_FIRED = "android_starlord_push_auto_opt_in_fired"
        private const val PUSH_NOTIFICATIONS_ENABLED = "android_starlord_push_notifications_enabled"
        /**
         * These three keys lack the android_starlord_ prefix that the other keys carry.
         */
        private const val HAS_DISPLAYED_EXPIRED_TOKEN_MESSAGE = "has_displayed_expired_token_message"
        private const val HAS_DISPLAYED_FORCED_UPDATE_MESSAGE = "has_displayed_forcedupdate"
        private const val HAS_FIRST_LAUNCH_BEEN_TRACKED = "has_first_launch_been_tracked"
        private const val FORCED_UPDATE_SERVICE_ERROR = "android_starlord_forced_update_error"
        private const val LOCATION_PERMISSION_REQUESTED = "android_starlord_location_permission_requested"
    }
}
