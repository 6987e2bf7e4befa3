/*
 * Keeps show landing screen data across rotations: the show, its extra and cast, the source
 * endpoint, the tab position and the chosen season. The two int getters apply defaults, so callers
 * get a usable value before anything is set.
 */
package com.go.freeform.data.viewmodels;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCast;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaExtra;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaShow;

import java.util.ArrayList;

/**
 * Preserve rendering data when orientation changes multiple times
 */
public class ShowLandingViewModel extends AnalyticsViewModel {

    private FFStormIdeaShow show;
    private FFStormIdeaExtra extra;
    private ArrayList<FFStormIdeaCast> cast;
    private String endpoint;
    private int selectedSeason = -1;
    private int tabPosition;

    public FFStormIdeaShow getShow() {
        return show;
    }

    public void setShow(FFStormIdeaShow show) {
        this.show = show;
    }

    public FFStormIdeaExtra getExtra() {
        return extra;
    }

    public void setExtra(FFStormIdeaExtra extra) {
        this.extra = extra;
    }

    public ArrayList<FFStormIdeaCast> getCast() {
        return cast;
    }

    public void setCast(ArrayList<FFStormIdeaCast> cast) {
        this.cast = cast;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Negative stored values read as 0, e.g. -1 gives 0; zero and positive values pass through.
     */
    public int getTabPosition() {
        return tabPosition < 0 ? 0 : tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    /**
     * -1 means no season chosen: then the show's earliest season number is used, or 1 when there
     * is no show or no earliest season; e.g. with nothing set, the result is 1.
     */
    public int getSelectedSeason() {
        return selectedSeason != -1 ? selectedSeason : (show != null && show.getEarliestSeason() != null ? show.getEarliestSeason().number : 1);
    }

    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }
}
