/*
 * Describes one entry in a feed: a type string plus its content, image and label. Each is* check
 * compares the type with one of the constants below, ignoring case, and hasLandingPage groups
 * show, movie and collection.
 */
package com.go.freeform.models.api;

public class FFFeedItem {

    /**
     * The deserializer switches on these type strings, and because comparisons ignore case, "show"
     * and "Show" are treated as equal.
     */
    public static final String kFFShowType = "Show";
    public static final String kFFMovieType = "Movie";
    public static final String kFFCollectionType = "Collection";
    public static final String kFFEpisodeType = "Episode";
    public static final String kFFVideoType = "Video";
    public static final String kFFPromoType = "promo";
    public static final String kFFTweetType = "tweet";
    public static final String kFFInstagramType = "instagram";
    public static final String kFFGalleryType = "gallery";
    public static final String kFFStormIdeaType = "stormideas";

    public String display_label;
    public FFVisualAsset feature_image;
    public String feature_video;
    public String id;
    public FFContent content;
    /**
     * FFFeedItemDeserializer does not set this, so it stays 0 unless assigned elsewhere.
     */
    public int position;

    public String type;

    private boolean isOfType(String type) {
        // A null on either side gives false rather than throwing, so an item with no type matches
        // nothing.
        return this.type != null && type != null && this.type.equalsIgnoreCase(type);
    }

    public boolean isShow() {
        return isOfType(kFFShowType);
    }

    public boolean isCollection() {
        return isOfType(kFFCollectionType);
    }

    public boolean isMovie() {
        return isOfType(kFFMovieType);
    }

    public boolean isPromo() {
        return isOfType(kFFPromoType);
    }

    public boolean isEpisode() {
        return isOfType(kFFEpisodeType);
    }

    public boolean isVideo() {
        return isOfType(kFFVideoType);
    }

    /**
     * True only for show, movie and collection types, so episodes, videos and promos return false.
     */
    public boolean hasLandingPage() {
        return isShow()
                || isMovie()
                || isCollection();
    }

    public void setContent(FFContent content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
