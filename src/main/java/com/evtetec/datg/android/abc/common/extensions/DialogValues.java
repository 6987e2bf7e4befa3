/*
 * Four constants for dialog parts: header, message, positive and negative.
 */
package com.evtetec.datg.android.abc.common.extensions;

public enum DialogValues {
    HEADER,
    MESSAGE,
    POSITIVE,
    NEGATIVE
}
