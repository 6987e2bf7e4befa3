package com.evtetec.datg.milano.auth.oneid

/**
 * Where the OneId sign-in stands: [Authenticated] (holding the OneId), [NotAuthenticated],
 * [Expired] (the user must sign in again) or [AuthenticatedError].
 */
sealed class OneIdAuthStatus
