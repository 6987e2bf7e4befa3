/*
 * Titled group of search results. getResults creates and keeps an empty list when none was parsed,
 * so it never returns null.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.util.ArrayList;

public class FFStormIdeaSearchGroups {
    private String title;
    private ArrayList<FFStormIdeaSearchItem> results;

    public FFStormIdeaSearchGroups() {}

    public String getTitle() { return title; }

    public ArrayList<FFStormIdeaSearchItem> getResults() {
        if (results == null) {
            results = new ArrayList<>();
        }
        return results;
    }
}
