/*
 * Search response holding a top result and titled result groups, both returned as parsed and
 * possibly null.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.util.ArrayList;

public class FFStormIdeaSearch {
    private FFStormIdeaSearchItem topResult;
    private ArrayList<FFStormIdeaSearchGroups> groups;

    public FFStormIdeaSearch(){}

    public FFStormIdeaSearchItem getTopResult() {
        return this.topResult;
    }
    public ArrayList<FFStormIdeaSearchGroups> getGroups() {
        return this.groups;
    }
}
