package com.go.freeform.data.viewmodels;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;

import java.util.ArrayList;

/**
 * State of the grid collection screen that outlives its fragment: the loaded items and how many
 * times the fragment has been created. The list object never changes: the fragment's adapter is
 * built over it, so setList replaces its contents rather than the list.
 */
public class GridCollectionLandingViewModel extends AnalyticsViewModel {

    private final ArrayList<FFStormIdeaContent> list = new ArrayList<>();
    private int onCreateCount;

    public ArrayList<FFStormIdeaContent> getList() {
        return list;
    }

    public void setList(ArrayList<FFStormIdeaContent> items) {
        list.clear();
        if (items != null) list.addAll(items);
    }

    public int getOnCreateCount() {
        return onCreateCount;
    }

    public void setOnCreateCount(int onCreateCount) {
        this.onCreateCount = onCreateCount;
    }
}
