package com.evtetec.datg.android.abc.home.hero;

/**
 * Public so that other classes can share the hero description text size.
 */
public final class HomeHeroViewHolderKt {
    /**
     * Text size used for hero descriptions.
     */
    public static final int DESCRIPTION_TEXT_SIZE = 97;
}
