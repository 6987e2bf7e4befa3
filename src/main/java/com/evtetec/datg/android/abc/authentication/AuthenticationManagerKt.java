package com.evtetec.datg.android.abc.authentication;

import com.evtetec.datg.novacorps.auth.NotAuthenticated;

public final class AuthenticationManagerKt {
    private static final String TAG = "AuthenticationManager";
    /**
     * One shared instance, created once when this class loads.
     */
    static final NotAuthenticated NOT_AUTHENTICATED = new NotAuthenticated(null, NotAuthenticated.Reason.NOT_AUTHENTICATED, null, 4, null);
}
