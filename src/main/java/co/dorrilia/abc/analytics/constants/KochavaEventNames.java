/*
 * Event name strings for video views and successful authentication, told apart by suffix for live,
 * long-form and short-form VOD.
 */
package co.dorrilia.abc.analytics.constants;

@Deprecated
public class KochavaEventNames
{
    public static final String LIVE = "VideoView-lv";
    public static final String VOD_LONG_FORM = "VideoView-vod-lf";
    public static final String VOD_SHORT_FORM = "VideoView-vod-sf";
    public static final String LIVE_AUTH_SUCCESS = "AuthSuccess-lv";
    public static final String VOD_AUTH_SUCCESS = "AuthSuccess-vod";
}
