/*
 * Wraps one FFVideo as an entertainment list item whose row type is set to EntertainmentItem.ROW.
 */
package com.go.freeform.models.api;

import co.dorrilia.abc.view.listing.model.EntertainmentItem;

public class FFVideoRow extends FFEntertainmentItem {
    public FFVideo _episode;

    public FFVideoRow(FFVideo episode) {
        this._episode = episode;
        _rowType = EntertainmentItem.ROW;
    }
}
