/*
 * Sends Omniture events for voice commands. Start and complete go through command() with the fixed
 * voice page and module. Each playback command goes through videoCommand(), which takes the page
 * title, network and content type from the VideoEventInfo. A spoken search goes instead to the
 * user-interaction event as dictation input. Both events are created once per handler and reused
 * for every call.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.groot.omniture.OmnitureUserInteractionEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Voice commands: a command starting and completing, a spoken search, and the playback commands
 * (play, pause, resume, rewind, fast forward, captions), each sent as a click of the voice module
 * with the command as its text and the playhead as its index.
 */
@Singleton
class OmnitureVoiceEventHandler @Inject constructor() {

    companion object {
        const val VOICE = "voice"
        /**
         * Shared by every instance; "voice" serves as both the page title and the page type.
         */
        private val VOICE_LAYOUT = OmnitureLayout(VOICE, VOICE)
        private val VOICE_MODULE = OmnitureModule("voice command", VOICE)
    }

    private val pageEvent = OmniturePageEvent()
    private val userInteractionEvent = OmnitureUserInteractionEvent()

    fun trackVoiceCommandStart() = command("voice command start")

    fun trackVoiceCommandComplete() = command("voice command complete")

    /**
     * Unlike the commands, a search keeps the caller's page and module and only marks the input as
     * voice.
     */
    fun trackSearch(layout: OmnitureLayout, module: OmnitureModule) {
        userInteractionEvent.dictationInput(VOICE, layout, module)
    }

    /**
     * Start always reports playhead 0, whatever the position of the video.
     */
    fun trackVideoStart(videoEventInfo: VideoEventInfo) = videoCommand("start", videoEventInfo, 0)

    fun trackVideoPlay(videoEventInfo: VideoEventInfo, position: Int) = videoCommand("play", videoEventInfo, position)

    fun trackVideoResume(videoEventInfo: VideoEventInfo, position: Int) = videoCommand("resume", videoEventInfo, position)

    fun trackVideoPause(videoEventInfo: VideoEventInfo, position: Int) = videoCommand("pause", videoEventInfo, position)

    fun trackVideoRewind(videoEventInfo: VideoEventInfo, position: Int) = videoCommand("rewind", videoEventInfo, position)

    fun trackVideoFastForward(videoEventInfo: VideoEventInfo, position: Int) =
        videoCommand("fast forward", videoEventInfo, position)

    fun trackVideoClosedCaptions(videoEventInfo: VideoEventInfo, position: Int) =
        videoCommand("closed captions", videoEventInfo, position)

    /**
     * The phrase is sent as given, with no "voice" prefix added.
     */
    private fun command(ctaText: String) {
        pageEvent.simpleClick(VOICE_LAYOUT, VOICE_MODULE, ctaText, null)
    }

    /**
     * For example, "pause" with layoutType "show" sends ctaText "voice pause" on page ("show",
     * "voice"); with no layoutType the page is ("voice", "voice"). The network is the info's
     * brand, else the video's brand.
     */
    private fun videoCommand(command: String, videoEventInfo: VideoEventInfo, position: Int) {
        val video = videoEventInfo.video
        pageEvent.simpleClick(
            layout = OmnitureLayout(videoEventInfo.layoutType ?: VOICE, VOICE),
            module = VOICE_MODULE,
            ctaText = "$VOICE $command",
            contentIndex = position,
            network = (videoEventInfo.brand ?: video?.brand)?.analyticsId,
            contentType = video?.type?.toString()
        )
    }
}
