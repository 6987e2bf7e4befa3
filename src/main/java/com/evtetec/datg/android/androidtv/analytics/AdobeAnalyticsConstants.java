/*
 * Holds the fixed strings used as Adobe Analytics keys, page names and sources, so every caller
 * uses the same literal.
 */
package com.evtetec.datg.android.androidtv.analytics;

/*** Defines constant omniture keys for adobe analytics*/
public final class AdobeAnalyticsConstants {

    public static final String OMNITURE_ONE_ID = "One Id";

    public static final String OMNITURE_PLAYLIST = "playlist";
    /**
     * Joins the home and hero values with a colon to form a start-source value.
     */
    public static final String HOME_HERO_START_SOURCE = "home:hero";
    public static final String BROWSE_SHOW_PAGE_NAME = "showpage";
    public static final String OMNITURE_HOME_KEY = "home";
    public static final String OMNITURE_SHOW_DETAILS_KEY = "show details";
    public static final String OMNITURE_SIGN_IN_KEY = "sign in";
    public static final String OMNITURE_SIGN_OUT_KEY = "sign out";
    public static final String OMNITURE_MY_LIST_KEY = "my list";
    public static final String OMNITURE_MVPD_PICKER_KEY = "mvpd picker";
    public static final String OMNITURE_MENU_KEY = "menu";

    public static final String OMNITURE_CANCEL = "cancel";

    public static final String OMNITURE_HERO = "hero";
    /**
     * This value is camel case, unlike the others, so case-sensitive comparisons must use it
     * exactly as written.
     */
    public static final String OMNITURE_SHOWLIST = "showList";
    public static final String OMNITURE_TILEGROUP = "tilegroup";

    /**
     * This differs from OMNITURE_SIGN_IN_KEY: the value has no space.
     */
    public static final String OMNITURE_REBOARD_SIGNIN="signin";
    public static final String OMNITURE_REFRESH="refresh";
}
