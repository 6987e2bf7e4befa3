/*
 * Holds one feed's metadata and item list as parsed from the API. getItems creates the list when
 * it is missing and strips items whose content was parsed as FFUnknown, changing the stored list
 * on each call.
 */
package com.go.freeform.models.api;

import java.util.ArrayList;
import java.util.List;

public class FFFeed {
    private List<FFFeedItem> items;

    public String api_endpoint;
    public String id;
    public long item_count;
    public String name;
    public String migration;

    /**
     * Null items and items with null content are kept, and only FFUnknown content is removed.
     * Example: items [Show, Unknown, null] come back as [Show, null].
     */
    public List<FFFeedItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            List<FFFeedItem> toDelete = new ArrayList<>();
            for (FFFeedItem item : items) {
                if (item == null || item.content == null || !(item.content instanceof FFUnknown)) {
                    continue;
                }

                toDelete.add(item);
            }

            if (toDelete.size() > 0) {
                items.removeAll(toDelete);
            }
        }

        return items;
    }
}
