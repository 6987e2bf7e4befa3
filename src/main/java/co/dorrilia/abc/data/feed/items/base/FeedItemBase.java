/*
 * Root of the feed item hierarchy, holding the id, title, type, a movie flag and the description
 * text.
 */
package co.dorrilia.abc.data.feed.items.base;

public abstract class FeedItemBase {
    private String _id;
    private String title;
    private String type;
    private boolean isMovie;
    // Used as the description when no description is present.
    private String name;
    private String description;


    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean getIsMovie() {
        return isMovie;
    }

    /**
     * Falls back to name only when description is null; an empty description is returned as it is.
     */
    public String getDescription() {
        return description == null ? name : description;
    }
}
