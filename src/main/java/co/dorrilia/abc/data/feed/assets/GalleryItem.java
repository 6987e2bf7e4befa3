/*
 * Pairs an array of image formats with a description string, forming one entry of
 * FeedItemGallery's gallery.
 */
package co.dorrilia.abc.data.feed.assets;

public class GalleryItem {
    private VisualAssetFormat[] imageAssets;
    private String description;

    public VisualAssetFormat[] getImageAssets() {
        return imageAssets;
    }

    public String getDescription() {
        return description;
    }
}
