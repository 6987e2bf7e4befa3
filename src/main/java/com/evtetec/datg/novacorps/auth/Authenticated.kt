package com.evtetec.datg.novacorps.auth

import com.evtetec.datg.novacorps.auth.models.Authentication

/**
 * Signed in: authentication says with which provider, as which user, until when.
 */
data class Authenticated(val authentication: Authentication) : AuthenticationStatus()
