package com.evtetec.datg.novacorps.auth

/**
 * Whether the user is signed in with a TV provider: Authenticated or NotAuthenticated.
 */
abstract class AuthenticationStatus
