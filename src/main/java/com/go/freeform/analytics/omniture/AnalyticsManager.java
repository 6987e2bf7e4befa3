/*
 * Builds and sends analytics state and action calls through the Adobe Mobile SDK's Analytics class
 * for page views, clicks, launches, playback, ads, errors, TV-provider sign-in, search and OneID
 * events, and builds a JSON payload for a live cast session. Each public track method fills a
 * HashMap of context keys, often merges maps from getAnalyticsParamsForContent and
 * getAnalyticsParamsForVideo, and passes it to analyticsTrackState or analyticsTrackAction. Those
 * two layer the map over a device, user and session baseline from generateAnalyticDetails and
 * throw if site section levels 3 and 4 are missing. String values go through the concat helpers,
 * which lowercase, join non-empty parts with colons and add the "ff" network prefix. Shared static
 * state is the VideoPlayer stored by setVideoPlayer, and many player and ad calls also read the
 * current feed item from ABCFamily.get(), so both should be current before those events fire.
 */
package com.go.freeform.analytics.omniture;

import android.os.Build;
import android.util.Log;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.utility.Display;

import com.adobe.mobile.Analytics;
import com.amplitude.api.Amplitude;
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer;
import com.evtetec.id.android.DIDSessionConfig;
import com.go.freeform.analytics.telemetry.AdvertiserIdAsyncTask;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaHero;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.player.FFPlayerActivity;
import com.go.freeform.util.FFGlobalData;
import com.newrelic.agent.android.NewRelic;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so call sites use the class directly; the only mutable state is the
 * public ID strings and the stored video player below.
 */
public class AnalyticsManager {

	public static final String TAG = "AnalyticsManager";

	public static String CAMPAIGN_ID = "none";
	/**
	 * setDeviceAdId writes this, and getLiveChromecastAnalytics reads it for the cast payload; the
	 * ad tracking calls read AdvertiserIdAsyncTask.getAdvertisingId() instead of this field.
	 */
	public static String DEVICE_AD_ID = "none";

	/**
	 * toString returns the label, so a constant placed directly in a map or JSON object yields its
	 * label when converted to text, e.g. SOURCE_MANUAL gives "manual"; most callers read .text
	 * explicitly instead.
	 */
	public enum VIDEO_START_SOURCE {
		SOURCE_RECOMMENDED("recommended"),
		SOURCE_MANUAL("manual");
		private final String text;

