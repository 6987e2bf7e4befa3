package com.evtetec.datg.nebula.config.model

/** The user's TV provider sign-in level, sent to the services as "authlevel". */
enum class AuthLevel(val value: String) {
    UNAUTHENTICATED("0"),
    AUTHENTICATED("1");

    override fun toString(): String = value
}
