/*
 * Serializable app settings read through getters: a migration number, a list of FFSettings and
 * per-platform build numbers.
 */
package com.go.freeform.models.api;

import java.io.Serializable;
import java.util.ArrayList;

// Represents the app settings
public class FFAppSettings implements Serializable {

    public static String TAG = "FFAppSettings";

    private int migration;

    private ArrayList<FFSettings> settings;

    private FFBuildNumber build_number;


    public int getMigration() {
        return migration;
    }

    /**
     * Replaces a null list with an empty one and keeps it, so callers can iterate without a null
     * check.
     */
    public ArrayList<FFSettings> getSettings() {

        if (settings == null) {
            settings = new ArrayList<>();
        }

        return settings;
    }

    public FFBuildNumber getBuildNumber() {
        return build_number;
    }
}