		VIDEO_START_SOURCE(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Labels sent as video_play_type. START_TYPE_NONE carries the empty string, which the concat
	 * helpers would skip as an empty part.
	 */
	public enum VIDEO_PLAY_TYPES {
		START_TYPE_AUTO("auto"),
		START_TYPE_CONTINUOUS("continuous"),
		START_TYPE_MID_CARD_CLICK("mid card click"),
		START_TYPE_END_CARD_CLICK("end card click"),
		START_TYPE_END_SLATE_CLICK("end-slate click"),
		START_TYPE_GENERAL_CLICK("general click"),
		START_TYPE_USER_INITIATED("user-initiated"),
		START_TYPE_DEEPLINK("deeplink"),
		START_TYPE_NONE("");

		private final String text;

		VIDEO_PLAY_TYPES(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	// CLOSED CAPTIONS
	public static final String CAPTIONS = "close captions";
	/**
	 * Labels that become the last segment of link names, e.g. concat(VIDEO, LIVE_START) gives
	 * "ff:video:live start"; spaces survive because concat does not replace them, only concatDash
	 * does.
	 */
	public static final String CLOSE = "close";
	public static final String FULL_SCREEN = "full screen";
	public static final String PLAY = "play";
	public static final String PAUSE = "pause";
	public static final String LIVE_START = "live start";
	public static final String VIDEO_START = "video start";
	public static final String VIDEO_RESUME = "video resume";
	public static final String VIDEO_END = "video end";
	public static final String LIVE_SWITCH = "live switch";
	public static final String SEEK_START = "seek start";
	public static final String SEEK_END = "seek end";
	public static final String FAST_FORWARD = "fast forward";
	public static final String FAST_REWIND = "fast rewind";
	public static final String AD = "ad";
	public static final String ERROR = "error";
	public static final String VIDEO = "video";
	public static final String VIDEO_AD = "video ad";
	/**
	 * Sent as global_spec_version in every baseline map built by generateAnalyticDetails.
	 */
	public static final String GLOBAL_OMNITURE_SPEC = "1.13";
	/**
	 * Values for the "event" key; several calls join two with a comma into one value, e.g. EVENT_1
	 * + "," + EVENT_14 gives "event1,event14".
	 */
	public static final String EVENT_1 = "event1";
	public static final String EVENT_2 = "event2";
	public static final String EVENT_5 = "event5";
	public static final String EVENT_6 = "event6";
	public static final String EVENT_7 = "event7";
	public static final String EVENT_8 = "event8";
	public static final String EVENT_9 = "event9";
	public static final String EVENT_10 = "event10";
	public static final String EVENT_11 = "event11";
	public static final String EVENT_13 = "event13";
	public static final String EVENT_14 = "event14";
	public static final String EVENT_15 = "event15";
	public static final String EVENT_16 = "event16";
	public static final String EVENT_17 = "event17";
	public static final String EVENT_19 = "event19";
	public static final String EVENT_20 = "event20";
	public static final String EVENT_21 = "event21";
	public static final String EVENT_22 = "event22";
	public static final String EVENT_23 = "event23";
	public static final String EVENT_24 = "event24";
	public static final String EVENT_25 = "event25";
	public static final String EVENT_26 = "event26";
	public static final String EVENT_27 = "event27";
	public static final String EVENT_28 = "event28";
	public static final String EVENT_29 = "event29";
	public static final String EVENT_30 = "event30";
	public static final String EVENT_31 = "event31";
	public static final String EVENT_32 = "event32";
	public static final String EVENT_33 = "event33";
	public static final String EVENT_34 = "event34";
	public static final String EVENT_35 = "event35";
	public static final String EVENT_44 = "event44";
	public static final String EVENT_46 = "event46";
	public static final String EVENT_47 = "event47";
	public static final String EVENT_48 = "event48";
	public static final String EVENT_49 = "event49";
	public static final String EVENT_50 = "event50";
	public static final String EVENT_51 = "event51";
	public static final String EVENT_52 = "event52";
	public static final String EVENT_53 = "event53";
	public static final String EVENT_54 = "event54";
	public static final String EVENT_55 = "event55";
	public static final String EVENT_56 = "event56";
	public static final String EVENT_58 = "event58";
	public static final String EVENT_61 = "event61";
	public static final String EVENT_62 = "event62";
	public static final String EVENT_63 = "event63";
	public static final String EVENT_64 = "event64";
	public static final String EVENT_65 = "event65";
	public static final String EVENT_66 = "event66";
	public static final String EVENT_70 = "event70";
	public static final String EVENT_71 = "event71";
	public static final String EVENT_72 = "event72";
	public static final String EVENT_74 = "event74";
	public static final String EVENT_75 = "event75";
	public static final String EVENT_76 = "event76";
	public static final String EVENT_77 = "event77";
	public static final String EVENT_78 = "event78";
	public static final String EVENT_80 = "event80";
	public static final String EVENT_81 = "event81";
	public static final String EVENT_82 = "event82";
	public static final String EVENT_90 = "event90";
	public static final String EVENT_91 = "event91";
	public static final String EVENT_92 = "event92";
	public static final String EVENT_93 = "event93";
	public static final String EVENT_121 = "event121";
	/**
	 * Baseline values: the display outlet switches to the cast value while FFCastManager.isCasting
	 * is true, and the device type follows Display.isTablet().
	 */
	public static final String DISPLAY_OUTLET_NATIVE = "native";
	public static final String DISPLAY_OUTLET_CHROMECAST = "chromecast";
	public static final String DEVICE_TYPE_TABLET = "tablet";
	public static final String DEVICE_TYPE_PHONE = "phone";
	public static final String PLATFORM_ANDROID = "android";
	/**
	 * Network prefix that concat puts before each joined name unless the first part already starts
	 * with exactly these two lowercase characters; it is also the fallback result when every part
	 * is empty.
	 */
	public static final String VIDEO_NETWORK = "ff";
	public static final String CONTENT_LANGUAJE_EN = "en";
	// LIVE
	public static final String live_stream_name = "live_stream_name";
	// ONEID
	public static final String ONEID = "oneid";
	public static final String ONEID_SIGN_OUT = "oneid sign out";
	public static final String ONEID_SIGN_IN = "oneid sign in initiation";
	public static final String ONEID_REGISTRATION_SUCCESS = "oneid registration success";
	public static final String ONEID_REGISTRATION = "oneid registration initiation";
	public static final String ONEID_LOGIN_SUCCESS = "oneid login success";
	public static final String ONEID_LOGIN_CONFIRMATION = "oneid login confirmation";

	// LIVE TIME ZONE
	public static final String live_timezone = "timezone";
	/**
	 * Context data keys. Entries a caller puts under any of these keys override the baseline value
	 * of the same key, because caller maps are merged after the baseline.
	 */
	private static final String app_version = "app_version";
	private static final String global_spec_version = "global_spec_version";
	private static final String campaign_id = "campaign_id";
	private static final String site_differentiator = "site_differentiator";
	private static final String site_section_level2 = "site_section_level2";
	private static final String site_section_level3 = "site_section_level3";
	private static final String site_section_level4 = "site_section_level4";
	public static final String device_ad_id = "device_ad_id";
	public static final String ad_break_number = "ad_break_number";
	public static final String ad_instance_number = "ad_instance_number";
	public static final String ad_id = "ad_id";
	public static final String ad_rendition_id = "ad_rendition_id";
	private static final String media_display_outlet = "media_display_outlet";
	public static final String video_genre = "video_genre";
	public static final String video_air_date = "video_air_date";
	public static final String video_episode_release_date = "video_episode_release_date";
	public static final String video_id_code = "video_id_code";
	public static final String content_lock_flag = "content_lock_flag";
	public static final String video_content_type = "video_content_type";
	private static final String collection_name = "collection_name";
	public static final String digital_flag = "digital_flag";
	public static final String video_play_type = "video_play_type";
	private static final String swid = "swid";
	public static final String video_start_source = "video_start_source";
	public static final String authenticated_user_flag = "authenticated_user_flag";
	public static final String registered_user_flag = "registered_user_flag";
	public static final String connection_type = "connection_type";
	public static final String VIDEO_TYPE_SF = "sf";
	public static final String VIDEO_TYPE_LF = "lf";
	public static final String VIDEO_TYPE_LIVE = "live";
	public static final String mvpd = "mvpd";
	public static final String selected_mvpd_id = "selected_mvpd_id";
	public static final String mvpd_user_id = "mvpd_user_id";
	private static final String content_play_duration = "content_play_duration";
	private static final String cposition = "cposition";
	private static final String section_page = "section_page";
	private static final String position_number = "position_number";
	private static final String module_position_number = "module_position_number";
	private static final String video_episode_length = "video_episode_length";
	private static final String video_episode_title = "video_episode_title";
	private static final String cta_text = "cta_text";
	private static final String event = "event";
	private static final String ch = "ch";
	private static final String pageName = "pageName";
	private static final String lnk_o = "lnk_o";
	private static final String linkName = "linkName";
	private static final String linkType = "linkType";
	private static final String page_name_custom = "page_name_custom";
	private static final String link_name_custom = "link_name_custom";
	private static final String is_live_flag = "is_live_flag";
	public static final String playlist_name = "playlist_name";
	private static final String playlist_position_number = "playlist_position_number";
	private static final String video_show_name = "video_show_name";
	private static final String video_daypart = "video_daypart";
	private static final String video_track_code = "video_track_code";
	private static final String video_network = "video_network";
	private static final String video_prefix = "video_prefix";
	public static final String video_binge_play_count = "video_binge_play_count";
	private static final String continuous_play_from_to = "continuous_play_from_to";
	private static final String video_season_number = "video_season_number";
	private static final String video_episode_number = "video_episode_number";
	private static final String content_language = "content_language";
	private static final String search_keyword = "search_keyword";
	public static final String NONE = "none";
	private static final String video_asset_id = "video_asset_id";
	private static final String affiliate_id = "affiliate_id";
	private static final String device = "device";
	private static final String device_type = "device_type";
	private static final String device_version = "device_version";
	private static final String platform = "platform";
	private static final String os_version = "os_version";
	private static final String orientation = "orientation";
	private static final String error_code = "error_code";
	private static final String app_name = "app_name";
	public static final String oneid_clientid = "oneid_clientid";
	public static final String session_id = "session_id";

	/**
	 * Player whose current video supplies digital flag, daypart, show prefix and playlist title
	 * for video and ad events; it stays in place until setVideoPlayer replaces it, and while null
	 * the player fields are sent as "none".
	 */
	private static VideoPlayer _videoPlayer;

	public static synchronized void setDeviceAdId(String device_ad_id_val) {
		// Synchronized on the class object; null or empty input stores NONE, so after this call
		// the field is never null.
		DEVICE_AD_ID = null == device_ad_id_val || device_ad_id_val.equalsIgnoreCase("") ? NONE : device_ad_id_val;
	}

	// ANALYTICS functions

	public static String concatNone(String STR1) {
		// Single-part form: null or "" gives "none", anything else is lowercased, e.g. "Drama"
		// gives "drama".
		return concatNone(STR1, null).toLowerCase();
	}

	public static String concatNone(String STR1, String STR2) {
		return concatNone(STR1, STR2, null).toLowerCase();
	}

	public static String concatNone(String STR1, String STR2, String STR3) {
		// Returns "none" only when all three parts are null or empty; otherwise the non-empty
		// parts are joined by colons and lowercased, skipping gaps, e.g. ("A", null, "B") gives
		// "a:b".
		if ((STR1 == null || STR1.equalsIgnoreCase(""))
			&& (STR2 == null || STR2.equalsIgnoreCase(""))
			&& (STR3 == null || STR3.equalsIgnoreCase(""))) {
			return NONE;
		} else {
			return concatSimple(concatSimple(STR1, STR2), STR3).toLowerCase();
		}
	}

	/**
	 * The shorter concat forms pad with null and delegate to the four-part form, which already
	 * lowercases its result.
	 */
	private static String concat(String STR1) {
		return concat(STR1, null).toLowerCase();
	}

	private static String concat(String STR1, String STR2) {
		return concat(STR1, STR2, null).toLowerCase();
	}

	private static String concat(String STR1, String STR2, String STR3) {
		return concat(STR1, STR2, STR3, null);
	}

	/**
	 * Builds a lowercase colon-joined name with the network prefix. The loop counts the positions
	 * 0 and 1 where STR1 matches "ff" exactly, case-sensitive, so only a STR1 that begins with
	 * lowercase "ff" skips the prefix; a null, shorter or uppercase "FF" start gets it.
	 */
	private static String concat(String STR1, String STR2, String STR3, String STR4) {
		int i = 0;
		int cantiCaracteres = 0;
		String valor = NONE;
		String siteName = VIDEO_NETWORK;
		cantiCaracteres = siteName.length();
		int equal = 0;
		// prefix with the network name unless STR1 already starts with it
		for (i = 0; i < cantiCaracteres; i++) {
			if (STR1 != null && i < STR1.length() && STR1.charAt(i) == siteName.charAt(i)) {
				equal++;
			}
		}
		// Prefix branch: concat("Video", "Play") gives "ff:video:play"; concat(null, "x") gives
		// "ff:x" because only STR1 is tested; all parts empty gives just "ff".
		if (equal != siteName.length()) {
			if ((STR1 == null || STR1.equalsIgnoreCase(""))
				&& (STR2 == null || STR2.equalsIgnoreCase(""))
				&& (STR3 == null || STR3.equalsIgnoreCase(""))
				&& (STR4 == null || STR4.equalsIgnoreCase(""))) {
				valor = siteName;
			} else {
				valor = siteName
						+ ":"
						+ concatSimple(concatSimple(STR1, STR2), STR3, STR4);
			}
		} else {
			// No-prefix branch: STR1 already starts with "ff", so concat("ffvideo", "a") gives
			// "ffvideo:a" with nothing added in front.
			if ((STR1 == null || STR1.equalsIgnoreCase(""))
				&& (STR2 == null || STR2.equalsIgnoreCase(""))
				&& (STR3 == null || STR3.equalsIgnoreCase(""))
				&& (STR4 == null || STR4.equalsIgnoreCase(""))) {
				valor = siteName;
			} else {
				valor = concatSimple(concatSimple(STR1, STR2), STR3, STR4);
			}
		}
		return valor.toLowerCase();
	}

	/**
	 * Same as concat except spaces become dashes after joining, e.g. concatDash("Show Detail")
	 * goes "ff:show detail" then "ff:show-detail".
	 */
	public static String concatDash(String STR1) {
		return concatDash(STR1, null);
	}

	private static String concatDash(String STR1, String STR2) {
		return concatDash(STR1, STR2, null);
	}

	private static String concatDash(String STR1, String STR2, String STR3) {
		String val = concat(STR1, STR2, STR3);
		val = val.replace(" ", "-");
		return val;
	}

	public static String removeNonAlphanumericCharacters(String STR1) {
		if (STR1 == null || STR1.equalsIgnoreCase("")) {
			return "";
		}
		// \W removes every character that is not a letter, digit or underscore, spaces and dashes
		// included, and keeps the case: "My Show 2!" gives "MyShow2"; null or empty gives "".
		return STR1.replaceAll("[\\W]", "");
	}

	public static String nameFormater(String STR1) {
		if (STR1 == null || STR1.equalsIgnoreCase("")) {
			return "";
		}
		// Keeps only ASCII letters, digits and spaces, collapses runs of spaces, turns each space
		// into a dash and lowercases: "Hello,  World 2" gives "hello-world-2". Tabs and newlines
		// are deleted by the first step, not dashed, and a leading or trailing space becomes a
		// leading or trailing dash.
		return STR1.replaceAll("[^0-9a-zA-Z ]", "")
				.replaceAll("[\\p{Space}]+", " ").replaceAll(" ", "-")
				.toLowerCase();
	}

	public static String concatSimple(String STR1, String STR2, String STR3, String STR4) {
		// Folds left through the two-part form, so empty parts in any position are skipped without
		// doubled colons.
		return concatSimple(concatSimple(STR1, STR2), STR3, STR4).toLowerCase();
	}

	public static String concatSimple(String STR1, String STR2, String STR3) {
		return concatSimple(concatSimple(STR1, STR2), STR3).toLowerCase();
	}

	/**
	 * Adds a colon only when both sides are non-empty; with an empty STR1 the result is STR2
	 * alone, so no leading colon appears: (null, "B") gives "b", ("A", "") gives "a", (null, null)
	 * gives "". Unlike concat it adds no prefix and unlike concatNone it never returns "none".
	 */
	public static String concatSimple(String STR1, String STR2) {
		String val = "";
		if (STR1 != null && !STR1.equalsIgnoreCase("")) {
			val += STR1;
		} else {
			if (STR2 != null && !STR2.equalsIgnoreCase("")) {
				return STR2.toLowerCase();
			} else {
				return "";
			}
		}
		if (STR2 != null && !STR2.equalsIgnoreCase("")) {
			val += ":" + STR2;
		}
		return val.toLowerCase();
	}

	/**
	 * Null or content that is neither an FFMovie nor an FFVideo gets "none".
	 */
	private static String getTrackCodeForVideo(FFContent content) {
		if (content == null) {
			return NONE;
		}
		// Checked before FFVideo, so an FFMovie always gets this fixed code.
		if (content instanceof FFMovie) {
			return "ep101";
		}

		if (content instanceof FFVideo) {
			// DecimalFormat("00") pads the episode number to at least two digits without cutting
			// longer ones: season 3 episode 7 gives "ep307", episode 12 gives "ep312", episode 112
			// gives "ep3112"; the season number is appended unpadded.
			DecimalFormat formatEpNumberTo2Digits = new DecimalFormat("00");

			FFVideo episode = ((FFVideo) content);
			String seriesEpNumberTwoDigits = formatEpNumberTo2Digits.format(episode.num);
			return "ep" + episode.getSeasonNum() + seriesEpNumberTwoDigits;
		}

		return NONE;
	}

	private static String getOneIdClientId() {
		if (!FFGlobalData.get().getOneIdSession().isLoggedIn()) {
			return NONE;
		}

		// Logged-out users get "none". When logged in and both the client id and environment are
		// non-empty the value is "<clientId>-<env>"; otherwise the fixed default string below is
		// returned. generateAnalyticDetails lowercases whichever result comes back.
		if (DIDSessionConfig.getClientId() != null && !DIDSessionConfig.getClientId().isEmpty()
				&& DIDSessionConfig.getEnv() != null && !DIDSessionConfig.getEnv().isEmpty()) {

			return DIDSessionConfig.getClientId() + "-" + DIDSessionConfig.getEnv();
		}

		//default client id
		return "ONEID-CLIENT-ID-PLACEHOLDER";
	}

	/**
	 * Expects non-null content with non-null type and name. "sf"/"lf" does not start with "ff", so
	 * the prefix is added and the network appears twice: a long-form season 1 episode 1 named
	 * "Pilot Episode" gives "ff:lf:ff:<device name>:ep101:pilot-episode".
	 */
	public static String getVideoAssetId(FFVideo content) {
		return concat((content.getType().equalsIgnoreCase("shortform") ? VIDEO_TYPE_SF : VIDEO_TYPE_LF),
				VIDEO_NETWORK, ABCFamily.get().getDeviceDetails().deviceName,
				concatSimple(getTrackCodeForVideo(content),
						concatNone(nameFormater(content.getName().toLowerCase()))
				)
		);
	}

	/**
	 * Strips ASCII punctuation and whitespace and lowercases; unlike nameFormater, empty input
	 * gives "none": "The Pilot, Part 1" gives "thepilotpart1".
	 */
	private static String removeSpace(String STR1) {
		if (STR1 == null || STR1.equalsIgnoreCase("")) {
			return NONE;
		}
		return STR1.replaceAll("[\\p{Punct}\\p{Space}]", "").toLowerCase();
	}

	/**
	 * Baseline context for every state and action call, rebuilt on each call so it reflects the
	 * current casting state, orientation, network type, TV-provider sign-in, OneID login and
	 * telemetry session. Callers' maps are merged on top, so any key here can be overridden. For
	 * section "Home", site_section_level2 is "ff:home".
	 */
	private static HashMap<String, Object> generateAnalyticDetails(
			String section) {
		HashMap<String, Object> details = new HashMap<String, Object>();
		// TELEMETRY device data
		details.put(device, (Build.MANUFACTURER.toLowerCase() + " " + Build.MODEL.toLowerCase()));
		// Device type follows Display.isTablet(); the device entry just above joins
		// Build.MANUFACTURER and Build.MODEL, lowercased, with a space.
		details.put(device_type, Display.isTablet() ? DEVICE_TYPE_TABLET : DEVICE_TYPE_PHONE);
		details.put(device_version, ABCFamily.get().getDeviceDetails().deviceVersion);
		details.put(platform, PLATFORM_ANDROID);
		details.put(os_version, android.os.Build.VERSION.RELEASE.toLowerCase());
		details.put(video_network, VIDEO_NETWORK);
		//ONE ID
		details.put(oneid_clientid, getOneIdClientId().toLowerCase());
		details.put(app_name, VIDEO_NETWORK);
		// The app version value is a literal here rather than read from the installed package.
		details.put(app_version, "6.0.2");
		details.put(global_spec_version, GLOBAL_OMNITURE_SPEC);
		details.put(campaign_id, NONE);
		// site_differentiator is "ff:apps" and site_section_level2 is the prefixed section name.
		details.put(site_differentiator, concat("apps"));
		// section level two
		details.put(site_section_level2, concat(section));
		// output
		details.put(media_display_outlet,
				FFCastManager.isCasting ? DISPLAY_OUTLET_CHROMECAST : DISPLAY_OUTLET_NATIVE);
		details.put(orientation, Display.getOrientationString());
		// Missing SWID, provider name or MVPD user id are sent as "none"; present values are
		// lowercased by concatNone.
		details.put(swid, concatNone(ABCFamily.get().getActiveUserSWID()));
		details.put(mvpd, concatNone(MvpdAuthUtility.getProviderName()));
		details.put(mvpd_user_id, concatNone(MvpdAuthUtility.getMui()));
		details.put(connection_type, InternetUtility.getNetworkType());
		// Both flags are put as Boolean objects, not strings.
		details.put(authenticated_user_flag, MvpdAuthUtility.isAuthenticated());
		details.put(registered_user_flag, FFGlobalData.get().getOneIdSession().isLoggedIn());
		//session id
		details.put(session_id, TelemetryManager.getInstance().getSessionId());
		return details;
	}

	public static void analyticsTrackState(String section,
										   HashMap properties) {
		analyticsTrackState(section, properties, NONE);
	}

	/**
	 * The map is built fresh per call, so a caller's map is not modified here.
	 */
	public static void analyticsTrackState(String section,
										   HashMap properties, String secctionLevel3) {
		HashMap<String, Object> details = generateAnalyticDetails(section);
		// override default details
		if (properties != null) {
			// putAll runs after the baseline, so caller entries replace baseline entries that
			// share a key.
			details.putAll(properties);
		}
		// check site section level 3 & 4
		if (!details.containsKey(site_section_level3)
				|| !details.containsKey(site_section_level4)) {
			// This check throws rather than logging, so every caller must supply both level keys;
			// containsKey passes a key whose value is null.
			throw new RuntimeException("Analytics call:" + section
					+ "must implement site section level 3 & 4!");
		}
		Log.i(TAG, "Tracking State: " + section + " ~ P: "
				+ details.get(site_section_level4));
		// track state
		if (secctionLevel3 != null && secctionLevel3 != NONE && secctionLevel3 != "" && !secctionLevel3.equalsIgnoreCase("")) {
			Analytics.trackState(concat(secctionLevel3, section), details);
		} else {
			Analytics.trackState(concat(section), details);
		}
	}

	/**
	 * linkType is set before the caller's map is merged, so a caller may override it. Like the
	 * state call it throws if level 3 or 4 is absent; the action name is concat(section), e.g.
	 * "video" gives "ff:video", and the full map is logged at info level.
	 */
	public static void analyticsTrackAction(String section, HashMap properties) {
		HashMap<String, Object> details = generateAnalyticDetails(section);
		details.put(linkType, lnk_o);
		// override default details
		if (properties != null) {
			details.putAll(properties);
		}
		// check site section level 3 & 4
		if (!details.containsKey(site_section_level3)
				|| !details.containsKey(site_section_level4)) {
			throw new RuntimeException("Analytics call:16842797must implement site section level 3 & 4!");
		}
		Log.i(TAG, "Tracking Action: " + section + " ~ P: "
				+ details.toString());
		// track action
		Analytics.trackAction(concat(section), details);
	}

	/**
	 * Stored for all later video and ad events; pass null to make their player fields fall back to
	 * "none".
	 */
	public static void setVideoPlayer(VideoPlayer video) {
		_videoPlayer = video;
	}

	private static HashMap<String, Object> getAnalyticsParamsForVideo(VideoPlayer vPlayer) {
		return getAnalyticsParamsForVideo(vPlayer, false, false);
	}

	/**
	 * Either exclude flag drops playlist_name; here the two flags have the same effect. With a
	 * player and video, getVideo().getShow() is expected to be non-null; with no player or no
	 * video every field is "none".
	 */
	private static HashMap<String, Object> getAnalyticsParamsForVideo(VideoPlayer vPlayer, boolean excludePlaylistName, boolean excludePlaylist) {
		HashMap<String, Object> analyticsMap = new HashMap<>();

		if (vPlayer != null && vPlayer.getVideo() != null) {
			analyticsMap.put(digital_flag, vPlayer.getVideo().isDigitalOnly());
			// A null daypart or show prefix becomes "none"; the playlist name is the player's
			// title.
			analyticsMap.put(video_daypart, vPlayer.getVideo().getShow().getDaypart() != null ? vPlayer.getVideo().getShow().getDaypart() : NONE);
			analyticsMap.put(video_prefix, vPlayer.getVideo().getShow().getShowPrefix() != null ? vPlayer.getVideo().getShow().getShowPrefix() : NONE);
			if (!excludePlaylistName && !excludePlaylist) {
				analyticsMap.put(playlist_name, vPlayer.getTitle() != null ? vPlayer.getTitle() : NONE);
			}
		} else {
			analyticsMap.put(digital_flag, NONE);
			analyticsMap.put(video_daypart, NONE);
			analyticsMap.put(video_prefix, NONE);
			if (!excludePlaylistName && !excludePlaylist) {
				analyticsMap.put(playlist_name, NONE);
			}
		}

		return analyticsMap;
	}

	private static HashMap<String, Object> getAnalyticsParamsForContent(FFContent content) {
		return getAnalyticsParamsForContent(content, false, false);
	}

	/**
	 * Null gives an empty map so putAll adds nothing.
	 */
	private static HashMap<String, Object> getAnalyticsParamsForContent(FFStormIdeaLive contentLiveStorm) {
		HashMap<String, Object> analyticsMap = new HashMap<>();
		if (contentLiveStorm == null) {
			return analyticsMap;
		}
		// Live entries are reported as gated, live, long-form content, and every descriptive field
		// is "none" because no episode data is read.
		analyticsMap.put(content_lock_flag, true);
		analyticsMap.put(video_id_code, NONE);
		analyticsMap.put(video_track_code, NONE);

		analyticsMap.put(is_live_flag, true);

		analyticsMap.put(video_content_type, VIDEO_TYPE_LF);

		analyticsMap.put(video_air_date, NONE);
		analyticsMap.put(video_episode_release_date, NONE);
		analyticsMap.put(video_episode_title, NONE);
		analyticsMap.put(video_episode_length, NONE);
		analyticsMap.put(video_show_name, NONE);
		analyticsMap.put(collection_name, NONE);

		return analyticsMap;
	}

	/**
	 * Null gives an empty map. Shows, movies and videos get language, genre, show name and prefix;
	 * collections get only collection_name. FFVideo values are then added and replace the show
	 * name and prefix. Either exclude flag keeps collection_name and playlist_name out, so values
	 * the caller set earlier survive its putAll.
	 */
	private static HashMap<String, Object> getAnalyticsParamsForContent(FFContent content, boolean excludeCollectionName, boolean excludeCollection) {
		HashMap<String, Object> analyticsMap = new HashMap<>();
		if (null == content) {
			return analyticsMap;
		}

		// Show or movies
		if (content.isShow() || content.isMovie() || content instanceof FFVideo) {
			analyticsMap.put(content_language, CONTENT_LANGUAJE_EN);

			// Movies always get "movies"; other content gets the lowercased genre or "none".
			analyticsMap.put(video_genre, content.isMovie() ? "movies" : concatNone(content.genre));
			// nameFormater adds dashes that the outer call then deletes: a show named "Pilot Show"
			// gives "pilot-show" then "pilotshow"; no usable name gives "none".
			analyticsMap.put(video_show_name, removeNonAlphanumericCharacters(contentNameNone(content)));
			analyticsMap.put(video_prefix, concatNone(content.prefix));
			if (!excludeCollectionName && !excludeCollection) {
				analyticsMap.put(collection_name, NONE);
				analyticsMap.put(playlist_name, NONE);
			}
		} else if (content instanceof FFCollection) {
			if (!excludeCollectionName && !excludeCollection) {
				// Collections send their lowercased name, or "none" when it is empty.
				analyticsMap.put(collection_name, concatNone(content.name));
			}
		}

		if (content instanceof FFVideo) {
			FFVideo c = (FFVideo) content;
			// boolean
			analyticsMap.put(content_lock_flag, c.isGated());

			// The lock flag just above comes from isGated(); video_id_code is the lowercased
			// partner API id or "none".
			analyticsMap.put(video_id_code, concatNone(c.partner_api_id));

			// Same code format as described in getTrackCodeForVideo, e.g. "ep307".
			analyticsMap.put(video_track_code, getTrackCodeForVideo(c));

			analyticsMap.put(is_live_flag, false);

			// Expects a non-null type; only "shortform", compared case-insensitively, gives "sf".
			analyticsMap.put(video_content_type, c.getType().equalsIgnoreCase("shortform") ? "sf" : "lf");

			// Missing dates become "none"; present dates are lowercased.
			analyticsMap.put(video_air_date, concatNone(c.getStringAirDate()));
			analyticsMap.put(video_episode_release_date, concatNone(c.getStringAvaildate()));
			// removeSpace strips punctuation and spaces, so "The Pilot, Part 1" gives
			// "thepilotpart1"; an empty name gives "none" through removeSpace.
			analyticsMap.put(video_episode_title, removeNonAlphanumericCharacters(concatNone(removeSpace(c.getName()))));
			// The cast binds to duration before the multiply, so a fractional duration is
			// truncated first: 42.7 gives 42 then 42000.
			analyticsMap.put(video_episode_length, (int) c.duration * 1000);

			// full episode
			analyticsMap.put(video_show_name, removeNonAlphanumericCharacters(c.showTitle != null ? nameFormater(c.showTitle) : contentNameNone(content)));
			// The show name just above prefers showTitle, formatted and then stripped of dashes,
			// over contentNameNone; the prefix repeats what the show branch wrote.
			analyticsMap.put(video_prefix, concatNone(content.prefix));

			if (!excludeCollectionName && !excludeCollection) {
				analyticsMap.put(collection_name, NONE);
			}
		}

		return analyticsMap;
	}

	/**
	 * Turns the empty result of contentName into "none".
	 */
	private static String contentNameNone(FFContent content) {
		String nameContent = contentName(content);
		return null == nameContent || nameContent.equalsIgnoreCase("") ? NONE : nameContent;
	}

	private static String contentName(FFContent content) {
		if (null == content) {
			return "";
		}
		// Episodes use their show's name when present; an episode without one falls through to the
		// movie and show checks. Movies use their own name even if null, which nameFormater turns
		// into "". Any other content yields "".
		String nameContent = "";
		// Episode
		if (content instanceof FFEpisode &&
				((FFEpisode) content).show != null &&
				((FFEpisode) content).show.name != null &&
				!((FFEpisode) content).show.name.equalsIgnoreCase("")) {
			nameContent = ((FFEpisode) content).show.name;
		} else if (content.isMovie()) {
			nameContent = content.name;
		} else if ((content instanceof FFShow || content.isShow()) &&
				content.name != null &&
				!content.name.equalsIgnoreCase("")) {
			nameContent = content.name;
		}
		return nameFormater(nameContent);
	}

	// HELPER functions

	// Launch  Events
	private static void trackLaunch(HashMap<String, Object> properties) {
		// All five name fields default to "ff:launch" and the caller's map is merged afterwards,
		// so it can replace any of them. The action is sent with section "launch", so its name and
		// level 2 are both "ff:launch".
		HashMap<String, Object> details = new HashMap<String, Object>();
		details.put(linkName, VIDEO_NETWORK + ":" + "launch");
		details.put(ch, VIDEO_NETWORK + ":" + "launch");
		details.put(site_section_level3, VIDEO_NETWORK + ":" + "launch");
		details.put(site_section_level4, VIDEO_NETWORK + ":" + "launch");
		details.put(link_name_custom, VIDEO_NETWORK + ":" + "launch");
		// properties override
		if (properties != null) {
			details.putAll(properties);
		}
		// tracking action
		analyticsTrackAction("launch", details);
	}


	/**
	 * A first launch sends "event21,event121"; later launches send "event21".
	 */
	public static void trackAppLaunch() {
		HashMap<String, Object> properties = new HashMap<>();
		String _event = EVENT_21;
		if (ABCFamily.get().isFirstLaunch()) {
			_event += "," + EVENT_121;
		}
		properties.put(event, _event);
		trackLaunch(properties);
	}

	/**
	 * Deep-link launch without content details.
	 */
	public static void trackAppLaunchDeeplink() {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(event, EVENT_22);
		trackLaunch(properties);
	}

	/**
	 * Unwraps the feed item's content; a null item falls back to the content-free deep-link event.
	 */
	@Deprecated()
	public static void trackAppLaunchDeeplink(FFFeedItem item) {
		if (item != null) {
			trackAppLaunchDeeplink(item.content);
		} else {
			trackAppLaunchDeeplink();
		}
	}

	/**
	 * Content fields are merged into the launch properties; null content sends only event22 with
	 * the launch defaults.
	 */
	public static void trackAppLaunchDeeplink(FFContent content) {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(event, EVENT_22);
		if (content != null) {
			properties.putAll(getAnalyticsParamsForContent(content));
		}
		trackLaunch(properties);
	}

	public static void trackPageAppeared(String section) {
		trackPageAppeared(section, null);
	}

	public static void trackPageAppeared(String section, String detail) {
		trackPageAppeared(section, detail, null);
	}

	/**
	 * Passes a null page, so the page-level parts are skipped by concat.
	 */
	public static void trackPageAppeared(FFContent content, String section, String detail) {
		trackPageAppeared(content, section, detail, null);
	}

	/**
	 * For ("Home", "Featured", null): page_name_custom, level 3 and level 4 are "ff:home:featured"
	 * and the state name is "ff:home".
	 */
	public static void trackPageAppeared(String section, String detail, String page) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(ch, concat(section));
		properties.put(page_name_custom, concat(section, detail, page));
		properties.put(section_page, NONE);
		properties.put(site_section_level3, concat(section, detail));
		properties.put(site_section_level4, concat(section, detail, page));

		// Evaluated only when section is "Collection", and then detail must be non-null because
		// toLowerCase is called on it; detail "Movies" sets collection_name to "movies".
		if (section.equalsIgnoreCase("Collection")
				&& (detail.toLowerCase().equalsIgnoreCase("movies")
				|| detail.toLowerCase().equalsIgnoreCase("shows"))) {
			properties.put(collection_name, detail.toLowerCase());
			properties.put(playlist_name, NONE);
		}
		// track state
		analyticsTrackState(section, properties);
	}

	/**
	 * Chosen over the FFContent overload when the argument's static type is FFVideo; level 4 has
	 * no page part and content fields come from the video.
	 */
	public static void trackPageAppeared(FFVideo content, String section, String detail) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(ch, concat(section));
		properties.put(page_name_custom, concat(section, detail));
		properties.put(section_page, NONE);
		properties.put(site_section_level3, concat(section, detail));
		properties.put(site_section_level4, concat(section, detail));

		properties.putAll(getAnalyticsParamsForContent(content));

		// track state
		analyticsTrackState(section, properties);
	}

	/**
	 * detail feeds only page_name_custom; levels 3 and 4 use the fixed "show detail" segment, e.g.
	 * ("Movies", "x", "cast") gives level 4 "ff:movies:show detail:cast".
	 */
	public static void trackMoviePageAppeared(String section, String detail, String page) {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(ch, concat(section));
		properties.put(page_name_custom, concat(section, detail, page));
		properties.put(section_page, NONE);
		properties.put(site_section_level3, concat(section, "show detail"));
		properties.put(site_section_level4, concat(section, "show detail", page));
		// track state
		analyticsTrackState(section, properties);
	}

	/**
	 * content must be non-null. The page joins the section in the first name, e.g. section "Shows"
	 * with page "episodes" gives "ff:shows:episodes". The content prefix sits after the section in
	 * page_name_custom and is passed as the state's level-3 name. excludeCollection keeps the
	 * content map from writing playlist_name, so the "none" set just before it stays.
	 */
	public static void trackPageAppeared(FFContent content, String section, String detail, String page) {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(ch, concat(section, page));
		properties.put(page_name_custom, concat(section, content.prefix != null ? content.prefix : "", detail, page));
		properties.put(section_page, NONE);
		properties.put(site_section_level3, concat(section, "show detail"));
		properties.put(site_section_level4, concat(section, "show detail", page));

		properties.put(playlist_name, NONE);
		properties.putAll(getAnalyticsParamsForContent(content, false, true));

		// track state
		analyticsTrackState(section, properties, content.prefix != null ? content.prefix : "");
	}

	/**
	 * An empty title sends nothing. A position of -1 is sent as "none"; ("Home", "Settings", 2)
	 * gives linkName "ff:home:settings" and position "2".
	 */
	public static void trackSimpleClick(String section, String title, int position) {
		if (title == null || title.equalsIgnoreCase("")) {
			return;
		}
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat(section, title));
		properties.put(ch, concat(section));
		properties.put(cta_text, concatNone(title));
		properties.put(module_position_number, NONE);
		properties.put(link_name_custom, concat(section, title));
		properties.put(site_section_level3, concat(section));
		properties.put(site_section_level4, concat(section));
		properties.put(section_page, NONE);
		//placement value
		properties.put(position_number, position == -1 ? NONE : String.valueOf(position));
		analyticsTrackAction(section, properties);
	}

