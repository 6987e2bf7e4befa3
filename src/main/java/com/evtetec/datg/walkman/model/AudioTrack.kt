package com.evtetec.datg.walkman.model

/**
 * An audio track of a stream.
 */
open class AudioTrack(id: String?, language: String?, mimeType: String?) : BaseTrack(id, language, mimeType)
