/*
 * Wraps one Season as a HEADER-type list entry, delegating its id, number and indicator getters to
 * the wrapped season.
 */
package co.dorrilia.abc.view.listing.model;

import co.dorrilia.abc.data.feed.items.season.Season;

public class SeasonRow extends EntertainmentItem{

    private final Season _season;

    public SeasonRow(Season season) {
        _season = season;
        // HEADER (1) lets getType tell season headings apart from episode rows.
        _rowType = HEADER;
    }

    public String get_id() {
        return _season.getId();
    }

    public String getSeasonNumber() {
        return _season.getSeasonNumber();
    }

    public String getSeasonIndicator() {
        return _season.getSeasonIndicator();
    }

}