	/**
	 * Same empty-title guard, then the position is reported as "none".
	 */
	public static void trackSimpleClick(String section, String title) {
		if (title == null || title.equalsIgnoreCase("")) {
			return;
		} else {
			trackSimpleClick(section, title, -1);
		}
	}


	/**
	 * hero must be non-null. concatSimple adds no network prefix, so ("Home", a hero titled "Big
	 * Night") gives "home:hero:big night"; cta_text keeps the title's original case and the
	 * position is sent even when -1.
	 */
	public static void trackHeroSimpleClick(String section, FFStormIdeaHero hero, int position) {
		if (hero.getTitle() == null || hero.getTitle().equalsIgnoreCase("")) {
			return;
		}
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concatSimple(section, "hero", hero.getTitle()));
		properties.put(ch, concat(section));
		properties.put(cta_text, hero.getTitle());

		properties.put(position_number, String.valueOf(position));
		properties.put(module_position_number, NONE);
		properties.put(link_name_custom, concatSimple(section, "hero", hero.getTitle()));
		properties.put(site_section_level3, concat(section));
		properties.put(site_section_level4, concat(section));
		properties.put(section_page, NONE);
		analyticsTrackAction(section, properties);
	}


	// Actions

	public static void trackShowSelectedClick(FFFeedItem content,
											  String section, String category, int position, String collectionName) {
		// A null feed item passes null content; the overload needs non-null content once category
		// is non-empty, since it reads content.prefix.
		trackShowSelectedClick(content != null ? content.content : null, section, category, position, collectionName);
	}

