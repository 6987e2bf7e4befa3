/*
 * Fills a server-supplied ticket template by swapping each percent-wrapped token for a value from
 * the form payload, the app's device details, the geolocation user, the auth state, cookie
 * settings or the network type. The caller builds one parser per submission and calls parseValues.
 * That call rewrites the stored text in place and returns it, so a second call would work on the
 * already filled text.
 */
package co.dorrilia.abc.settings.feedback;

import android.content.Context;
import android.webkit.CookieManager;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.InternetUtility;

import com.go.freeform.geolocation.GeoLocationUser;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.util.regex.Matcher;

/**
 * This class fills in the tokens of the customer service ticket template
 * delivered from the server with form, device and location values
 */
public class TicketParser
{
	private String _text;
	private FormPayload _payload;
	private Context _context;
	private GeoLocationUser _geo;

	private static final String DEBUG_EMAIL = "tester@example.com";
	private static final String DEBUG_FEEDBACK = "OpenSesame";
	/**
	 * When true, the email and comment tokens get the fixed debug strings instead of what the user
	 * typed.
	 */
	private static boolean DEBUG = false;

	TicketParser(String text, FormPayload payload, Context context, GeoLocationUser geo)
	{
		_text = text;
		_payload = payload;
		_context = context;
		_geo = geo;
	}

	/**
	 * This function replaces each token within the ticket, which are
	 * enclosed within "%%", with its value
	 * 
	 * @return the ticket text with all tokens replaced
	 */
	public String parseValues()
	{
		_text = replaceValues(FeedbackConst.EMAIL, DEBUG == true ? DEBUG_EMAIL : _payload.email, _text);
		_text = replaceValues(FeedbackConst.COMMENT, DEBUG == true ? DEBUG_FEEDBACK : _payload.feedback, _text);
		_text = replaceValues(FeedbackConst.ISSUE_ID, _payload.issueId, _text);
		_text = replaceValues(FeedbackConst.DEVICE_ID, ABCFamily.get().getDeviceDetails().deviceId, _text);
		_text = replaceValues(FeedbackConst.DEVICE_TYPE, ABCFamily.get().getDeviceDetails().deviceType, _text);
		_text = replaceValues(FeedbackConst.APP_VERSION, ABCFamily.get().getAppVersion(), _text);
		_text = replaceValues(FeedbackConst.OS, ABCFamily.get().getDeviceDetails().deviceOS, _text);
		// These four tokens are always blanked, so they end up as empty strings in the ticket.
		_text = replaceValues(FeedbackConst.CONTENT_TYPE, "", _text);
		_text = replaceValues(FeedbackConst.EPISODE, "", _text);
		_text = replaceValues(FeedbackConst.PROXY_IP, "", _text);
		_text = replaceValues(FeedbackConst.SHOW, "", _text);

		// The geolocation, auth and cookie lookups share one try block. If any of them throws, the
		// error is logged and the tokens from that step on stay unreplaced in the text, while the
		// connection type below is still filled.
		try
		{
			_text = replaceValues(FeedbackConst.IP, _geo.ip == null ? "" : _geo.ip, _text);
			_text = replaceValues(FeedbackConst.ADOBE_AUTH, MvpdAuthUtility.isAuthenticated() == true ? "Yes" : "No", _text);
			_text = replaceValues(FeedbackConst.USER_AGENT, _geo.useragent == null ? "" : _geo.useragent, _text);
			_text = replaceValues(FeedbackConst.ALLOWED, _geo.allowed == true ? "Yes" : "No", _text);
			_text = replaceValues(FeedbackConst.ZIP, _geo.zipcode == null ? "" : _geo.zipcode, _text);
			_text = replaceValues(FeedbackConst.COUNTRY, _geo.country == null ? "" : _geo.country, _text);
			_text = replaceValues(FeedbackConst.STATE, _geo.state == null ? "" : _geo.state, _text);
			_text = replaceValues(FeedbackConst.CITY, _geo.city == null ? "" : _geo.city, _text);
			_text = replaceValues(FeedbackConst.PROXY_TYPE, _geo.xff == null || _geo.xff.ip == null ? "" : _geo.xff.ip, _text);
			_text = replaceValues(FeedbackConst.ACCEPT_COOKIE, CookieManager.getInstance().acceptCookie() == true ? "Yes" : "No", _text);
			_text = replaceValues(FeedbackConst.XFF, _geo.xff == null || _geo.xff.ip == null ? "" : _geo.xff.ip, _text);
		}
		catch (Exception e)
		{
			ABCFamilyLog.e("TicketParser", "An error occurred when handling ticket parser", e);
		}

		String connectionType = "";
		// Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected reports WI-FI.
		// With neither connected, the token is blanked.
		if (InternetUtility.isWifiConnected())
			connectionType = "WI-FI";
		else if (InternetUtility.isMobileConnected()) connectionType = "CELLULAR";

		_text = replaceValues(FeedbackConst.CONNECTION_TYPE, connectionType, _text);

		return _text;
	}

	/** replaces every occurrence of the token key in text with the literal value **/
	public static String replaceValues(String key, String value, String text)
	{
		// The key is used as a regular expression, so new tokens must avoid regex metacharacters.
		// The value goes through quoteReplacement, so a dollar sign or backslash is inserted as
		// typed rather than read as a group reference; for example, "a$1" stays the literal a$1.
		return text.replaceAll(key, value == null ? null : Matcher.quoteReplacement(value));
	}
}
