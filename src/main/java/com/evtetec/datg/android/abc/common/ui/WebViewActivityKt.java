package com.evtetec.datg.android.abc.common.ui;

public final class WebViewActivityKt {

    /**
     * The {@link String} representing the full url to display.
     */
    public static final String EXTRA_URL = "com.evtetec.datg.android.starlord.common.ui.ExtraUrl";

    /**
     * The {@link String} representing the title of the page.
     */
    public static final String EXTRA_TITLE = "com.evtetec.datg.android.starlord.common.ui.ExtraTitle";
}
