/*
 * Catalog of analytics strings (event names, property keys, property values and labels), each
 * exposed as a public static String so callers share one spelling. The same idea often appears in
 * several groups under different spellings; a clip title key, for example, is "Clip Title",
 * "ClipTitle" and "clip_title". Event names such as AMPLITUDE_PAGE_VIEW follow a "Category -
 * Action" pattern, e.g. "Navigation - Page View". Lookups on these values only match when case,
 * spacing and punctuation are identical, so the exact text matters more than the field name.
 */
package co.dorrilia.abc.analytics.tracking;

public class AppEventConstants {
    public static String TAG = "EventLogger";
    /**
     * Keys are human-readable and may contain spaces, e.g. "Trigger Type", so they must be
     * reproduced exactly, including case and spacing.
     */
    public static String kFFAmplitudeTrigger = "Trigger Type";
    public static String kFFAmplitudeType = "Type";

    /**
     * Some page names coincide with PageView values (Home, Menu, Schedule, Settings, ShowLanding,
     * VODPlayer) while others differ, so the two sets cannot be swapped blindly.
     */
    public static String kFFPageAllMovies = "All Movies";
    public static String kFFPageAllShows = "All Shows";
    public static String kFFPageHome = "Home";
    public static String kFFPageMenu = "Menu";
    public static String kFFPageAuth = "MVPD Picker";
    public static String kFFPageOneIdWelcome = "One ID Welcome";
    public static String kFFPageSignUp = "One ID Sign Up";
    public static String kFFPageTVProvider = "One ID TV Provider";
    public static String kFFPageMvpdPrimer = "One ID TV Provider";
    public static String kFFPageMoreProviders = "MVPD More Providers";
    public static String kFFPageMissingOut = "One ID Missing Out";
    /**
     * kFFPageVOD and the three landing pages below are written without spaces, so an exact
     * comparison of kFFPageLiveLanding ("LiveLanding") with kFFAmplitudeLiveLanding ("Live
     * Landing") fails.
     */
    public static String kFFPageVOD = "VODPlayer";
    public static String kFFPageLive = "Live";
    public static String kFFPageLiveStream = "Watch Live";
    public static String kFFPageLiveLanding = "LiveLanding";
    public static String kFFPageMovieLanding = "MovieLanding";
    public static String kFFPageShowLanding = "ShowLanding";
    public static String kFFPageMovie = "Movie";
    public static String kFFPageShow = "Show";
    public static String kFFPageExtras = "Extras";
    public static String kFFPageSearch = "Search";
    public static String kFFPageSchedule = "Schedule";
    public static String kFFPageSettings = "Settings";
    /**
     * Every settings sub-page value starts with "Settings ", so a prefix test on "Settings" picks
     * out kFFPageSettingsSupport through kFFPageSettingsNielsen, plus kFFPageSettings itself.
     */
    public static String kFFPageSettingsSupport = "Settings Support";
    public static String kFFPageSettingsHelp = "Settings Help";
    public static String kFFPageSettingsPref = "Settings App Preferences";
    public static String kFFPageSettingsInfo = "Settings TV Provider Info";
    public static String kFFPageSettingsAdChoices = "Settings Ad Choices";
    public static String kFFPageSettingsPP = "Settings Privacy Policy";
    public static String kFFPageSettingsToU = "Settings Terms Of Use";
    public static String kFFPageSettingsFeedback = "Settings Feedback";
    public static String kFFPageSettingsNonstopTaU = "Settings Nonstop Terms And Conditions";
    public static String kFFPageSettingsNielsen = "Settings About Nielsen";
    public static String kFFPagePromo = "Promo";
    public static String kFFPageNotifications = "Notification";
    public static String kFFPageExternal = "External";
    public static String kFFPageSection = "Section";

