/*
 * Integer constants choosing a spacing layout: horizontal, vertical or grid, numbered zero to two.
 */
package com.evtetec.datg.android.abc.utils.decoration;

public final class SpacingItemDecorationKt {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int GRID = 2;
}