	/**
	 * An empty category sends nothing. A null prefix is skipped, so ("Home", no prefix, "Drama")
	 * gives "ff:home:drama". The content map is merged last and writes collection_name for shows,
	 * movies, videos and collections, replacing the caller's collectionName in those cases.
	 */
	public static void trackShowSelectedClick(FFContent content,
											  String section, String category, int position, String collectionName) {
		if (category == null || category.equalsIgnoreCase("")) {
			return;
		}
		HashMap<String, Object> properties = new HashMap<String, Object>();

		properties.put(linkName, concat(section, (content.prefix != null ? content.prefix : ""), category));
		properties.put(ch, concat(section));
		properties.put(cta_text, concatNone(category));

		properties.put(position_number, String.valueOf(position));
		properties.put(module_position_number, NONE);
		properties.put(link_name_custom, concat(section, (content.prefix != null ? content.prefix : ""), category.toLowerCase()));
		properties.put(site_section_level3, concat(section));
		properties.put(site_section_level4, concat(section));
		properties.put(section_page, section.toLowerCase());
		properties.put(collection_name, collectionName);
		properties.putAll(getAnalyticsParamsForContent(content));
		analyticsTrackAction(section, properties);
	}

	public static void trackVideoSelectedClick(FFFeedItem content,
											   String section, String category, int position, String collectionName) {
		// Only feed items whose content is an FFVideo are tracked; anything else sends nothing.
		if (content != null && content.content instanceof FFVideo) {
			FFVideo feedItem = (FFVideo) content.content;
			trackVideoSelectedClick(feedItem, section, category, position);
		}
	}