    public static String kFFUserAuthState = "Authentication State";
    public static String kFFUserIdMVPD = "MVPD User ID";
    public static String kFFUserAuthMVPD = "Authenticated MVPD";
    public static String kFFReSignIn = "MVPD Sign Back In";
    /**
     * The only field here with a t prefix, and its value is lowerCamelCase rather than spaced
     * title case like its neighbours.
     */
    public static String tOneIdSignIn = "oneIdSignIn";
    /**
     * Holds "Has Authenticated", the same text as BRAZE_USER_ATTRIBUTE_HAS_AUTHENTICATED, so a
     * property written under either field lands on the same name.
     */
    public static String kFFUserHasAuthed = "Has Authenticated";
    public static String kFFCategoryTitle = "Category Title";
    public static String kFFRowTitle = "Row Title";
    public static String kFFRowContext = "Row Context";
    public static String kFFGridContext = "Grid Context";
    public static String kFFItemTitle = "Item Title";
    /**
     * If an index is added through addData(String, int), the map holds it as text, e.g.
     * kFFItemIndex with 2 stores "2"; kFFRowIndex and kFFGridIndex behave the same.
     */
    public static String kFFItemIndex = "Item Index";
    public static String kFFItemType = "Item Type";
    public static String kFFExtraDetail = "ExtraDetail";
    /**
     * Trigger-type values share no common prefix in their text, so they can only be recognised by
     * exact match against these fields.
     */
    public static String kFFOneIdTriggerTypeMenuNonstop = "Menu - Nonstop";
    public static String kFFOneIdTriggerTypeMenu = "Menu";
    public static String kFFOneIdTriggerTypeAskLater = "Ask Later";
    public static String kFFOneIdTriggerTypeEndCard = "End Card Promo";
    public static String kFFOneIdTriggerTypeExistingUser = "Existing User";
    public static String kFFOneIdTriggerTypeRowItem = "Row Item Promo";
    public static String kFFOneIdTriggerTypeSearch = "Search Promo";
    public static String kFFOneIdTriggerTypeNewUser = "New User";
    public static String kFFOneIdTriggerTypeReminder = "Reminder";
    public static String kFFOneIdTriggerTypeWelcome = "Welcome Screen";
    public static String kFFOneIdTriggerTypeSuccess = "One ID Success";
    public static String kFFRowIndex = "Row Index";
    public static String kFFGridIndex = "Grid Index";
    /**
     * kFFAmplitudePage is a key ("Page Name"), whereas the kFFPage fields hold page values; the
     * similar prefixes do not mean the same role.
     */
    public static String kFFAmplitudePage = "Page Name";
    public static String kFFAmplitudeVideoCount = "Visit video count";
    public static String kFFAmplitudeVideoShowCount = "Visit show count";
    public static String kFFAmplitudeVideoType = "Video Type";
    public static String kFFAmplitudeVideoPlayType = "Video Play Type";
    public static String kFFAmplitudeAuthShownFrequency = "Shown Frequency";

    /**
     * The only value in this file that is lowercase and hyphenated.
     */
    public static String kFFAmplitudeTypeUserSelection = "user-selection";
    public static String kFFAmplitudeLiveLanding = "Live Landing";
    public static String kFFAmplitudeAuthAttempt = "Attempt Number";
    public static String kFFAmplitudeAuthMode = "Authentication Mode";

    public static String KOCHAVA_TAG = "KochavaEvent";

    /**
     * The KOCHAVA_, FACEBOOK_ and FIREBASE_ groups name the same content fields in three
     * spellings: spaced title case, joined CamelCase and lowercase snake_case, e.g. "Episode
     * Number", "EpisodeNumber" and "episode_number".
     */
    public static final String KOCHAVA_CONTENT  = "Content";
    public static final String KOCHAVA_CONTENT_TYPE  = "Content Type";
    public static final String KOCHAVA_CLIP_ID = "Clip Id";
    public static final String KOCHAVA_CLIP_TITLE = "Clip Title";
    public static final String KOCHAVA_EPISODE_NUMBER  = "Episode Number";
    public static final String KOCHAVA_EPISODE_TITLE = "Episode Title";
    public static final String KOCHAVA_HAS_MVPD_AUTHENTICATION = "Has MVPD Authentication";
    public static final String KOCHAVA_VIDEO_START = "Video Start";
    public static final String KOCHAVA_VIDEO_COMPLETE = "Video Complete";
    public static final String KOCHAVA_HAS_ONE_ID_AUTHENTICATION = "Has One Id Authentication";

