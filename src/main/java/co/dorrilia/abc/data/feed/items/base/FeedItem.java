/*
 * Generic feed item adding a poster asset, a tune-in time string and a PromotedInfo. Each subclass
 * fixes the PromotedInfo content type, for example PromoItem in FeedItemPromo.
 */
package co.dorrilia.abc.data.feed.items.base;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.content.PromotedInfo;

public abstract class FeedItem<ContentType> extends FeedItemBase {
    private VisualAsset posterAsset;
    private PromotedInfo<ContentType> promotedInfo;
    private String tuneInTime;

    public PromotedInfo<ContentType> getPromotedInfo() {
        return promotedInfo;
    }

    public VisualAsset getPosterAsset() {
        return posterAsset;
    }

    public String getTuneInTime() {
        return tuneInTime;
    }
}
