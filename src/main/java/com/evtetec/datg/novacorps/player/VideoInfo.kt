package com.evtetec.datg.novacorps.player

import com.evtetec.datg.groot.newrelic.events.AccessLevel

/**
 * What is playing, as monitoring and analytics need it: the video (or channel) id, whether it is
 * gated behind a TV provider sign-in, and whether it is a live stream.
 */
data class VideoInfo(
    val videoId: String,
    val accessLevel: AccessLevel,
    val isLive: Boolean
)