    /**
     * These are the KOCHAVA_ values with spaces removed and Id written as ID, so FACEBOOK_CLIP_ID
     * is "ClipID"; FACEBOOK_CONTENT still equals KOCHAVA_CONTENT because "Content" has no space.
     */
    public static final String FACEBOOK_CONTENT  = "Content";
    public static final String FACEBOOK_CONTENT_TYPE  = "ContentType";
    public static final String FACEBOOK_CLIP_ID = "ClipID";
    public static final String FACEBOOK_CLIP_TITLE = "ClipTitle";
    public static final String FACEBOOK_EPISODE_NUMBER  = "EpisodeNumber";
    public static final String FACEBOOK_EPISODE_TITLE = "EpisodeTitle";
    public static final String FACEBOOK_HAS_MVPD_AUTHENTICATION = "HasMVPDAuthentication";
    public static final String FACEBOOK_VIDEO_START = "VideoStart";
    public static final String FACEBOOK_VIDEO_COMPLETE = "VideoComplete";
    public static final String FACEBOOK_HAS_ONE_ID_AUTHENTICATION = "HasOneIDAuthentication";

    /**
     * Lowercase snake_case keys; FIREBASE_VIDEO_START ("video_start") and FIREBASE_TAG sit further
     * down, after the gated, manual and TV provider keys.
     */
    public static String FIREBASE_CONTENT  = "content";
    public static String FIREBASE_CONTENT_TYPE  = "content_type";
    public static String FIREBASE_CLIP_ID = "clip_id";
    public static String FIREBASE_CLIP_TITLE = "clip_title";
    public static String FIREBASE_EPISODE_NUMBER  = "episode_number";
    public static String FIREBASE_EPISODE_TITLE = "episode_title";

    public static String kFFAmplitudeGated = "Gated";
    public static String kFFAmplitudeManual = "Manual";
    public static String kFFTvProviderExplanation = "TV Provider Explanation";



    public static String FIREBASE_VIDEO_START = "video_start";
    public static String FIREBASE_TAG = "FirebaseEvent";


    public static String FB_TAG = "FacebookEvent";
    /**
     * Uses the same joined style as kFFPageLiveLanding and the other landing page names.
     */
    public static String COLLECTION_VIEW = "CollectionLanding";
    /**
     * The two video event names equal KOCHAVA_VIDEO_START and KOCHAVA_VIDEO_COMPLETE exactly,
     * while BRAZE_EVENT_SHOWS_WATCHED and BRAZE_USER_ATTRIBUTE_AMPLITUDE_ID switch to camelCase
     * and snake_case.
     */
    public static final String BRAZE_EVENT_VIDEO_START = "Video Start";
    public static final String BRAZE_EVENT_VIDEO_COMPLETE = "Video Complete";
    public static final String BRAZE_EVENT_SHOWS_WATCHED = "showsWatched";
    public static final String BRAZE_USER_ATTRIBUTE_HAS_AUTHENTICATED = "Has Authenticated";
    /**
     * Same text as AMPLITUDE_ONEID_AUTHENTICATED, "One ID Has Authenticated", so the two fields
     * are interchangeable by value.
     */
    public static final String BRAZE_USER_ATTRIBUTE_ONE_ID_HAS_AUTHENTICATED = "One ID Has Authenticated";
    public static final String BRAZE_USER_ATTRIBUTE_AMPLITUDE_ID = "amplitude_id";
    /**
     * The hyphenated "VPPO-Clip" and "ShowMS-Clip" differ from the spaced kFFAmplitudeVPPOClip and
     * kFFAmplitudeShowMSClip, so an equality check between those pairs fails, while "Movie",
     * "Episode", "Trailer" and "Live" also appear elsewhere unchanged.
     */
    public static final String BRAZE_PARAMETER_VPPO_CLIP =  "VPPO-Clip";
    public static final String BRAZE_PARAMETER_MOVIE = "Movie";
    public static final String BRAZE_PARAMETER_EPISODE = "Episode";
    public static final String BRAZE_PARAMETER_SHOWMS_CLIP = "ShowMS-Clip";
    public static final String BRAZE_PARAMETER_TRAILER = "Trailer";
    public static final String BRAZE_PARAMETER_LIVE = "Live";

