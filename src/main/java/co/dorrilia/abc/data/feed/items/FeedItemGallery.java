/*
 * Feed item holding an array of GalleryItem entries, each pairing image formats with a
 * description.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.assets.GalleryItem;
import co.dorrilia.abc.data.feed.items.base.FeedItemBase;

public class FeedItemGallery extends FeedItemBase {
    private GalleryItem[] assetGallery;

    public GalleryItem[] getAssetGallery() {
        return assetGallery;
    }
}
