package com.evtetec.datg.milano.auth

import com.evtetec.datg.novacorps.auth.NotAuthenticated

object Constants {

    /**
     * The status used when nothing else is known: not signed in, for no particular error.
     */
    @JvmField
    val NOT_AUTHENTICATED = NotAuthenticated(null, NotAuthenticated.Reason.NOT_AUTHENTICATED)
}
