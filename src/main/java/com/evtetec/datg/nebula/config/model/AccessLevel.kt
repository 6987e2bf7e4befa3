package com.evtetec.datg.nebula.config.model

/**
 * Who may watch a piece of content. [ALL] applies to both unauthenticated and authenticated users;
 * GATED/UNGATED are the older spellings the services also send, as names or numbered "1"/"0".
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

    /** The level as the older services and the analytics number it: "1" behind a TV provider, "0" open to all. */
    val level: String
        get() = if (requiresAuthentication) "1" else "0"

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun fromString(value: String?): AccessLevel? =
                when (value) {
                    "0" -> UNGATED
                    "1" -> GATED
                    else -> values().firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) }
                }
    }
}
