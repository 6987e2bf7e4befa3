/*
 * Groups a cover VisualAsset and a video VisualAsset; PromotedInfo carries one of these as its
 * videoArt.
 */
package co.dorrilia.abc.data.feed.assets.video;

import co.dorrilia.abc.data.feed.assets.VisualAsset;

public class VideoArt {
    private VisualAsset coverAsset;
    private VisualAsset videoAsset;

    public VisualAsset getVideoAsset() {
        return videoAsset;
    }

    public VisualAsset getCoverAsset() {
        return coverAsset;
    }
}
