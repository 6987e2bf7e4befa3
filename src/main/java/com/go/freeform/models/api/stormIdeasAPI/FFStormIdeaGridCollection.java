package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FFStormIdeaGridCollection is the model that encapsulates a grouping of FFStormIdeaContent
 * objects.
 */
public class FFStormIdeaGridCollection implements Serializable {

    /**
     * A collection of FFStormIdeaContent objects
     */
    private ArrayList<FFStormIdeaContent> items;

    /**
     * A collection of FFStormIdeaCategories objects
     */
    private ArrayList<FFStormIdeaCategories> categories;


    /**
     * Empty constructor. Both lists stay null until the parser fills them.
     */
    public FFStormIdeaGridCollection() {
    }

    /**
     * @return A collection of FFStormIdeaContent objects
     */
    public ArrayList<FFStormIdeaContent> getItems() {
        // May return null when no items were parsed. There is no empty-list fallback.
        return items;
    }

    /**
     * @return A collection of FFStormIdeaCategories objects
     */
    public ArrayList<FFStormIdeaCategories> getCategories() {
        // May return null when no categories were parsed.
        return categories;
    }
}
