package co.dorrilia.abc.data.feed.items.season;

import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.utility.DateUtility;

/**
 * 
 * MovieFeedModel
 *
 */
public class MovieItem extends Guide {
	
	/**
	 * Separate from Guide's _id. getVideoId returns this one and getId returns the inherited one.
	 */
	private String id;
	private String type;
	private String heroImage;
	private String heroVideo;
	private VisualAsset thumbnailAsset;

	/**
	 * 
	 * @return 
	 *     Represents the unique id of the content.
	 */
	public String getVideoId() {
		return id;
	}
	
	/**
	 * 
	 * @return 
	 * 		 Represents the type of the content.	
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * 
	 * @return 
	 *     Represents the url of the hero image for the content
	 */
	public String getHeroImage() {
		return heroImage;
	}
	
	/**
	 * 
	 * @return 
	 *     Represents the url of the hero video for the content
	 */
	public String getHeroVideo() {
		return heroVideo;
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
	
	/**
	 * Hides Guide's version: it takes the same input pattern but formats only the year.
	 */
	public String getFormattedAirDate() {
		return DateUtility.getDateYYYY(DateUtility.parseDate(airDate, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
	}
}