    /**
     * Wording is not derivable from the field name: FINISH_VOD reads "Video completed" whereas
     * STOP_VOD reads "VOD stopped".
     */
    public static String FINISH_VOD = "Video completed";
    public static String START_VOD = "Video started";
    public static String STOP_VOD = "VOD stopped";

    public static String START_LIVE = "Live started";
    public static String STOP_LIVE = "Live stopped";

    public static String LOG_IN = "Authenticated";
    public static String LOG_OUT = "User Logged Out";
    public static String LOG_IN_ERROR = "Failed to Authenticate";

    public static String HOME_VIEW = "Home Screen View";
    public static String MENU_VIEW = "Menu Screen View";
    public static String HELP_OPEN = "Help Screen Opened";
    public static String HELP_CLOSE = "Help Screen Closed";

    public static String ERROR_VOD = "Playback Error";
    public static String AUTH_ERROR = "Authorization Error";
    public static String CRASH = "Crash";

    //AMPLITUDE EVENTS

    //General Navigation
    public static String AMPLITUDE_PAGE_VIEW = "Navigation - Page View";
    /**
     * Navigation events share the "Navigation - " prefix, but AMPLITUDE_RECOMMENDED_SELECT, though
     * placed in this block, uses "Recommended - ".
     */
    public static String AMPLITUDE_HOME_HERO_SELECT = "Navigation - Home Hero Select";
    public static String AMPLITUDE_GRID_ITEM_SELECT = "Navigation - Grid Item Select";
    public static String AMPLITUDE_ROW_ITEM_SELECT = "Navigation - Row Item Select";
    public static String AMPLITUDE_RECOMMENDED_SELECT = "Recommended - Recommended Item Select";
    public static String AMPLITUDE_SEARCH_SELECT = "Navigation - Search Select";
    /**
     * The "Video Viewing - " events here continue with AMPLITUDE_VIDEO_END and
     * AMPLITUDE_VIDEO_COMPLETE further down.
     */
    public static String AMPLITUDE_VIDEO_INIT = "Video Viewing - Video Init";
    public static String AMPLITUDE_VIDEO_START = "Video Viewing - Video Start";
    public static String AMPLITUDE_VIDEO_ORIENTATION_CHANGED = "Video Viewing - Orientation Changed";

    //Amplitude Constants
    public static String kFFAmplitudeHeroID = "Hero ID";
    public static String kFFAmplitudeToOrientation = "To Orientation";

    //ANALYTICS USER PROPERTIES
    public static String AMPLITUDE_ONEID_USER_STATE = "One ID Authentication State";

    //ANALYTICS ID MAPPINGS
    public static String AMPLITUDE_ID_KEY  = "Amplitude ID";
    /**
     * AMPLITUDE_ID_KEY above holds "Amplitude ID", while BRAZE_USER_ATTRIBUTE_AMPLITUDE_ID holds
     * "amplitude_id"; the two differ in case and separator.
     */
    public static String AMPLITUDE_SWID_KEY = "SWID";
    public static String AMPLITUDE_NEWRELIC_KEY = "NewRelic ID";
    public static String AMPLITUDE_PUSH_NOTIFICATIONS_ENABLED = "Push Notifications Enabled";


    //ANALYTICS EVENTS

