/*
 * Codes 0 to 5 for entitlement request, success and failure, and for the start of short-form,
 * long-form and live playback.
 */
package co.dorrilia.abc.analytics.event;

public class ActionEvent
{
    public static final int ENTITLEMENT_REQUEST = 0;
    public static final int ENTITLEMENT_SUCCESS = 1;
    public static final int ENTITLEMENT_FAILURE = 2;
    public static final int VOD_SF_START = 3;
    public static final int VOD_LF_START = 4;
    public static final int LIVE_TV_START = 5;
}
