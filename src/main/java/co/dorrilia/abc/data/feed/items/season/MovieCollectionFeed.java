/*
 * Holds an array of MovieItem entries and a guide type string, read-only.
 */
package co.dorrilia.abc.data.feed.items.season;

public class MovieCollectionFeed {

    private MovieItem[] feedItems;
    private String guideType;

    public MovieItem[] getFeedItems() {
        return feedItems;
    }

    public String getGuideType() {
        return guideType;
    }
}
