package com.evtetec.datg.android.abc.home;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HomeFragmentKt {
    static final List<String> SECONDARY_BUTTON_TYPES = CollectionsKt.listOf("hulu", "disneyplus", "espnplus");
    /**
     * Keep this key string unchanged, because stored values are found only by the exact string.
     */
    private static final String EXTRA_APP_BAR_OFFSET = "com.evtetec.datg.android.starlord.home.appBarOffset";
    private static final String PRIMARY_BUTTON_TYPE = "hero";
    private static final String TAG = "HomeFragment";
}
