package com.evtetec.datg.novacorps.auth

import com.evtetec.datg.novacorps.auth.models.AuthorizationToken

/**
 * The resource may be watched; token is the media token that proves it.
 */
data class Authorized(val token: AuthorizationToken) : AuthorizationStatus()
