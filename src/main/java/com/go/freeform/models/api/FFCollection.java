/*
 * Collection content that holds feed items; getItems removes items whose content was deserialized
 * as FFUnknown before returning them.
 */
package com.go.freeform.models.api;

import java.util.ArrayList;
import java.util.List;

/**
 *  Model for FFCollection
 */
public class FFCollection extends FFContent  {

    public boolean is_movies_collection;

    private List<FFFeedItem> items;

    public long item_count;

    /**
     * Filters the stored list in place, so unknown items also stay gone for later readers. A null
     * list becomes a stored empty list. Null items and items with null content are kept.
     */
    public List<FFFeedItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
            return items;
        } else {
            // Remove unknown contents.
            List<FFFeedItem> removeList = new ArrayList<>();
            for (FFFeedItem curItem : items) {
                if (curItem != null && curItem.content!= null && curItem.content instanceof FFUnknown) {
                    removeList.add(curItem);
                }
            }
            if (removeList.size() > 0) {
                items.removeAll(removeList);
            }
            return items;
        }
    }
}
