/*
 * Holds three private string constants that only this class can read; KEY_WAS_KEYBOARD_UP holds
 * "KEY_KEYBOARD_UP", not its own name.
 */
package com.evtetec.datg.android.abc.search;

public final class SearchFragmentKt {
    private static final String KEY_SHOULD_TRACK_PAGE_VIEW = "shouldTrackPageView";
    private static final String KEY_QUERY = "KEY_QUERY";
    private static final String KEY_WAS_KEYBOARD_UP = "KEY_KEYBOARD_UP";
}
