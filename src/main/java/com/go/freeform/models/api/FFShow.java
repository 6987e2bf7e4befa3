/*
 * Show content with a partner id, short-form videos and seasons. getSeasons returns a stored empty
 * list instead of null when none were parsed.
 */
package com.go.freeform.models.api;

import java.util.ArrayList;
import java.util.List;

public class FFShow extends FFContent {
    public String partner_api_id;
    public FFShortForm shortform;
    public List<FFSeason> seasons;

    public List<FFSeason> getSeasons() {
        if (seasons == null) {
            seasons = new ArrayList<>();
        }

        return seasons;
    }
}
