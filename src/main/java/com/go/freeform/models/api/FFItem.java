/*
 * Menu sub-entry parsed from the API that can be turned into a feed item. toFFFeedItem maps
 * link_type to a content subclass and copies the partner id and deep link where that subclass has
 * them. The is* checks compare link_type ignoring case.
 */
package com.go.freeform.models.api;

public class FFItem {

    private String deep_link;
    private int id;
    private String link_type;
    private String link_url;
    private String name;
    private String partner_api_id;

    public String getDeepLink() {
        return deep_link;
    }

    public int getId() {
        return id;
    }

    public String getLinkType() {
        return link_type;
    }

    public String getLinkUrl() {
        return link_url;
    }

    public String getName() {
        // Replaces a missing name with an empty string and stores it, so later reads of the field
        // also see "".
        if (name == null) {
            name = "";
        }
        return name;
    }

    public String getPartnerApiId() {
        return partner_api_id;
    }

    public FFFeedItem toFFFeedItem() {
        // A null link type is replaced with "" in the field itself. The item's type is then never
        // null, none of the is* checks match, and the result is plain FFContent.
        if (link_type == null) {
            link_type = "";
        }
        FFFeedItem item = new FFFeedItem();
        item.setType(link_type);

        FFContent content;
        // Movies and episodes get the partner id through FFVideo, and movies also get the deep
        // link. Collections and unknown types carry neither.
        if (isMovie()) {
            content = new FFMovie();
            ((FFVideo) content).partner_api_id = partner_api_id;
            ((FFMovie)content).deep_link = deep_link;
        } else if (isShow()) {
            content = new FFShow();
            ((FFShow) content).partner_api_id = partner_api_id;
        } else if (isCollection()) {
            content = new FFCollection();
        } else if (isEpisode()) {
            content = new FFEpisode();
            ((FFVideo) content).partner_api_id = partner_api_id;
        } else {
            content = new FFContent();
        }

        // Reads the raw name field, not getName, so the name may still be null here.
        content.name = name;
        content.api_endpoint = link_url;
        content.type = link_type;

        item.setContent(content);

        return item;
    }

    public boolean isPromo() {
        // toFFFeedItem has no promo branch, so a promo link becomes base FFContent.
        return (link_type != null && link_type.equalsIgnoreCase("promo"));
    }

    public boolean isShow() {
        return (link_type != null && link_type.equalsIgnoreCase("Show"));
    }

    public boolean isMovie() {
        return (link_type != null && link_type.equalsIgnoreCase("Movie"));
    }

    public boolean isCollection() {
        return (link_type != null && link_type.equalsIgnoreCase("Collection"));
    }

    public boolean isEpisode() {
        return (link_type != null && link_type.equalsIgnoreCase("Episode"));
    }
}
