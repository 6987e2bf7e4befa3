/*
 * One season of a show, with its number, its episode count and its episode list.
 */
package com.go.freeform.models.api;

import java.util.ArrayList;
import java.util.List;

public class FFSeason {
    public long num;
    public long episodes_count;
    private List<FFEpisode> episodes;

    /**
     * Creates the list when missing and otherwise removes FFUnknown entries in place on each call,
     * leaving null entries. Example: [ep1, unknown, null] becomes [ep1, null].
     */
    public List<FFEpisode> getEpisodes() {
        if (episodes == null) {
            episodes = new ArrayList<>();
        } else {
            List<FFContent> toDelete = new ArrayList<>();
            for (FFContent content : episodes) {
                if (content != null && content instanceof FFUnknown) {
                    toDelete.add(content);
                }
            }

            if (toDelete.size() > 0) {
                episodes.removeAll(toDelete);
            }
        }

        return episodes;
    }
}
