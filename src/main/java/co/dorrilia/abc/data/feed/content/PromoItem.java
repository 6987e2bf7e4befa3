/*
 * Promo content for FeedItemPromo: the BaseItem title, description and access level plus a poster
 * asset.
 */
package co.dorrilia.abc.data.feed.content;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.content.base.BaseItem;

public class PromoItem extends BaseItem {
    private VisualAsset posterAsset;

    public VisualAsset getPosterAsset() {
        return posterAsset;
    }
}
