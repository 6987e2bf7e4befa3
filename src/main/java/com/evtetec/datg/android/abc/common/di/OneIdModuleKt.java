/*
 * Holds one private string constant, LOGIN_STATUS_STORAGE_FILE, set to a fully qualified class
 * name.
 */
package com.evtetec.datg.android.abc.common.di;

public final class OneIdModuleKt {

    private static final String LOGIN_STATUS_STORAGE_FILE =
            "com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository";
}
