/*
 * Wraps one Episode as a ROW-type list entry. Each getter delegates straight to the wrapped
 * episode, so the row keeps no data of its own and always reflects the episode's current values.
 */
package co.dorrilia.abc.view.listing.model;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.assets.video.VideoArt;
import co.dorrilia.abc.data.feed.items.season.Episode;

public class EpisodeRow extends EntertainmentItem {

    /**
     * Set once by the constructor; if it is null, every getter below throws NullPointerException.
     */
    private final Episode _episode;

    public EpisodeRow(Episode episode) {
        _episode = episode;
        // Marks this entry as a plain row, so getType returns ROW (0).
        _rowType = ROW;
    }

    public String getVideoId() {
        return _episode.getVideoId();
    }

    public String getId() {
        return _episode.getId();
    }

    public String getAirDate() {
        return _episode.getAirDate();
    }

    public String getDescription() {
        return _episode.getDescription();
    }

    public String getEpisodeNumber() {
        return _episode.getEpisodeNumber();
    }

    public String getTitle() {
        return _episode.getTitle();
    }

    public String getEpisodeIndicator() {
        return _episode.getEpisodeIndicator();
    }

    public String getParentalRating() {
        return _episode.getParentalRating();
    }

    public VideoArt getVideoArt() {
        return _episode.getVideoArt();
    }

    public String getExpirationDate() {
        return _episode.getExpirationDate();
    }

    public String getAvaildate() {
        return _episode.getAvaildate();
    }

    public String getSeasonNumber() {
        return _episode.getSeasonNumber();
    }

    public VisualAsset getThumbnailAsset() {
        return _episode.getThumbnailAsset();
    }

    public String getAccessLevel() {
        return _episode.getAccesslevel();
    }
}
