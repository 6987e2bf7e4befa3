/*
 * Holds private constants: menu group zero, order one, overlay flag off.
 */
package com.evtetec.datg.android.abc.chromecast;

public final class CastMenuViewKt {

    private static final int MENU_GROUP_ID = 0;
    private static final int ORDER = 1;
    private static final boolean overlayEnabled = false;
}
