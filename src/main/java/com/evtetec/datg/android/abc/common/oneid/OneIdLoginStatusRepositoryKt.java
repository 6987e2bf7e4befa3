/*
 * Holds one private string constant, "lastLoginStatus", readable only inside this class.
 */
package com.evtetec.datg.android.abc.common.oneid;

public final class OneIdLoginStatusRepositoryKt {
    private static final String LAST_LOGIN_STATUS_KEY = "lastLoginStatus";
}
