package com.go.freeform.models.api;

import co.dorrilia.abc.view.listing.model.EntertainmentItem;

/**
 * This is our Episode Header delimiter. It contains the Season associated with this EpisodeHeader.
 */
public class FFHeaderRow extends FFEntertainmentItem {

    public FFSeason _season;

    /**
     * Marks the row as a HEADER item. The season is stored unchecked.
     */
    public FFHeaderRow(FFSeason season) {
        _season = season;
        _rowType = EntertainmentItem.HEADER;
    }
}
