/*
 * Four fixed constants: auto sign-in, header, message and sign out.
 */
package com.evtetec.datg.android.abc.common.extensions;

public enum MvpdProviderValue {
    AUTO_SIGN_IN,
    HEADER,
    MESSAGE,
    SIGN_OUT
}
