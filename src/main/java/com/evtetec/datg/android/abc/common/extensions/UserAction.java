/*
 * Four event kinds: dialog appear, click, dialog exit and dialog error.
 */
package com.evtetec.datg.android.abc.common.extensions;

public enum UserAction {
    DIALOG_APPEAR,
    CLICK,
    DIALOG_EXIT,
    DIALOG_ERROR
}
