package com.evtetec.datg.walkman.model

/**
 * The "off" entry of a caption track list: selecting it turns captions off.
 */
object OffTextTrack : TextTrack("off", "off", null)