    //ONEID
    public static String AMPLITUDE_ONEID_AUTHENTICATED = "One ID Has Authenticated";
    /**
     * These five events share the "One ID - " prefix; AMPLITUDE_ONEID_AUTHENTICATED just above
     * does not, as it reads "One ID Has Authenticated".
     */
    public static String AMPLITUDE_ONEID_PROMPT = "One ID - Prompt";
    public static String AMPLITUDE_ONEID_LOGIN_SUCCESS = "One ID - Login Success";
    public static String AMPLITUDE_ONEID_SIGNUP_SUCCESS = "One ID - Sign Up Success";
    public static String AMPLITUDE_ONEID_SIGNOUT = "One ID - Sign Out";
    public static String AMPLITUDE_ONEID_CANCELLED = "One ID - Cancelled";

    //ONEID PROPERTIES
    public static String AMPLITUDE_ONEID_AGE = "Age";
    public static String AMPLITUDE_ONEID_GENDER = "Gender";


    //Amplitude Constants

    public static String kFFAmplitudeUserInit = "User initiated flag";

    //ANALYTICS PARAMETERS
    public static String kFFAmplitudeButtonText = "Button Text";
    public static String kFFAmplitudeQuery = "Query";
    public static String kFFAmplitudeSource = "Source";

    //AD ANALYTICS EVENTS
    public static String AMPLITUDE_AD_BREAK_START = "Ad Viewing - Ad Break Start";
    /**
     * Ad events run from AMPLITUDE_AD_BREAK_START above to AMPLITUDE_AD_CLOSED, all under the "Ad
     * Viewing - " prefix.
     */
    public static String AMPLITUDE_AD_BREAK_COMPLETE = "Ad Viewing - Ad Break Complete";
    public static String AMPLITUDE_AD_CLICK = "Ad Viewing - Ad Click";
    public static String AMPLITUDE_AD_CLOSED = "Ad Viewing - Ad Closed";


    //AD ANALYTICS PARAMETERS
    public static String kFFAmplitudeAdBreakType = "Ad Break Type";
    public static String kFFAmplitudeAdPreroll = "Preroll";
    public static String kFFAmplitudeAdMidroll = "Midroll";
    /**
     * Neither "Ad Break Duration" nor "Ad Duration" names a unit in its text, unlike
     * kFFAmplitudeDurationInSeconds and kFFAmplitudeMinutesPlayback further down.
     */
    public static String kFFAmplitudeAdBreakDuration = "Ad Break Duration";
    public static String kFFAmplitudeAdsViewed = "Ads Viewed";
    public static String kFFAmplitudeAdIndex = "Ad Index";
    public static String kFFAmplitudeAdId = "Ad ID";
    public static String kFFAmplitudeAdDuration = "Ad Duration";

    //PUSH NOTIFICATIONS
    public static String AMPLITUDE_PUSH_PROMPT_SHOWN = "Push Notifications - Push Notifications Prompt Shown";
    /**
     * Push events from AMPLITUDE_PUSH_PROMPT_SHOWN above to AMPLITUDE_PUSH_SYSTEM_DIALOG_DISABLED
     * all begin "Push Notifications - "; AMPLITUDE_PUSH_NOTIFICATIONS_ENABLED has no dash.
     */
    public static String AMPLITUDE_PUSH_SKIPPED = "Push Notifications - Push Notifications Skipped";
    public static String AMPLITUDE_PUSH_SYSTEM_DIALOG_OPENED = "Push Notifications - System Dialog Opened";
    public static String AMPLITUDE_PUSH_SYSTEM_DIALOG_ENABLED = "Push Notifications - System Dialog Enabled";
    public static String AMPLITUDE_PUSH_SYSTEM_DIALOG_DISABLED = "Push Notifications - System Dialog Disabled";

    //NON-STOP HERO
    public static String AMPLITUDE_NONSTOP_HERO_CARD_SHOWN = "Nonstop Hero Card - Hero Card Shown";
    public static String AMPLITUDE_NONSTOP_HERO_CARD_COMPLETE = "Nonstop Hero Card - Hero Card Complete";

