/*
 * Base for video feed items that limits the promoted content type to VideoItem subclasses. It adds
 * a day part, a logo asset and two nested Feed references, one for the collection and one for the
 * detailed view.
 */
package co.dorrilia.abc.data.feed.items.base;

import co.dorrilia.abc.data.feed.Feed;
import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.content.base.VideoItem;

public abstract class FeedItemVideo<ContentType extends VideoItem> extends FeedItem<ContentType> {
    private String dayPart;
    private VisualAsset logoAsset;
    private Feed collectionFeed;
    private Feed detailedFeed;

    /**
     * This item-level dayPart is a separate field from the dayPart on the VideoItem content.
     */
    public String getDayPart() {
        return dayPart;
    }

    public Feed getCollectionFeed() {
        return collectionFeed;
    }

    public Feed getDetailedFeed() {
        return detailedFeed;
    }

    public VisualAsset getLogoAsset() {
        return logoAsset;
    }
}
