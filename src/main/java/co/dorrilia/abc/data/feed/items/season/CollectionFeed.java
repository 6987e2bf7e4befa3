/*
 * Holds, on top of Collection, an array of Season items and a guide type, exposed read-only.
 */
package co.dorrilia.abc.data.feed.items.season;

import co.dorrilia.abc.data.Collection;

public class CollectionFeed extends Collection {

    private Season[] feedItems;
    private String guideType;

    public Season[] getFeedItems() {
        return feedItems;
    }

    public String getGuideType() {
        return guideType;
    }
}
