/*
 * Video asset variant holding just a string id, typed as an ABCVideoAsset so FeedItemClip can
 * return it.
 */
package co.dorrilia.abc.data.feed.assets.video;

public class VideoAssetYoutube implements ABCVideoAsset {
    private String id;

    public String getId() {
        return id;
    }
}
