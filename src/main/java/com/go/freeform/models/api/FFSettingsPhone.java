/*
 * Phone settings payload with a build number, menu items, a migration number and a telemetry flag.
 * Unlike the other list holders, getMenuItems returns null when the JSON has no menu.
 */
package com.go.freeform.models.api;

import java.util.ArrayList;

public class FFSettingsPhone  {

    private FFBuildNumber build_number;
    private ArrayList<FFMenuItem> menu_items;
    private int migration;
    private boolean has_telemetry_events;

    public FFBuildNumber getBuildNumber() {
        return build_number;
    }

    public ArrayList<FFMenuItem> getMenuItems() {
        return menu_items;
    }

    public int getMigration() {
        return migration;
    }

    public boolean isHasTelemetryEvents() { return has_telemetry_events; }
}
