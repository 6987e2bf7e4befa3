/*
 * Plays ComScoreEvents into one lazily created StreamingAnalytics instance. The writer keeps two
 * fields: the instance and the content id of the open session. Together they decide whether a
 * content start opens a new playback session or resumes the current one. Stop and end act only on
 * an instance that some start event has already created. Nothing is sent unless ComScore.load has
 * succeeded.
 */
package com.evtetec.datg.groot.comscore

import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.AdvertisementType
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.ContentType
import com.comscore.streaming.StreamingAnalytics
import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Plays [ComScoreEvent]s into one comScore streaming session: a content start sets content
 * metadata and notifies play (a new playback session when the content changes), an ad start sets
 * ad metadata and notifies play, stop notifies pause and end notifies end. Events are dropped with
 * an error log while comScore is not started.
 */
class ComScoreWriter : Writer {

    /**
     * Created on the first content or ad start and reused for every later session.
     */
    private var streamingAnalytics: StreamingAnalytics? = null
    /**
     * Null at first and after END. Labels never hold null, so the next content start always
     * differs from it and opens a new session.
     */
    private var currentContentId: String? = null

    @Throws(IllegalArgumentException::class)
    override fun writeEvent(event: Event, formatters: List<Formatter>?) {
        if (event !is ComScoreEvent) {
            throw IllegalArgumentException("event must be ComScoreEvent")
        }
        // The event is dropped with an error log rather than queued, so it is not replayed after a
        // later start.
        if (!ComScore.isStarted) {
            Groot.error("comScore SDK is not configured")
            return
        }
        // Every value becomes a string, with null becoming NULL; for example, a duration of
        // 1800000L becomes "1800000".
        val labels = event.properties.mapValues { it.value?.toString() ?: ComScoreMeasurement.NULL }
        when (event.action) {
            ComScoreEvent.Action.VOD_START_OR_RESUME,
            ComScoreEvent.Action.LIVE_START_OR_RESUME -> {
                val live = event.action == ComScoreEvent.Action.LIVE_START_OR_RESUME
                val analytics = analytics()
                val contentId = labels[ComScoreMeasurement.KEY_CONTENT_ID]
                // With ids "A" then "A", the second call only resumes; with "A" then "B", a new
                // session is created first. Two live starts that both lack an id share the NULL id
                // and stay in one session.
                if (contentId != currentContentId) {
                    analytics.createPlaybackSession()
                    currentContentId = contentId
                }
                // The length comes from the raw properties, not the labels; a missing or non-Long
                // value, as for live, gives 0.
                analytics.setMetadata(ContentMetadata.Builder()
                    .mediaType(if (live) ContentType.LIVE else ContentType.LONG_FORM_ON_DEMAND)
                    .uniqueId(contentId)
                    .length((event.properties[ComScoreMeasurement.KEY_LENGTH] as? Long) ?: 0L)
                    .customLabels(labels)
                    .build())
                analytics.notifyPlay()
            }
            ComScoreEvent.Action.AD_START -> {
                // Any value other than the pre-roll and mid-roll names, including NULL, is treated
                // as post-roll.
                val adType = when (labels[ComScoreMeasurement.KEY_AD_TYPE]) {
                    ComScoreMeasurement.ComScoreAdType.PREROLL.name -> AdvertisementType.ON_DEMAND_PRE_ROLL
                    ComScoreMeasurement.ComScoreAdType.MIDROLL.name -> AdvertisementType.ON_DEMAND_MID_ROLL
                    else -> AdvertisementType.ON_DEMAND_POST_ROLL
                }
                // An ad start leaves currentContentId alone, so content that follows with the same
                // id resumes the same session.
                val analytics = analytics()
                analytics.setMetadata(AdvertisementMetadata.Builder()
                    .mediaType(adType)
                    .length((event.properties[ComScoreMeasurement.KEY_LENGTH] as? Long) ?: 0L)
                    .customLabels(labels)
                    .build())
                analytics.notifyPlay()
            }
            // Before any start this does nothing, because the instance is still null.
            ComScoreEvent.Action.STOP -> streamingAnalytics?.notifyPause()
            ComScoreEvent.Action.END -> {
                streamingAnalytics?.notifyEnd()
                // Cleared so that even the same content id opens a fresh session after an end.
                currentContentId = null
            }
            // The consent goes to the publisher configuration rather than the streaming session;
            // without the label, nothing happens.
            ComScoreEvent.Action.USER_CONSENT ->
                labels[ComScoreMeasurement.KEY_USER_CONSENT]?.let { ComScore.updateUserConsent(it) }
        }
    }

    private fun analytics(): StreamingAnalytics =
        streamingAnalytics ?: StreamingAnalytics().also { streamingAnalytics = it }

    @Throws(UnsupportedOperationException::class)
    override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
        // This writer handles events only; any plain message throws.
        throw UnsupportedOperationException()
    }
}
