/*
 * OneIdAuthStatus case that holds the Oops error for a failed authentication.
 */
package com.evtetec.datg.milano.auth.oneid

import com.evtetec.datg.groot.Oops

data class AuthenticatedError(val oops: Oops) : OneIdAuthStatus()
