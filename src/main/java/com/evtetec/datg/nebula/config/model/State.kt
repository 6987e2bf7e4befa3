package com.evtetec.datg.nebula.config.model

/**
 * State of a scheduled event: before it starts, while it is on air, after it ended.
 */
enum class State {
    PRE, LIVE, POST;

    companion object {
        /** "pre", "live", "post" in any case; anything else is null. */
        @JvmStatic
        fun fromString(value: String?): State? = values().firstOrNull { it.name.equals(value, true) }
    }
}
