package com.evtetec.datg.novacorps.auth

/**
 * The sign-in status a provider login ended in.
 */
data class AuthStatus(val authenticationStatus: AuthenticationStatus) : AccessEnablerResult()
