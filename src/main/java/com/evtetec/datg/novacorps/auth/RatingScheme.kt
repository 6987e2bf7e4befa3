package com.evtetec.datg.novacorps.auth

/**
 * The rating system a video's rating belongs to, with the scheme name the authorization resource
 * carries.
 */
enum class RatingScheme(val scheme: String) {
    VCHIP("urn:v-chip"),
    MPAA("urn:mpaa")
}
