/*
 * Screen names kept as static String fields; every value is one CamelCase run with no spaces,
 * unlike many kFFPage values in AppEventConstants.
 */
package co.dorrilia.abc.analytics.tracking;

public class PageView {
    public static String AUTHENTICATE = "MVPDAuthentication";
    public static String TV_PROVIDER = "TVProvider";
    public static String ONE_ID = "OneID";
    public static String HOME = "Home";
    public static String HELP = "Help";
    public static String MENU = "Menu";
    public static String SCHEDULE = "Schedule";
    public static String SETTINGS = "Settings";
    /**
     * Same text as AppEventConstants.kFFPageShowLanding, so either field yields "ShowLanding".
     */
    public static String LANDING = "ShowLanding";
    public static String VOD = "VODPlayer";
    /**
     * Not equal to AppEventConstants.kFFPageLive, which holds "Live"; the two do not compare
     * equal.
     */
    public static String LIVE = "VODLive";
    public static String APP_INFO = "AppInfo";
    public static String PRIVACY_POLICY = "PrivacyPolicy";
    public static String TOU = "TermsOfUse";
    public static String FEEDBACK = "Feedback";
    public static String AD_SETTINGS = "AdChoices";
    public static String PREFERENCES = "Preferences";
    public static String ABOUT_NIELSEN = "AboutNielsen";
}
