/*
 * Placeholder content for unrecognised feed types; FFFeed and FFSeason remove these entries.
 */
package com.go.freeform.models.api;

public class FFUnknown extends FFContent {
    public FFUnknown() {
        type = "";
    }
}
