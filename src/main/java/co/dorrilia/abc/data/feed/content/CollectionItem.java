/*
 * Video content for FeedItemCollection, adding a parental rating, a thumbnail asset and season and
 * episode values to the VideoItem fields.
 */
package co.dorrilia.abc.data.feed.content;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.content.base.VideoItem;

public class CollectionItem extends VideoItem {
    private String parentalRating;
    private VisualAsset thumbnailAsset;
    /**
     * Season and episode are strings here, unlike Episode's int fields, so missing values read as
     * null rather than 0.
     */
    private String season;
    private String episode;

    public String getParentalRating() {
        return parentalRating;
    }

    public VisualAsset getThumbnailAsset() {
        return thumbnailAsset;
    }

    public String getSeason() {
        return season;
    }

    public String getEpisode() {
        return episode;
    }
}
