/*
 * OneIdAuthStatus case that holds a OneId for the authenticated status.
 */
package com.evtetec.datg.milano.auth.oneid

import com.evtetec.datg.milano.auth.oneid.model.OneId

data class Authenticated(val oneId: OneId) : OneIdAuthStatus()
