/*
 * Holds the HTTP status 401 as a private int constant, visible only within this class.
 */
package com.evtetec.datg.android.abc.common.oneid;

public final class OneIdAccessTokenRefresherKt {
    private static final int HTTP_UNAUTHORIZED = 401;
}
