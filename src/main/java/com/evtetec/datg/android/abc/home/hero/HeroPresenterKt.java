package com.evtetec.datg.android.abc.home.hero;

public final class HeroPresenterKt {
    private static final String HERO_COLOR_TYPE = "primary";

    /**
     * This module name is for analytics tracking of the hero tile carousel items
     */
    private static final String HERO_MODULE_NAME = "home_hero";

    private static final String HERO_THEME_TYPE = "tile_color";
    /**
     * Tag naming the hero presenter in log output, matching its class name.
     */
    private static final String TAG = "HeroPresenter";
}
