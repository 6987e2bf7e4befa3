/*
 * Turns player calls into ComScoreEvents whose property keys are comScore streaming labels, and
 * logs them through Groot. ComScoreWriter later reads some of these same keys to pick the session,
 * metadata and ad type: KEY_CONTENT_ID, KEY_LENGTH, KEY_AD_TYPE and KEY_USER_CONSENT. Text values
 * pass through orNull, so a missing value becomes NULL rather than an absent key. Lengths stay
 * Long values so the writer's cast to Long succeeds. The class holds no state, so calls may come
 * in any order.
 */
package com.evtetec.datg.groot.comscore

import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.comscore.ComScoreEvent.Action

/**
 * What the players tell comScore: content (VOD or live) starts or resumes, an ad starts, playback
 * stops (pause) or ends, and the user's consent changes. Each call becomes a [ComScoreEvent]
 * logged through Groot; [ComScoreWriter] plays it into comScore streaming analytics.
 */
class ComScoreMeasurement {

    /**
     * The writer matches on these constant names; renaming one makes it fall through to post-roll.
     */
    enum class ComScoreAdType {
        PREROLL,
        MIDROLL,
        POSTROLL
    }

    /**
     * Every key is always put, even with no value, so the writer's labels always hold the full
     * set.
     */
    fun vodStartOrResume(
        showId: String,
        contentId: String?,
        networkId: String?,
        episodeTitle: String,
        duration: Long,
        distributor: String?,
        showTitle: String,
        fullEpisodeTitle: String,
        seasonNumber: Int?,
        episodeNumber: Int?,
        genreList: String,
        tvRating: String,
        carouselElement: Boolean,
        expirationDate: String,
        originalAirDate: String
    ) {
        log(Action.VOD_START_OR_RESUME, EventProperties().apply {
            put(KEY_SHOW_ID, showId.orNull())
            put(KEY_CONTENT_ID, contentId.orNull())
            put(KEY_NETWORK, networkId.orNull())
            put(KEY_EPISODE_TITLE, episodeTitle.orNull())
            // Kept as a Long because the writer reads the content length with a cast to Long; it
            // becomes a string only in the labels.
            put(KEY_LENGTH, duration)
            put(KEY_PUBLISHER, distributor.orNull())
            put(KEY_PROGRAM_TITLE, showTitle.orNull())
            put(KEY_FULL_EPISODE_TITLE, fullEpisodeTitle.orNull())
            // Ints cannot use orNull, so null maps to NULL here; for example, season 3 becomes
            // "3".
            put(KEY_SEASON, seasonNumber?.toString() ?: NULL)
            put(KEY_EPISODE, episodeNumber?.toString() ?: NULL)
            put(KEY_GENRE, genreList.orNull())
            put(KEY_RATING, tvRating.orNull())
            // Stored as a Boolean; the writer's labels turn it into "true" or "false".
            put(KEY_COMPLETE_EPISODE, carouselElement)
            put(KEY_EXPIRATION_DATE, expirationDate.orNull())
            put(KEY_AIR_DATE, originalAirDate.orNull())
        })
    }

    /**
     * No length is put, so the writer sends a content length of 0 for live streams.
     */
    fun liveStartOrResume(
        showId: String?,
        contentId: String?,
        networkId: String?,
        episodeTitle: String?,
        distributor: String?
    ) {
        log(Action.LIVE_START_OR_RESUME, EventProperties().apply {
            put(KEY_SHOW_ID, showId.orNull())
            put(KEY_CONTENT_ID, contentId.orNull())
            put(KEY_NETWORK, networkId.orNull())
            put(KEY_EPISODE_TITLE, episodeTitle.orNull())
            put(KEY_PUBLISHER, distributor.orNull())
        })
    }

    /** An ad of [adType] and [duration] (milliseconds) starts. */
    fun adStart(adType: ComScoreAdType, duration: Long) {
        log(Action.AD_START, EventProperties().apply {
            // Stored as the enum name, such as "MIDROLL", which is what the writer compares
            // against.
            put(KEY_AD_TYPE, adType.name)
            put(KEY_LENGTH, duration)
        })
    }

    /**
     * Stop and end carry no properties, so their labels are empty.
     */
    fun stop() = log(Action.STOP)

    fun end() = log(Action.END)

    /** The user's CCPA choice: true allows the sale of personal data ("1"), false refuses ("0"). */
    fun updateUserConsentLabel(consent: Boolean) {
        // For example, false becomes "0", which the writer passes to ComScore.updateUserConsent.
        log(Action.USER_CONSENT, EventProperties().apply { put(KEY_USER_CONSENT, if (consent) "1" else "0") })
    }

    private fun log(action: Action, properties: EventProperties = EventProperties()) {
        Groot.log(ComScoreEvent(action, properties))
    }

    companion object {
        /** comScore's value for a label with no value. */
        const val NULL = "*null"

        const val KEY_SHOW_ID = "ns_st_ci_show"
        const val KEY_CONTENT_ID = "ns_st_ci"
        const val KEY_NETWORK = "ns_st_st"
        const val KEY_EPISODE_TITLE = "ns_st_ep"
        const val KEY_LENGTH = "ns_st_cl"
        const val KEY_PUBLISHER = "ns_st_pu"
        const val KEY_PROGRAM_TITLE = "ns_st_pr"
        const val KEY_FULL_EPISODE_TITLE = "ns_st_ep_full"
        const val KEY_SEASON = "ns_st_sn"
        const val KEY_EPISODE = "ns_st_en"
        const val KEY_GENRE = "ns_st_ge"
        const val KEY_RATING = "ns_st_tv_rating"
        const val KEY_COMPLETE_EPISODE = "ns_st_ce"
        const val KEY_EXPIRATION_DATE = "ns_st_exp"
        const val KEY_AIR_DATE = "ns_st_tdt"
        const val KEY_AD_TYPE = "ns_st_ad"
        const val KEY_USER_CONSENT = ComScore.LABEL_USER_CONSENT

        /**
         * Only null and "" become NULL; a blank value such as " " is kept as it is.
         */
        private fun String?.orNull(): String = if (this.isNullOrEmpty()) NULL else this
    }
}
