/*
 * Collects the fixed strings sent as analytics labels for screens, clicks, deep links and video
 * start sources, so every sender uses the same text. Most values are short lowercase phrases.
 * ONE_ID_SPLASH_TARGET and SPLASH_SCREEN are both "splash screen", so the value alone cannot tell
 * them apart.
 */
package com.evtetec.datg.android.abc.common.constants;

public final class AnalyticsConstants {

    public static final String FEEDBACK_TEXT_CLICK = "feedback text";

    // One ID Splash Target
    public static final String ONE_ID_SPLASH_TARGET = "splash screen";

    // SPLASH SCREEN
    public static final String SPLASH_SCREEN = "splash screen";
    // deep links
    public static final String TRACK_HOME_DEEP_LINK = "home deep link";
    public static final String TRACK_LIVE_DEEP_LINK = "live deep link";

    // Email screen
    public static final String EMAIL_CLICK = "email";
    // Email confirmation
    public static final String EMAIL_CONFIRM_CLICK = "email confirmation";

    /**
     * Short generic button labels that carry no screen name of their own.
     */
    public static final String SEND_CLICK = "send";
    public static final String BACK_CLICK = "back";

    /**
     * The two update values differ, so optional and forced update prompts are reported as separate
     * labels.
     */
    public static final String PROFILE_START = "start create profile";
    public static final String PROFILE_USERNAME_PAGE = "username page";
    public static final String OPTIONAL_UPDATE_VIEW = "optional update";
    public static final String FORCED_UPDATE_VIEW = "forced update";

    public static final String SPINNER_CLICK = "spinner";
    public static final String SPINNER_ITEM_CLICK = "spinner item";
    public static final String FAVORITES_PICKER = "favorites picker";

    // Video Play Sources
    public static final String VIDEO_START_SOURCE_BROWSE = "browse";
    /**
     * A source value may carry a qualifier after a colon, so "home:hero" and "home" are separate
     * sources, as are "live:schedule" and "live:watch".
     */
    public static final String VIDEO_START_SOURCE_COLLECTION_PAGE = "collection";
    public static final String VIDEO_START_SOURCE_DEEP_LINK = "deeplink";
    public static final String VIDEO_START_SOURCE_HERO = "home:hero";
    public static final String VIDEO_START_SOURCE_HOME = "home";
    public static final String VIDEO_START_SOURCE_LIVE = "live:schedule";
    public static final String VIDEO_START_SOURCE_LIVE_WATCH = "live:watch";
    public static final String VIDEO_START_SOURCE_SHOW_PAGE = "showpage";

    public static final String SIGN_OUT = "sign out";

    public static final String CLOSE_SEARCH = "close";

    public static final String RECOMMENDED_SOURCE = "recommended";

    /**
     * Unlike the other labels, this one is capitalized title text, so any comparison must match it
     * exactly as written.
     */
    public static final String PAGE_LOADING_ERROR_CHROMECAST = "Chromecast Page Loading Error";

    public static final String END_CARD_OPEN_SHOW_CLICK = "open show";
}
