package co.dorrilia.abc.data.feed.items.season;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.assets.video.VideoArt;

import java.util.Comparator;

/**
 * This id is separate from Guide's _id. getVideoId returns this one and getId returns the
 * inherited one.
 */
public class Episode extends Guide {

	private String id;
	private String description;
	private String episodeIndicator;
	private String episode;
	private String availdate;
	private String season;
	private VideoArt video;
	private VisualAsset thumbnailAsset;
	
 	/**
	 *
	 * @return
	 *     Returns a String of the video id associated to the video guide
	 */
	public String getVideoId() {
		return id;
	}

	/**
	 *
	 * @return
	 *     Returns a String of the video id description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 *
	 * @return
	 *     Returns a String of the episode number of the video guide
	 */
	public String getEpisodeNumber() {	return episode;	}

	/**
	 *
	 * @return
	 *     Returns a String of the episode label of the video guide
	 */
	public String getEpisodeIndicator() {
		return episodeIndicator;
	}

	/**
	 *
	 * @return
	 *     Returns a VideoArt of the viedo guide
	 */
	public VideoArt getVideoArt() {
		return video;
	}

	/**
	 *
	 * @return
	 *     Returns a String of the video availability date of the video guide
	 */
	public String getAvaildate() {
		return availdate;
	}

	/**
	 *
	 * @return
	 *     Returns a String of the season number of the video guide
	 */
	public String getSeasonNumber() {	return season;	}
    
	/**
	 *
	 * This method is responsible for comparing two episode guides objects by episode number and returning
	 * them descending
	 *
	 */
	public static Comparator<Episode> getComparatorByDesc() {
		// Sorts by parsed episode number, highest first, so 3, 10, 1 becomes 10, 3, 1.
		return new Comparator<Episode>(){
		    public int compare(Episode s1, Episode s2) {
		        // A null or non-numeric episode string throws NumberFormatException and aborts the
		        // sort.
		        int episode1 = Integer.parseInt(s1.getEpisodeNumber());
		        int episode2 = Integer.parseInt(s2.getEpisodeNumber());
		        return episode2 - episode1;
		    }
		};
	}

    /**
     *
     * This method is responsible for returning the whole VisualAsset needed to download
     * the thumbnail for a video object.
     */
    public VisualAsset getThumbnailAsset() {
        // Null unless setThumbnailAsset has been called or the field was filled reflectively.
        return thumbnailAsset;
    }

	/**
	 *
	 * This method receives a VisualAsset object.
	 */
	public void setThumbnailAsset(VisualAsset thumbnailAsset) {
		this.thumbnailAsset = thumbnailAsset;
	}
}
