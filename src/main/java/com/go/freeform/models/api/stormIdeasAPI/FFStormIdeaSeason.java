/*
 * Season of a show, holding its number, label, episode list and show title. getEpisodes creates
 * and keeps an empty list when it is missing, while getEpisodesCount returns 0 without creating
 * one.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.util.ArrayList;

public class FFStormIdeaSeason extends FFStormIdeaContent {

    public int number;
    private String label;
    private ArrayList<FFStormIdeaVideo> episodes;
    private String showTitle;

    public ArrayList<FFStormIdeaVideo> getEpisodes() {
        if (episodes == null) episodes = new ArrayList<>();
        return episodes;
    }

    public int getEpisodesCount() {
        int episodesCount = 0;
        if (episodes != null) {
            episodesCount = episodes.size();
        }
        return episodesCount;
    }

    public String getShowTitle() {
        if (showTitle == null) {
            return "";
        }
        return showTitle;
    }

    public String getLabel() {
        return this.label;
    }
}
