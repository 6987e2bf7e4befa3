/*
 * Episode content for FeedItemShow, with int season and episode numbers that read 0 when unset, a
 * thumbnail asset and a parental rating.
 */
package co.dorrilia.abc.data.feed.content;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.content.base.VideoItem;

public class Episode extends VideoItem {
    /**
     * A second identifier, separate from the id inherited from VideoItem: getId returns this one
     * and getVideoId returns the inherited one.
     */
    private String _id;
    private int season;
    private int episode;
    private VisualAsset thumbnailAsset;
    private String parentalRating;

    @Override
    public String getId() {
        return _id;
    }

    public int getSeason() {
        return season;
    }

    public int getEpisode() {
        return episode;
    }

    public VisualAsset getVisualAsset() {
        return thumbnailAsset;
    }

    public String getParentalRating() {
        return parentalRating;
    }

    public String getVideoId() {
        return super.getId();
    }
}
