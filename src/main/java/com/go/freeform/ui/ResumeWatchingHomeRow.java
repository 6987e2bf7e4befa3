/*
 * Wraps the continue-watching video list as a single object, so the home list can hold it next to
 * other row types. The setter lets the row be updated in place without changing its position.
 */
package com.go.freeform.ui;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.util.ArrayList;

public class ResumeWatchingHomeRow {
    /**
     * Holds the caller's list reference directly and does not copy it.
     */
    private ArrayList<FFStormIdeaVideo> listResumeWatching;

    public ArrayList<FFStormIdeaVideo> getListResumeWatching() {
        return listResumeWatching;
    }


    public ResumeWatchingHomeRow(ArrayList<FFStormIdeaVideo> listResumeWatching) {
        this.listResumeWatching = listResumeWatching;
    }

    public void setListResumeWatching(ArrayList<FFStormIdeaVideo> listResumeWatching) {
        this.listResumeWatching = listResumeWatching;
    }
}
