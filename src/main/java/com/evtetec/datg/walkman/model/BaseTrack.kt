package com.evtetec.datg.walkman.model

/**
 * A selectable track of a stream. languageTrack is the language tag shown to the user
 * ("und" or empty when unknown).
 */
abstract class BaseTrack(open val id: String?, open val language: String?, open val mimeType: String?) {

    val languageTrack: String?
        get() = language

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as BaseTrack
        return id == other.id && language == other.language && mimeType == other.mimeType
    }

    override fun hashCode(): Int = ((id?.hashCode() ?: 0) * 31 + (language?.hashCode() ?: 0)) * 31 + (mimeType?.hashCode() ?: 0)

    override fun toString(): String = "${javaClass.simpleName}(id=$id, language=$language, mimeType=$mimeType)"
}