    //ANALYTICS PARAMETERS
    public static String kFFAmplitudeEpisode = "Episode";
    /**
     * kFFAmplitudeEpisode holds "Episode", the same text as EVENT_PARAM_EPISODE and
     * BRAZE_PARAMETER_EPISODE.
     */
    public static String kFFAmplitudeContentDuration = "Content Duration";
    public static String kFFAmplitudeTagline = "Tagline";
    public static String kFFAmplitudeStart = "Start";
    /**
     * "MVPD Name" is a different key from kFFUserAuthMVPD ("Authenticated MVPD"), so values stored
     * under one are not found under the other.
     */
    public static String kFFAmplitudeMVPD = "MVPD Name";
    public static String kFFAmplitudeAdBreakIndex = "Ad Break Index";

    //VIDEO ANALYTICS EVENTS
    public static String AMPLITUDE_VIDEO_END = "Video Viewing - Video End";
    /**
     * "Video Viewing - Video Complete" is distinct from BRAZE_EVENT_VIDEO_COMPLETE and
     * KOCHAVA_VIDEO_COMPLETE, which are the bare "Video Complete".
     */
    public static String AMPLITUDE_VIDEO_COMPLETE = "Video Viewing - Video Complete";

    //VIDEO ANALYTICS PARAMETERS
    public static String kFFAmplitudeFullScreen = "Fullscreen Button";
    public static String kFFAmplitudeDuration = "Duration";
    public static String kFFAmplitudeContentId = "Content ID";
    public static String kFFAmplitudeContent = "Content";
    public static String kFFAmplitudePartnerApiId = "Partner API ID";
    public static String kFFAmplitudeEpisodeName = "Episode Name";
    public static String kFFAmplitudeFirebaseDeeplink = "Firebase Deeplink";
    public static String kFFAmplitudeSystemDeeplink = "System Deeplink";
    /**
     * Of the duration keys, only this one and kFFAmplitudeMinutesPlayback name a unit;
     * kFFAmplitudeDuration ("Duration") does not.
     */
    public static String kFFAmplitudeDurationInSeconds = "Duration In Seconds";
    public static String kFFAmplitudeMinutesPlayback = "Minutes In Playback";
    public static String kFFAmplitudeResume = "Resume";

    //VIDEO COMPLETE ANALYTICS PARAMETERS
    public static String kFFAmplitudeEndslate = "End Slate";
    /**
     * kFFAmplitudeTrailer shares "Trailer" with BRAZE_PARAMETER_TRAILER, so the two compare equal.
     */
    public static String kFFAmplitudeTrailer = "Trailer";
    public static String kFFAmplitudeContinuous = "Continuous";
    public static String kFFAmplitudeUpNext = "Up Next";

    //ENDSLATE ANALYTICS EVENTS
    public static String AMPLITUDE_END_SLATE_SHOWN = "End Slate - End Slate Shown";
    /**
     * The three end slate events share the "End Slate - " prefix.
     */
    public static String AMPLITUDE_END_SLATE_COMPLETE = "End Slate - End Slate Complete";
    public static String AMPLITUDE_END_SLATE_CLICK = "End Slate - End Slate Click";

    //AUTH EVENTS
    public static String AMPLITUDE_AUTH_ATTEMPT = "Authentication - Authentication Attempt";
    /**
     * The auth events share the "Authentication - " prefix; AMPLITUDE_AUTH_SHOW reads
     * "Authentication - Prompt Shown".
     */
    public static String AMPLITUDE_AUTH_SUCCESS = "Authentication - Authentication Success";
    public static String AMPLITUDE_AUTH_FAIL = "Authentication - Authentication Fail";
    public static String AMPLITUDE_AUTH_SHOW = "Authentication - Prompt Shown";

    /**
     * Holds "Menu", not "Home", the same text as kFFOneIdTriggerTypeMenu and kFFPageMenu, so the
     * value alone cannot show which field produced it.
     */
    public static String kFFAuthTriggerTypeHome = "Menu";
    public static String kFFAuthTriggerTypeShowLanding = "Show Landing";
    public static String kFFAuthTriggerTypeMovieLanding = "Movie Landing";
    public static String kFFAuthTriggerTypeOnboarding = "Onboarding";
    /**
     * The VOD trigger value is hyphenated, "On-Demand".
     */
    public static String kFFAuthTriggerTypeVOD = "On-Demand";
    public static String kFFAuthTriggerTypeLive = "Live";

