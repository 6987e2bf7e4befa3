package com.evtetec.datg.milano.auth.clientless

import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

/**
 * Wrapper for the authentication and registration code.
 */
data class AuthenticationResult(var authentication: Authentication? = null,
                                var registrationCode: RegistrationCode? = null)
