/*
 * Holds the integer codes that pick which feedback form template to inflate. It also holds the
 * percent-wrapped tokens that TicketParser looks for in the server's ticket template and swaps for
 * form, device and location values.
 */
package co.dorrilia.abc.settings.feedback;

public class FeedbackConst
{
	//feedback form constants
	public final static int FORM_INPUT = 0;
	public final static int FORM_SELECT = 1;
	public final static int FORM_TEXT_AREA = 2;
	/**
	 * Shares the value 2 with FORM_TEXT_AREA, so a switch can list only one of them. The factory's
	 * case for this value inflates the input template for both.
	 */
	public final static int FORM_RADIO = 2;

	//ticket data header
	public final static String EMAIL = "%EMAIL%";
	public final static String COMMENT = "%COMMENT%";
	public final static String ADOBE_AUTH = "%ADOBE_AUTHENTICATION%";
	public final static String ALLOWED = "%USER_ALLOWED%";
	public final static String CONTENT_TYPE = "%CONTENT_TYPE%";
	public final static String SHOW = "%SHOW%";
	public final static String EPISODE = "%EPISODE%";
	public final static String CONNECTION_TYPE = "%CONNECTION_TYPE%";
	public final static String PROXY_IP = "%PROXY_IP%";
	public final static String PROXY_TYPE = "%PROXY_TYPE%";
	public final static String DEVICE_ID = "%DEVICE_ID%";
	public final static String DEVICE_TYPE = "%DEVICE_TYPE%";
	public final static String APP_VERSION = "%APP_VERSION%";
	public final static String OS = "%OPERATING_SYSTEM%";
	public final static String ISSUE_ID = "%ISSUE_ID%";
	public final static String USER_AGENT = "%USER_AGENT%";
	public final static String IP = "%USER_IP%";
	public final static String ZIP = "%USER_ZIP%";
	public final static String COUNTRY = "%USER_COUNTRY%";
	public final static String STATE = "%USER_STATE%";
	public final static String CITY = "%USER_CITY%";
	public final static String XFF = "%USER_XFF%";
	public final static String ACCEPT_COOKIE = "%ACCEPT_COOKIE%";
}
