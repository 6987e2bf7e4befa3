/*
 * Search result entry that adds display colors, a duration, season and episode counts and a
 * top-result flag to the shared content fields.
 */
package com.go.freeform.models.api.stormIdeasAPI;

/**
 * Serializable object expose fields and methods specific to search result pages.
 * Extends FFStormIdeaContent.java
 */
public class FFStormIdeaSearchItem extends FFStormIdeaContent {

    private String networkColor;
    private String backgroundColor;

    private boolean isExternal;
    private float duration;
    private boolean isTopResult;

    private int numberOfSeasons;
    private int numberOfEpisodes;


    public FFStormIdeaSearchItem() {

    }

    public float getDuration() { return duration; }
    public int getNumberOfEpisodes() { return numberOfEpisodes; }
    public int getNumberOfSeasons() { return numberOfSeasons; }

    /**
     * The top-result flag is the only field here with a setter; the other fields are read as
     * parsed.
     */
    public void setTopResult(boolean flag) { isTopResult = flag; }
    public boolean isTopResult() { return isTopResult; }

    public String getNetworkColor() {
        // Both color getters fall back to "#1A1A1A" when no color was provided.
        return (networkColor != null) ? networkColor : "#1A1A1A";
    }
    public String getBackgroundColor() {
        return (backgroundColor != null) ? backgroundColor : "#1A1A1A";
    }

}
