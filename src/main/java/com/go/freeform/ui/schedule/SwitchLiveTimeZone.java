package com.go.freeform.ui.schedule;

/**
 * Called from a schedule row's switch control; EastWestListFragment passes "Schedule" as the
 * source.
 */
public interface SwitchLiveTimeZone {

    /**
     * Toggles location (East/West) for live time zone.
     * @param from the screen requesting the toggle
     */
    void toggleLiveStream(String from);
}
