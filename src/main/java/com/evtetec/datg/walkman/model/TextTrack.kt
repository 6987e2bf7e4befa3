package com.evtetec.datg.walkman.model

/**
 * A caption or subtitle track; isDefault marks the track the stream selects by itself.
 */
open class TextTrack @JvmOverloads constructor(id: String?,
                                               language: String?,
                                               mimeType: String?,
                                               val isDefault: Boolean = false) : BaseTrack(id, language, mimeType)
