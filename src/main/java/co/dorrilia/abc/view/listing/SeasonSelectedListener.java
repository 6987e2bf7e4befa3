/*
 * Single callback through which a selected season value is passed on.
 */
package co.dorrilia.abc.view.listing;

public interface SeasonSelectedListener {

    public void updateSeason(int selectedSeason);

}
