/*
 * Keeps a collection screen's loaded item, its extras, the endpoint it came from and the selected
 * tab position, so they survive configuration changes together with the inherited analytics state.
 */
package com.go.freeform.data.viewmodels;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCollection;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaExtra;

public class CollectionViewModel extends AnalyticsViewModel {

    private FFStormIdeaCollection item;
    private FFStormIdeaExtra extras;
    private String endpoint;
    /**
     * Defaults to 0 and is returned as stored, without the clamping of negatives that
     * ShowLandingViewModel applies.
     */
    private int tabPosition;

    public FFStormIdeaCollection getItem() {
        return item;
    }

    public void setItem(FFStormIdeaCollection item) {
        this.item = item;
    }

    public FFStormIdeaExtra getExtras() {
        return extras;
    }

    public void setExtras(FFStormIdeaExtra extras) {
        this.extras = extras;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

}
