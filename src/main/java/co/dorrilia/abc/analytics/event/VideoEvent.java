/*
 * Action's playback names without LOGIN, LOGOUT, CLICK or VIEW; ordinals differ from Action's
 * codes.
 */
package co.dorrilia.abc.analytics.event;

public enum VideoEvent
{
    ON_LOAD,
    PLAY,
    PAUSE,
    RESUME,
    START,
    STOP,
    END,
    BUFFERING_START,
    BUFFERING_END,
    ERROR,
    PROGRESS,
    SEGMENT_START,
    SEGMENT_END,
    CAST
}
