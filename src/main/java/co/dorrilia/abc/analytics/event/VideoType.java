/*
 * Content kinds whose ordinals 0 to 2 match ActionType's codes.
 */
package co.dorrilia.abc.analytics.event;

public enum VideoType
{
    ON_DEMAND,
    AD,
    LIVE_TV
}
