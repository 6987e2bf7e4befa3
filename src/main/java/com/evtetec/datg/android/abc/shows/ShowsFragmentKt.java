/*
 * Holds one private int constant, 1, visible only inside this class.
 */
package com.evtetec.datg.android.abc.shows;

public final class ShowsFragmentKt {
    private static final int VIEW_PAGER_OFFSET = 1;
}
