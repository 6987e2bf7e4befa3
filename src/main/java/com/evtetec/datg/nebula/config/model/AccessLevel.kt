package com.evtetec.datg.nebula.config.model

/**
 * Who may watch a piece of content. [ALL] applies to both unauthenticated and authenticated users;
 * GATED/UNGATED are the older spellings the services also send.
 */
enum class AccessLevel(val value: String) {
    ALL("all"),
    UNAUTHENTICATED("unauthenticated"),
    AUTHENTICATED("authenticated"),
    GATED("gated"),
    UNGATED("ungated");

    /** True when content of this level needs a signed-in TV provider. */
    val requiresAuthentication: Boolean
        get() = this == AUTHENTICATED || this == GATED

    /** The level as the services and analytics name it. */
    val level: String
        get() = value

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun fromString(value: String?): AccessLevel? =
                values().firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) }
    }
}
