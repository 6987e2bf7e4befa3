/*
 * Video content for FeedItemSaga that adds a single image asset to the VideoItem fields.
 */
package co.dorrilia.abc.data.feed.content;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.content.base.VideoItem;

public class SagaItem extends VideoItem {
    private VisualAsset imageAsset;

    public VisualAsset getImageAsset() {
        return imageAsset;
    }
}
