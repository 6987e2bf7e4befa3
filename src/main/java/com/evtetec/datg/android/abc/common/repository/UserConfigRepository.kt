package com.evtetec.datg.android.abc.common.repository

import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.player.model.StreamQuality

/**
 * Reads and writes user settings, flags and counters. Getters with a non-null return type give a
 * default when nothing has been stored.
 */
interface UserConfigRepository {

    var selectedChannelId: String?

    val selectedAffiliateId: String?

    fun saveCampaignId(campaignHost: String?)

    fun getCampaignId(): String?

    fun getSelectedChannelBrand(): Brand?

    /**
     * Returns the selected channel brand, or the app's brand when none is selected
     */
    fun getSelectedChannelBrandOrDefault(): Brand

    /**
     * Set only through changeChannelConfig; there is no separate setter.
     */
    fun getSelectedChannelLogo(): String?

    fun changeChannelConfig(channel: Channel?, videoPlayer: VideoPlayer? = null)

    fun getSoundEffectsSettings(): Boolean

    fun saveSoundEffectsSettings(enabled: Boolean)

    fun getPushNotificationSettings(): Boolean

    fun savePushNotificationSettings(enabled: Boolean)

    fun getVideoPlaybackSettings(): Boolean

    fun saveVideoPlaybackSettings(enabled: Boolean)

    fun getVideoQualitySettings(): StreamQuality

    fun saveVideoQualitySettings(quality: StreamQuality)

    /**
     * Each counter is read as zero until its increment method is first called.
     */
    fun getLaunchNumber(): Int

    fun incrementAndSaveLaunchNumber()

    fun getSoftLaunchNumber(): Int

    fun incrementAndSaveSoftLaunchNumber()

    fun getFullEpisodesWatchedNumber(): Int

    fun incrementAndSaveFullEpisodesWatchedNumber()

    fun saveThisAppBeenRatedState(value: Boolean)

    fun hasThisAppBeenRated(): Boolean

    /**
     * Stores a version string rather than a flag, and the getter returns that string as it was
     * saved.
     */
    fun saveAppVersionUserOptOutOfRatingThisApp(version: String)

    fun getAppVersionUserOptOutOfRatingThisApp(): String

    fun saveForcedUpdateBeenDisplayed(value: Boolean)

    fun hasForcedUpdateBeenDisplayed(): Boolean

    /**
     * One-way flag: no method here resets it.
     */
    fun setAutomaticPushNotificationOptInHasFired()

    fun hasAutomaticPushNotificationOptInFired(): Boolean

    /**
     * forced expired token message
     */
    fun saveExpiredTokenMessageBeenDisplayed(value: Boolean)

    /**
     * returns true if the expired token message was already displayed
     */
    fun hasExpiredTokenMessageBeenDisplayed(): Boolean

    /**
     * Saves the forced update request error occurred state.
     */
    fun saveForcedUpdateError(value: Boolean)

    /**
     * Returns true if forced update request failed with an exception
     */
    fun getForcedUpdateError(): Boolean

    /**
     * save location permission requested state
     */
    fun saveLocationPermissionRequested(value: Boolean)

    /**
     * returns location permission requested state
     */
    fun isLocationPermissionAlreadyRequested(): Boolean

    /**
     * save first launch been tracked state
     */
    fun saveFirstLaunchHasBeenTracked(value: Boolean)

    /**
     * returns first launch been tracked state
     */
    fun hasFirstLaunchBeenTracked(): Boolean
}