    public static String kFFAmplitudeContentType = "Content Type";
    public static String kFFAmplitudeEpisodeTitle = "Episode Title";
    public static String kFFAmplitudeEpisodeNumber = "Episode Number";
    public static String kFFAmplitudeClipTitle = "Clip Title";
    /**
     * "Clip ID" with upper-case ID, whereas KOCHAVA_CLIP_ID is "Clip Id"; the other content keys
     * here match their KOCHAVA_ counterparts letter for letter.
     */
    public static String kFFAmplitudeClipID = "Clip ID";

    //Firebase Params
    public static String EVENT_PARAM_SERIES_TITLE = "Series Title";
    /**
     * These keys use spaced title case like the kFF keys, not the snake_case of the FIREBASE_
     * fields.
     */
    public static String EVENT_PARAM_TITLE = "Title";
    public static String EVENT_PARAM_EPISODE = "Episode";
    public static String EVENT_PARAM_SEASON = "Season";
    public static String EVENT_PARAM_VIDEO_TITLE = "Video Title";


    //Amplitude property values
    public static String AMPLITUDE_CLIENT = "Client";
    public static String AMPLITUDE_CLIENT_TYPE = "Client Type";
    public static String AMPLITUDE_STANDARD = "Standard";
    public static String AMPLITUDE_NONSTOP = "Nonstop";
    /**
     * The only value in this file that contains an ampersand, "Watch & Earn".
     */
    public static String AMPLITUDE_WATCH_AND_EARN = "Watch & Earn";

    //Filtering properties
    public static String kFFAmplitudeClip = "Clip";


    /**
     * Each From key is "From " plus a content key, e.g. kFFAmplitudeFromClipId "From Clip ID"
     * built on kFFAmplitudeClipID "Clip ID"; the strings are spelled out in full rather than
     * concatenated.
     */
    public static String kFFAmplitudeFromContentType = "From Content Type";
    public static String kFFAmplitudeFromEpisodeTitle = "From Episode Title";
    public static String kFFAmplitudeFromClipId = "From Clip ID";
    public static String kFFAmplitudeFromEpisodeNumber = "From Episode Number";
    public static String kFFAmplitudeFromClipTitle = "From Clip Title";
    public static String kFFAmplitudeFromContent = "From Content";
    public static String kFFAmplitudeTriggerContent = "Trigger Content Detail";
    public static String kFFAmplitudeShowStatus = "Show Status";
    /**
     * A separate key from kFFAmplitudeToOrientation ("To Orientation"), so pick one by its exact
     * name.
     */
    public static String kFFAmplitudeOrientation = "Orientation";
    public static String kFFAmplitudePortrait = "Portrait";
    public static String kFFAmplitudeLandscape = "Landscape";

    public static String kFFAmplitudeViewingExperience = "Viewing Experience";
    public static String kFFAmplitudeNewToFreeform = "New To Freeform";
    /**
     * "Playback Mode" is distinct from kFFAmplitudeAuthMode ("Authentication Mode"), although both
     * end in "Mode".
     */
    public static String kFFAmplitudeMode = "Playback Mode";

    public static String kFFAmplitudeMovieName = "Movie Name";

    //ITEM TYPES
    public static String kFFAmplitudeShowMSClip = "ShowMS Clip";
    /**
     * Spaced "VPPO Clip", unlike the hyphenated BRAZE_PARAMETER_VPPO_CLIP; likewise
     * kFFAmplitudeShowMSClip above differs from BRAZE_PARAMETER_SHOWMS_CLIP.
     */
    public static String kFFAmplitudeVPPOClip = "VPPO Clip";
    /**
     * The two button values differ only in their last word, East or West.
     */
    public static String kFFButtonEast = "Freeform East";
    public static String kFFButtonWest = "Freeform West";

}
