/*
 * Video feed item whose promoted content is a CollectionItem, adding an order string.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.content.CollectionItem;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;

public class FeedItemCollection extends FeedItemVideo<CollectionItem> {
    private String order;

    public String getOrder() {
        return order;
    }
}
