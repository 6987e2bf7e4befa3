/*
 * Lists the string values that identify kinds of link, such as menu, sign-in, account, settings
 * and help targets. Each constant has a distinct value.
 */
package com.evtetec.datg.android.abc.common.constants;

public final class LinkTypeConstants {
    public static final String URL = "url";
    public static final String MENU = "menu";
    public static final String GLOBAL_MENU = "global_menu";
    public static final String CLICK_THROUGH = "clickthrough";
    public static final String SIGN_IN = "sign_in";
    public static final String CREATE_ACCOUNT = "create_account";
    public static final String PROFILE = "profile";
    public static final String MANAGE_ACCOUNT = "manage_account";
    /**
     * This value and MVPD begin with an underscore, unlike the rest, and that prefix is part of
     * the value to match.
     */
    public static final String DEEPLINK_TARGET = "_deeplink";
    public static final String HELP = "help";
    public static final String PROVIDER = "provider";
    public static final String ABOUT = "about";
    public static final String SETTINGS = "settings";
    public static final String DEBUG_SETTINGS = "debug_settings";
    public static final String HOME = "home";
    public static final String MVPD = "_mvpd";
}