	/**
	 * An empty category sends nothing; content must be non-null because its prefix and gated flag
	 * are read.
	 */
	public static void trackVideoSelectedClick(FFVideo content, String section, String category,
											   int position) {
		if (category == null || category.equalsIgnoreCase("")) {
			return;
		}
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(linkName, concat(section, content.prefix != null ? content.prefix : "", category));
		properties.put(ch, concat(section));
		properties.put(cta_text, concatNone(category));

		properties.put(content_lock_flag, content.isGated());

		properties.put(position_number, String.valueOf(position));
		properties.put(module_position_number, NONE);
		properties.put(link_name_custom, concat(section, content.prefix != null ? content.prefix : "", category));
		properties.put(site_section_level3, concat(section));
		properties.put(site_section_level4, concat(section));
		properties.put(section_page, NONE);
		properties.putAll(getAnalyticsParamsForContent(content));

		// Merged after the content map, so the player's playlist title replaces the content map's
		// "none" and the player's show prefix replaces the content prefix.
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer));

		// Reapplied last so the content's own prefix wins over the prefix taken from the player's
		// show.
		properties.put(video_prefix, concatNone(content.prefix));
		analyticsTrackAction(section, properties);
	}

	// PLAYER functions

	// LIVE

	public static void trackLiveStreamStart(String liveStreamName, String playTypeStr) {
		// Sends "event1,event15" with the plain "manual" start source. No content or player maps
		// are merged, so playlist_name stays "ff:video" and the stream name is sent as given.
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(linkName, concat(VIDEO, LIVE_START));
		properties.put(ch, concat(VIDEO));
		properties.put(event, EVENT_1 + "," + EVENT_15);
		properties.put(is_live_flag, true);
		properties.put(live_stream_name, liveStreamName);
		properties.put(video_content_type, VIDEO_TYPE_LF);
		properties.put(video_play_type, playTypeStr);
		properties.put(video_start_source, VIDEO_START_SOURCE.SOURCE_MANUAL.text);
		properties.put(link_name_custom, concat(VIDEO, LIVE_START));
		properties.put(site_section_level3, concat(VIDEO));
		properties.put(site_section_level4, concat(VIDEO));
		properties.put(collection_name, NONE);
		properties.put(playlist_name, concat(VIDEO));
		analyticsTrackAction(VIDEO, properties);
	}


	// PLAYERS
	public static void trackVOD(int streamPosition,
								int currentPLayerPosition,
								int bingeCount) {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(ch, concat(VIDEO));

		String linkNameStr = "";
		// A player position of 0 counts as a fresh start ("event1,event14", "ff:video:video
		// start"); any other position counts as a resume ("event1,event13", "ff:video:video
		// resume").
		if (currentPLayerPosition == 0) {
			properties.put(event, EVENT_1 + "," + EVENT_14);
			linkNameStr = concat(VIDEO, VIDEO_START);
		} else {
			properties.put(event, EVENT_1 + "," + EVENT_13);
			linkNameStr = concat(VIDEO, VIDEO_RESUME);
		}
		// Uses the play type last stored on FFPlayerActivity, falling back to the general-click
		// enum constant when it is null.
		properties.put(video_play_type, FFPlayerActivity.videoPlayType != null ?
				FFPlayerActivity.videoPlayType : VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
		// concat prefixes the label, so the start source is "ff:video:manual".
		properties.put(video_start_source, concat(VIDEO, VIDEO_START_SOURCE.SOURCE_MANUAL.text));
		properties.put(linkName, linkNameStr);
		properties.put(link_name_custom, linkNameStr);
		properties.put(site_section_level3, concat(VIDEO));
		properties.put(site_section_level4, concat(VIDEO));
		properties.put(playlist_name, concat(VIDEO));
		// The stream position is sent as given, while the player position is integer-divided from
		// milliseconds to whole seconds: 95500 gives "95".
		properties.put(content_play_duration, String.valueOf(streamPosition));
		properties.put(cposition, String.valueOf((currentPLayerPosition / 1000)));

		// The content map and then the player map are merged after this; the player map always
		// writes playlist_name, so the "ff:video" value above is replaced by the player's title or
		// "none".
		properties.put(video_binge_play_count, String.valueOf(bingeCount));
		// content params
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// video params
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer));
		analyticsTrackAction(VIDEO, properties);
	}

	public static void trackPlayerClick(String key,
										int streamPosition,
										int currentPLayerPosition,
										int bingeCount
	) {
		trackPlayerClick(key, streamPosition, currentPLayerPosition, bingeCount, null);
	}

	public static void trackPlayerClick(String key,
										int streamPosition,
										int currentPLayerPosition,
										int bingeCount,
										FFStormIdeaLive live
	) {
		// A null or empty key sends nothing; the key becomes the cta text and the last segment of
		// the link name, e.g. "pause" gives "ff:video:pause".
		if (key == null || key.equalsIgnoreCase("")) {
			return;
		}
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(linkName, concat(VIDEO, key));
		properties.put(ch, concat(VIDEO));
		properties.put(video_play_type, FFPlayerActivity.videoPlayType != null ?
				FFPlayerActivity.videoPlayType : VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
		properties.put(video_start_source, concat(VIDEO, VIDEO_START_SOURCE.SOURCE_MANUAL.text));
		properties.put(cta_text, key);
		properties.put(link_name_custom, concat(VIDEO, key));
		properties.put(site_section_level3, concat(VIDEO));
		properties.put(site_section_level4, concat(VIDEO));
		properties.put(playlist_name, concat(VIDEO));
		// position
		properties.put(content_play_duration, String.valueOf(streamPosition));
		properties.put(cposition, String.valueOf((currentPLayerPosition / 1000)));

		properties.put(video_binge_play_count, String.valueOf(bingeCount));
		// content params
		if (live == null) {
			// Without a live item, content fields come from the current feed item; with one, the
			// fixed live values from the FFStormIdeaLive overload are used instead.
			properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		} else {
			properties.putAll(getAnalyticsParamsForContent(live));
		}
		// video params
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer));

		analyticsTrackAction(VIDEO, properties);
	}

	public static void trackPlayerQuartile(int quartile,
										   int streamPosition,
										   int currentPLayerPosition,
										   int bingeCount) {
		HashMap<String, Object> properties = new HashMap<>();
		String keyEvent = "";
		String keyValue = "";
		// Only 1, 2 and 3 map to partial milestones; any other value, including 0, 4 or a negative
		// number, reports "100 complete" with event11.
		switch (quartile) {
			case 1:
				keyValue = "25 complete";
				keyEvent = EVENT_8;
				break;
			case 2:
				keyValue = "50 complete";
				keyEvent = EVENT_9;
				break;
			case 3:
				keyValue = "75 complete";
				keyEvent = EVENT_10;
				break;
			default:
				keyValue = "100 complete";
				keyEvent = EVENT_11;
				break;
		}
		properties.put(linkName, concat(VIDEO, keyValue));
		properties.put(ch, concat(VIDEO));
		properties.put(event, keyEvent);
		properties.put(video_play_type, FFPlayerActivity.videoPlayType != null ?
				FFPlayerActivity.videoPlayType : VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
		properties.put(video_start_source, concat(VIDEO, VIDEO_START_SOURCE.SOURCE_MANUAL.text));
		properties.put(link_name_custom, concat(VIDEO, keyValue));
		properties.put(site_section_level3, concat(VIDEO));
		properties.put(site_section_level4, concat(VIDEO));
		properties.put(playlist_name, concat(VIDEO));
		// position
		properties.put(content_play_duration, String.valueOf(streamPosition));
		properties.put(cposition, String.valueOf((currentPLayerPosition / 1000)));

		properties.put(video_binge_play_count, String.valueOf(bingeCount));
		// content params
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// video params
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer));
		analyticsTrackAction(VIDEO, properties);
	}

	// LIVE

	public static void trackLiveStreamSwitch(String liveProgram) {
		// Sends event44 with the live flag set; no content or player maps are merged.
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(linkName, concat(VIDEO, LIVE_SWITCH));
		properties.put(ch, concat(VIDEO));
		properties.put(event, EVENT_44);
		properties.put(is_live_flag, true);
		properties.put(video_content_type, VIDEO_TYPE_LF);
		properties.put(link_name_custom, concat(VIDEO, LIVE_SWITCH));
		properties.put(site_section_level3, concat(VIDEO));
		properties.put(site_section_level4, concat(VIDEO));

		properties.put(live_stream_name, liveProgram);

		// The same liveProgram value is placed under both live_stream_name and the timezone key.
		properties.put(live_timezone, liveProgram);
		analyticsTrackAction(VIDEO, properties);
	}

	/**
	 * Ad pod start sends event24 with the break number as an Integer and the advertiser id read at
	 * call time.
	 */
	public static void trackAdPodStart(int adBreakNumber) {
		HashMap<String, Object> properties = new HashMap<>();
		// event
		properties.put(linkName, concat(VIDEO_AD, ("ad pod start")));
		properties.put(ch, concat(VIDEO_AD));
		properties.put(event, EVENT_24);
		properties.put(ad_break_number, adBreakNumber);
		properties.put(device_ad_id, AdvertiserIdAsyncTask.getAdvertisingId());
		properties.put(video_play_type, FFPlayerActivity.videoPlayType != null ?
				FFPlayerActivity.videoPlayType : VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
		properties.put(video_start_source, concat(VIDEO_AD, VIDEO_START_SOURCE.SOURCE_MANUAL.text));

		properties.put(link_name_custom, concat(VIDEO_AD, ("ad pod start")));
		properties.put(site_section_level3, concat(VIDEO_AD));
		properties.put(site_section_level4, concat(VIDEO_AD));

		// Both exclude flags are set, so neither map writes collection_name or playlist_name for
		// ad events; the remaining content and player fields are included.
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem(), true, false));
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer, true, false));
		analyticsTrackAction(VIDEO_AD, properties);
	}

	/**
	 * Mirrors trackAdPodStart with event25 and the "ad pod end" label.
	 */
	public static void trackAdPodEnd(int adBreakNumber) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		// event
		properties.put(linkName, concat(VIDEO_AD, ("ad pod end")));
		properties.put(ch, concat(VIDEO_AD));
		properties.put(event, EVENT_25);
		properties.put(ad_break_number, adBreakNumber);
		properties.put(device_ad_id, AdvertiserIdAsyncTask.getAdvertisingId());
		properties.put(video_play_type, FFPlayerActivity.videoPlayType != null ?
				FFPlayerActivity.videoPlayType : VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
		properties.put(video_start_source, concat(VIDEO_AD, VIDEO_START_SOURCE.SOURCE_MANUAL.text));

		properties.put(link_name_custom, concat(VIDEO_AD, ("ad pod end")));
		properties.put(site_section_level3, concat(VIDEO_AD));
		properties.put(site_section_level4, concat(VIDEO_AD));

		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem(), true, false));
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer, true, false));
		analyticsTrackAction(VIDEO_AD, properties);
	}

	/**
	 * Ad start sends event26 with break, instance, ad and rendition ids plus the same content and
	 * player fields as the pod events.
	 */
	public static void trackAdStart(int adBreakNumber, int adInstanceNumber, String renditionId, String adId) {
		HashMap<String, Object> properties = new HashMap<>();
		// event
		properties.put(linkName, concat(VIDEO_AD, ("ad start")));
		properties.put(ch, concat(VIDEO_AD));
		properties.put(event, EVENT_26);
		properties.put(ad_break_number, adBreakNumber);
		// Shifts the instance number down by one and clamps at zero: 1 gives 0, 3 gives 2, 0 or
		// negative gives 0.
		properties.put(ad_instance_number, adInstanceNumber - 1 < 0 ? 0 : adInstanceNumber - 1);
		properties.put(ad_id, adId);
		// A null or empty rendition id is sent as "none"; ad_id is sent as given, even if null.
		properties.put(ad_rendition_id, null == renditionId || renditionId.isEmpty() ? NONE : renditionId);
		properties.put(device_ad_id, AdvertiserIdAsyncTask.getAdvertisingId());
		properties.put(video_play_type, FFPlayerActivity.videoPlayType != null ?
				FFPlayerActivity.videoPlayType : VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
		properties.put(video_start_source, concat(VIDEO_AD, VIDEO_START_SOURCE.SOURCE_MANUAL.text));

		properties.put(link_name_custom, concat(VIDEO_AD, ("ad start")));
		properties.put(site_section_level3, concat(VIDEO_AD));
		properties.put(site_section_level4, concat(VIDEO_AD));
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem(), true, false));
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer, true, false));
		analyticsTrackAction(VIDEO_AD, properties);
	}

	/**
	 * Mirrors trackAdStart with event27 and the "ad end" label.
	 */
	public static void trackAdEnd(int adBreakNumber, int adInstanceNumber, String renditionId, String adId) {
		HashMap<String, Object> properties = new HashMap<>();
		// event
		properties.put(linkName, concat(VIDEO_AD, ("ad end")));
		properties.put(ch, concat(VIDEO_AD));
		properties.put(event, EVENT_27);
		properties.put(ad_break_number, adBreakNumber);
		properties.put(ad_instance_number, adInstanceNumber - 1 < 0 ? 0 : adInstanceNumber - 1);
		properties.put(ad_id, adId);
		properties.put(ad_rendition_id, null == renditionId || renditionId.isEmpty() ? NONE : renditionId);
		properties.put(device_ad_id, AdvertiserIdAsyncTask.getAdvertisingId());
		properties.put(video_play_type, FFPlayerActivity.videoPlayType != null ?
				FFPlayerActivity.videoPlayType : VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
		properties.put(video_start_source, concat(VIDEO_AD, VIDEO_START_SOURCE.SOURCE_MANUAL.text));

		properties.put(link_name_custom, concat(VIDEO_AD, ("ad end")));
		properties.put(site_section_level3, concat(VIDEO_AD));
		properties.put(site_section_level4, concat(VIDEO_AD));
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem(), true, false));
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer, true, false));
		analyticsTrackAction(VIDEO_AD, properties);
	}

	/**
	 * Returns "none" unless both arguments are FFVideo instances, then delegates to the FFVideo
	 * overload.
	 */
	public static String getContinousPlayString(FFContent firstContent, FFContent secondContent) {
		if (firstContent == null || secondContent == null || !(firstContent instanceof FFVideo) || !(secondContent instanceof FFVideo)) {
			return NONE;
		}
		return getContinousPlayString((FFVideo) firstContent, (FFVideo) secondContent);
	}

	public static String getContinousPlayString(FFVideo firstVideo, FFVideo secondVideo) {

		if (firstVideo == null || secondVideo == null) {
			return NONE;
		}

		// Each side uses its showTitle when non-empty, else its name, and a null result becomes
		// "".
		String showName = firstVideo.showTitle != null && !firstVideo.showTitle.isEmpty() ? firstVideo.showTitle : firstVideo.name;
		String secondShowName = secondVideo.showTitle != null && !secondVideo.showTitle.isEmpty() ? secondVideo.showTitle : secondVideo.name;

		if (showName == null) {
			showName = "";
		}
		if (secondShowName == null) {
			secondShowName = "";
		}

		// The f fields hold the second video and the t fields the first: first "Show A" s1e2 id
		// 111, second "Show B" s2e5 id 222 gives "f[show b]:f[ep205]:f[222]:t[show
		// a]:t[ep102]:t[111]"; a null partner id prints as "null".
		return String.format(Locale.US, "f[%1$s]:f[%2$s]:f[%3$s]:t[%4$s]:t[%5$s]:t[%6$s]",
				secondShowName.toLowerCase(),
				getTrackCodeForVideo(secondVideo),
				secondVideo.partner_api_id,

				showName.toLowerCase(),
				getTrackCodeForVideo(firstVideo),
				firstVideo.partner_api_id
		);
	}


	/**
	 * State call with event17; the video passed in is compared with the current feed item to build
	 * the continuous-play string.
	 */
	public static void trackEndslateAppeared(
			FFVideo video,
			String videoPlayType,
			String videoStartSource,
			long streamPosition,
			long currentPLayerPosition,
			int bingeCount) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(ch, concat(VIDEO));
		properties.put(event, EVENT_17);
		properties.put(video_play_type, videoPlayType);
		properties.put(page_name_custom, concat(VIDEO, "end card"));
		properties.put(site_section_level3, concat(VIDEO, "end card"));
		properties.put(site_section_level4, concat(VIDEO, "end card"));
		// The start source carries the end-card context, e.g. source "manual" gives "ff:video:end
		// card:manual".
		properties.put(video_start_source, concat(VIDEO, "end card", videoStartSource));
		properties.put(continuous_play_from_to, getContinousPlayString(video, ABCFamily.get().getAnalyticsFeedItem()));
		properties.put(content_play_duration, streamPosition);
		properties.put(cposition, currentPLayerPosition);
		properties.put(video_binge_play_count, bingeCount);
		// The content map is merged after the player map, so for a show, movie or video feed item
		// its playlist_name "none" replaces the player's title.
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer));
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// track state
		analyticsTrackState(VIDEO, properties);
	}

	public static void trackEndslateContentSelect(
			FFVideo video,
			int position,
			String videoPlayType,
			String videoStartSource,
			long streamPosition,
			long currentPLayerPosition,
			int bingeCount) {
		// Sends event16 for a chosen end-card item; positions and durations come from the caller.
		HashMap<String, Object> properties = new HashMap<>();
		// contentName gives the formatted show name for an episode or movie; a plain video with no
		// show name gives "", which concat skips, leaving "ff:video:end card".
		properties.put(linkName, concat(VIDEO, "end card", contentName(video)));
		properties.put(ch, concat(VIDEO));
		properties.put(event, EVENT_16);
		properties.put(video_play_type, videoPlayType);

		properties.put(cta_text, contentName(video));
		properties.put(position_number, String.valueOf(position));
		properties.put(module_position_number, NONE);
		properties.put(link_name_custom, concat(VIDEO, "end card", contentName(video)));
		properties.put(site_section_level3, concat(VIDEO, "end card"));
		properties.put(site_section_level4, concat(VIDEO, "end card"));
		properties.put(continuous_play_from_to, getContinousPlayString(video, ABCFamily.get().getAnalyticsFeedItem()));
		properties.put(content_play_duration, streamPosition);
		// The player position is integer-divided by 1000 here, e.g. 61000 gives 61, while the
		// stream position is passed through.
		properties.put(cposition, currentPLayerPosition / 1000);
		properties.put(video_binge_play_count, bingeCount);
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer));
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// track action
		analyticsTrackAction(VIDEO, properties);
	}

	public static void trackEndslateClicked(
			String name,
			VIDEO_PLAY_TYPES videoPlayType,
			long streamPosition,
			long currentPLayerPosition,
			int bingeCount) {
		// Sends event16 for a named end-card button; no content or player maps are merged, and the
		// name also ends level 4.
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(linkName, concat(VIDEO, "end card", name));
		properties.put(ch, concat(VIDEO));
		properties.put(event, EVENT_16);
		properties.put(video_play_type, videoPlayType);
		properties.put(cta_text, concatNone(name));
		properties.put(position_number, NONE);
		properties.put(module_position_number, NONE);
		properties.put(link_name_custom, concat(VIDEO, "end card", name));
		properties.put(site_section_level3, concat(VIDEO, "end card"));
		properties.put(site_section_level4, concat(VIDEO, "end card", name));
		properties.put(continuous_play_from_to, NONE);
		properties.put(content_play_duration, streamPosition);
		properties.put(cposition, currentPLayerPosition);
		properties.put(video_binge_play_count, bingeCount);
		// track action
		analyticsTrackAction(VIDEO, properties);
	}

	/**
	 * Sends event29 when the end-card countdown runs out; content fields are merged last, as in
	 * trackEndslateAppeared.
	 */
	public static void trackEndslateCountdownFinish(
			FFVideo video,
			String videoPlayType,
			String videoStartSource,
			long streamPosition,
			long currentPLayerPosition,
			int bingeCount) {
		HashMap<String, Object> properties = new HashMap<String, Object>();

		properties.put(linkName, concat(VIDEO, "end card", "final countdown"));
		properties.put(ch, concat(VIDEO));
		properties.put(event, EVENT_29);
		properties.put(video_play_type, videoPlayType);

		properties.put(link_name_custom, concat(VIDEO, "end card", "final countdown"));
		properties.put(site_section_level3, concat(VIDEO, "end card"));
		properties.put(site_section_level4, concat(VIDEO, "end card"));
		properties.put(continuous_play_from_to, getContinousPlayString(video, ABCFamily.get().getAnalyticsFeedItem()));
		properties.put(content_play_duration, streamPosition);
		properties.put(cposition, currentPLayerPosition / 1000);
		properties.put(video_binge_play_count, bingeCount);
		properties.putAll(getAnalyticsParamsForVideo(_videoPlayer));
		// content params
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// track action
		analyticsTrackAction(VIDEO, properties);
	}

	/**
	 * State call named "ff:error" with event2; a missing error code becomes "none" and the start
	 * source is "ff:video:error:manual". Only the content map is merged, not the player map.
	 */
	public static void trackVideoError(
			String errorCode,
			AnalyticsManager.VIDEO_PLAY_TYPES videoPlayType,
			long streamPosition,
			long currentPLayerPosition,
			int bingeCount) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(ch, concat(VIDEO, ERROR));
		properties.put(event, EVENT_2);
		properties.put(error_code, concatNone(errorCode));

		properties.put(video_play_type, videoPlayType);
		properties.put(video_start_source, concat(VIDEO, ERROR, VIDEO_START_SOURCE.SOURCE_MANUAL.text));

		properties.put(page_name_custom, concat(VIDEO, ERROR));
		properties.put(site_section_level3, concat(VIDEO, ERROR));
		properties.put(site_section_level4, concat(VIDEO, ERROR));
		properties.put(content_play_duration, streamPosition);
		properties.put(cposition, currentPLayerPosition);
		properties.put(video_binge_play_count, bingeCount);
		// content params

		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// track state
		analyticsTrackState(ERROR, properties);
	}

	/**
	 * Ad error state with event2; the ad instance number is stored as given, without the minus-one
	 * shift that trackAdStart applies.
	 */
	public static void trackAdError(
			String errorCode, int adBreakNumber, int adInstanceNumber, int adId,
			VIDEO_PLAY_TYPES videoPlayType,
			long streamPosition,
			long currentPLayerPosition,
			int bingeCount) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(ch, concat(VIDEO, ERROR));
		properties.put(event, EVENT_2);
		properties.put(ad_break_number, adBreakNumber);
		properties.put(ad_instance_number, adInstanceNumber);
		properties.put(ad_id, adId);
		properties.put(error_code, concatNone(errorCode));
		properties.put(video_play_type, videoPlayType);
		properties.put(page_name_custom, concat(VIDEO, ERROR));
		properties.put(site_section_level3, concat(VIDEO, ERROR));
		properties.put(site_section_level4, concat(VIDEO, ERROR));
		properties.put(content_play_duration, streamPosition);
		properties.put(cposition, currentPLayerPosition);
		properties.put(video_binge_play_count, bingeCount);
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// track state
		analyticsTrackState(ERROR, properties);
	}

	/**
	 * Error state with no content, player or position data.
	 */
	public static void trackOtherError(String errorCode) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(ch, concat(VIDEO, ERROR));
		properties.put(event, EVENT_2);
		properties.put(error_code, concatNone(errorCode));
		properties.put(page_name_custom, concat(VIDEO, ERROR));
		properties.put(site_section_level3, concat(VIDEO, ERROR));
		properties.put(site_section_level4, concat(VIDEO, ERROR));
		// track state
		analyticsTrackState(ERROR, properties);
	}

	// MVPD Picker Events

	public static void trackAuthenticationPageAppeared() {
		// event7 page state. Content fields exclude collection and playlist names, and player
		// fields are added only when a player has been stored.
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(ch, concat("MVPDPicker"));
		properties.put(event, EVENT_7);
		properties.put(site_section_level3, concat("MVPDPicker"));
		properties.put(site_section_level4, concat("MVPDPicker"));
		properties.put(page_name_custom, concat("MVPDPicker"));
		// content params
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem(), false, true));

		if (null != _videoPlayer) {
			// video params
			properties.putAll(getAnalyticsParamsForVideo(_videoPlayer, false, true));
		}

		//events
		analyticsTrackState("MVPDPicker", properties);
	}

	/**
	 * Level 3 and 4 both include the chosen provider title, e.g. "Provider X" gives
	 * "ff:mvpdpicker:provider x"; the provider id is sent as given.
	 */
	public static void trackAuthenticationSelect(String title, String mvpdId, int position) {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(linkName, concat("MVPDPicker", title));
		properties.put(ch, concat("MVPDPicker"));
		properties.put(event, EVENT_6);
		properties.put(cta_text, concatNone(title));
		properties.put(position_number, String.valueOf(position));
		properties.put(link_name_custom, concat("MVPDPicker", title));
		properties.put(site_section_level3, concat("MVPDPicker", title));
		properties.put(site_section_level4, concat("MVPDPicker", title));

		properties.put(selected_mvpd_id, mvpdId);

		// content params
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem(), false, true));
		if (null != _videoPlayer) {
			properties.putAll(getAnalyticsParamsForVideo(_videoPlayer, false, true));
		}

		//events
		analyticsTrackAction("MVPDPicker", properties);
	}

	/**
	 * Sends event5; level 4 appends "authentication success" to the title. The content map runs
	 * without exclusions, so playlist_name stays "none" from it because the player map is asked to
	 * omit its title.
	 */
	public static void trackUserAuthorized(String title) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat("MVPDPicker", ("authentication success")));
		properties.put(ch, concat("MVPDPicker"));
		properties.put(event, EVENT_5);
		properties.put(link_name_custom, concat("MVPDPicker", ("authentication success")));
		properties.put(site_section_level3, concat("MVPDPicker", title));
		properties.put(site_section_level4, concat("MVPDPicker", title, ("authentication success")));
		// content params
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem(), false, false));
		if (null != _videoPlayer) {
			properties.putAll(getAnalyticsParamsForVideo(_videoPlayer, false, true));
		}
		// events
		analyticsTrackAction("MVPDPicker", properties);
	}

	/**
	 * Sends "event5,event70" with fixed "hba" levels; the player map is not merged here.
	 */
	public static void trackUserAuthorizedHBA() {
		HashMap<String, Object> properties = new HashMap<>();
		properties.put(linkName, concat("MVPDPicker", ("hba success")));
		properties.put(ch, concat("MVPDPicker"));
		properties.put(event, EVENT_5 + "," + EVENT_70);
		properties.put(link_name_custom, concat("MVPDPicker", ("hba success")));
		properties.put(site_section_level3, concat("MVPDPicker", "hba"));
		properties.put(site_section_level4, concat("MVPDPicker", "hba", ("authentication success")));
		// content params
		properties.putAll(getAnalyticsParamsForContent(ABCFamily.get().getAnalyticsFeedItem()));
		// events
		analyticsTrackAction("MVPDPicker", properties);
	}

	/**
	 * Sends event28 with every name field set to "ff:chromecast".
	 */
	public static void trackCastingRequest() {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat("Chromecast"));
		properties.put(ch, concat("Chromecast"));
		properties.put(event, EVENT_28);

		properties.put(page_name_custom, concat("Chromecast"));
		properties.put(site_section_level3, concat("Chromecast"));
		properties.put(site_section_level4, concat("Chromecast"));
		//events
		analyticsTrackAction("Chromecast", properties);
	}

	/**
	 * Builds the JSON sent with a live cast session: fixed live values and sign-in state under
	 * analytics_omniture, live labels and the given timezone under analytics_amplitude, and
	 * session identifiers at the top level. A JSONException is printed and whatever was filled so
	 * far is returned.
	 */
	public static JSONObject getLiveChromecastAnalytics(String timezone) {
		JSONObject castingExtraParams = new JSONObject();
		JSONObject analytics_omniture = new JSONObject();
		JSONObject analytics_amplitude = new JSONObject();

		try {

			analytics_omniture.put(video_genre, NONE);
			analytics_omniture.put(video_air_date, NONE);
			analytics_omniture.put(video_episode_release_date, NONE);
			analytics_omniture.put(video_id_code, NONE);

			analytics_omniture.put(content_lock_flag, true);
			analytics_omniture.put(digital_flag, NONE);

			analytics_omniture.put(playlist_name, NONE);

			//Item's detail
			analytics_omniture.put(video_content_type, VIDEO_TYPE_LF);

			//Authentication metrics
			analytics_omniture.put(mvpd, concatNone(MvpdAuthUtility.getProviderName()));
			analytics_omniture.put(mvpd_user_id, concatNone(MvpdAuthUtility.getMui()));
			analytics_omniture.put(connection_type, InternetUtility.getNetworkType());
			analytics_omniture.put(authenticated_user_flag, MvpdAuthUtility.isAuthenticated());

			//Telemetry
			analytics_omniture.put(session_id, concatNone(TelemetryManager.getInstance().getSessionId()));

			analytics_omniture.put(video_binge_play_count, 1);
			analytics_omniture.put(video_play_type, VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK);
			analytics_omniture.put(video_start_source, VIDEO_START_SOURCE.SOURCE_MANUAL);

			analytics_omniture.put(device_ad_id, DEVICE_AD_ID);
			analytics_omniture.put(ad_rendition_id, NONE);
			analytics_amplitude.put("show_name", "Live");
			analytics_amplitude.put("video_type", VIDEO_TYPE_LIVE);
			analytics_amplitude.put("gated_flag", true);
			analytics_amplitude.put("user_initiated_flag", true);
			analytics_amplitude.put("video_play_type", "user-initiated");
			analytics_amplitude.put("region", timezone);

			// A null ShowMS user id becomes ""; the Amplitude session id is formatted as plain
			// digits with Locale.US.
			castingExtraParams.put("vcid", ABCFamily.get().getSWID());
			castingExtraParams.put("uuid", FFGlobalData.get().getShowMSSession().getUserId() != null ?
					FFGlobalData.get().getShowMSSession().getUserId() : "");
			castingExtraParams.put("one_id_user_id", FFGlobalData.get().getOneIdSession() != null ?
					FFGlobalData.get().getOneIdSession().getUserName() : "");
			castingExtraParams.put("amplitude_id", Amplitude.getInstance() != null ?
					String.format(Locale.US, "%d", Amplitude.getInstance().getSessionId()) : "");
			castingExtraParams.put("new_relic_id", NewRelic.currentSessionId());
			castingExtraParams.put("analytics_omniture", analytics_omniture);
			castingExtraParams.put("analytics_amplitude", analytics_amplitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return castingExtraParams;
	}

	// Search Interaction

	public static void trackSearchInteractionContent(FFContent content, String search_key, int position) {
		// Null content sends nothing; otherwise the content name must be usable for the name
		// fields.
		if (null == content) {
			return;
		}
		HashMap<String, Object> properties = new HashMap<String, Object>();

		properties.put(linkName, concat("Search", content.prefix != null ? content.prefix : "", content.getName()));
		properties.put(ch, concat("Search"));
		// Shows send event80 and movies event81 with playlist_name "none"; other content sends no
		// event key at all. The content map merged afterwards can replace collection_name and
		// playlist_name.
		if (content.isShow()) {
			properties.put(event, EVENT_80);
		} else if (content.isMovie()) {
			properties.put(event, EVENT_81);
			properties.put(playlist_name, NONE);
		}
		properties.put(link_name_custom, concat("Search", content.prefix != null ? content.prefix : "", content.getName()));
		properties.put(site_section_level3, concat("Search", content.getName()));
		properties.put(site_section_level4, concat("Search", content.getName()));
		properties.put(search_keyword, concatNone(search_key));
		properties.put(cta_text, content.getName());
		properties.put(position_number, position);
		properties.put(module_position_number, NONE);
		properties.put(section_page, NONE);
		properties.put(collection_name, NONE);
		properties.putAll(getAnalyticsParamsForContent(content));
		//events
		analyticsTrackAction("Search", properties);
	}

	// ONEID

	public static void trackOneIDRegistrationSuccess(String section) {
		// Each OneID call follows one pattern: the name is ONEID, the section and the step label,
		// e.g. section "Home" gives "ff:oneid:home:oneid registration success", with levels 3 and
		// 4 set to "ff:oneid:<section>". This one sends event50.
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat(ONEID, section, ONEID_REGISTRATION_SUCCESS));
		properties.put(link_name_custom, concat(ONEID, section, ONEID_REGISTRATION_SUCCESS));
		properties.put(ch, concat(ONEID));
		properties.put(event, EVENT_50);
		properties.put(site_section_level3, concat(ONEID, section));
		properties.put(site_section_level4, concat(ONEID, section));
		//events
		analyticsTrackAction(ONEID, properties);
	}

	/**
	 * Login success, sent with event51.
	 */
	public static void trackOneIDLoginSuccess(String section) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat(ONEID, section, ONEID_LOGIN_SUCCESS));
		properties.put(link_name_custom, concat(ONEID, section, ONEID_LOGIN_SUCCESS));
		properties.put(ch, concat(ONEID));
		properties.put(event, EVENT_51);
		properties.put(site_section_level3, concat(ONEID, section));
		properties.put(site_section_level4, concat(ONEID, section));
		//events
		analyticsTrackAction(ONEID, properties);
	}

	/**
	 * Sign-out, sent with event54.
	 */
	public static void trackOneIDSignOut(String section) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat(ONEID, section, ONEID_SIGN_OUT));
		properties.put(link_name_custom, concat(ONEID, section, ONEID_SIGN_OUT));
		properties.put(ch, concat(ONEID));
		properties.put(event, EVENT_54);
		properties.put(site_section_level3, concat(ONEID, section));
		properties.put(site_section_level4, concat(ONEID, section));
		//events
		analyticsTrackAction(ONEID, properties);
	}

	/**
	 * Sign-in start, sent with event55.
	 */
	public static void trackOneIDSignIn(String section) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat(ONEID, section, ONEID_SIGN_IN));
		properties.put(link_name_custom, concat(ONEID, section, ONEID_SIGN_IN));
		properties.put(ch, concat(ONEID));
		properties.put(event, EVENT_55);
		properties.put(site_section_level3, concat(ONEID, section));
		properties.put(site_section_level4, concat(ONEID, section));
		//events
		analyticsTrackAction(ONEID, properties);
	}

	/**
	 * Registration start, sent with event56.
	 */
	public static void trackOneIDRegister(String section) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat(ONEID, section, ONEID_REGISTRATION));
		properties.put(link_name_custom, concat(ONEID, section, ONEID_REGISTRATION));
		properties.put(ch, concat(ONEID));
		properties.put(event, EVENT_56);
		properties.put(site_section_level3, concat(ONEID, section));
		properties.put(site_section_level4, concat(ONEID, section));
		//events
		analyticsTrackAction(ONEID, properties);
	}

	/**
	 * Login confirmation for a user already signed in, sent with event58.
	 */
	public static void trackOneIDAlreadyLogged(String section) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put(linkName, concat(ONEID, section, ONEID_LOGIN_CONFIRMATION));
		properties.put(link_name_custom, concat(ONEID, section, ONEID_LOGIN_CONFIRMATION));
		properties.put(ch, concat(ONEID));
		properties.put(event, EVENT_58);
		properties.put(site_section_level3, concat(ONEID, section));
		properties.put(site_section_level4, concat(ONEID, section));
		//events
		analyticsTrackAction(ONEID, properties);
	}

}
