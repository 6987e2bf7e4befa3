/*
 * Holds the private strings for the content details screen: four extra keys, two qualified by the
 * package and two bare, an up-sell fragment tag set in a static block, and a background image
 * timeout of 5000.
 */
package com.evtetec.datg.android.abc.details;

public final class ContentDetailsActivityKt {
    private static final String EXTRA_SHOW = "com.evtetec.datg.android.abc.details.ExtraShow";
    private static final String EXTRA_COLLECTION_NAME = "com.evtetec.datg.android.abc.details.ExtraCollectionName";
    private static final String EXTRA_PLAYER_DATA = "EXTRA_PLAYER_DATA";
    private static final String EXTRA_OPEN_ABOUT = "EXTRA_OPEN_ABOUT";
    private static final String UP_SELL_TAG;

    private static final int TIMEOUT_BACKGROUND_IMAGE = 5000;

    static {
        UP_SELL_TAG = "UP_SELL_FRAGMENT";

    }
}
