/*
 * Top-level navigation entry parsed from phone settings, with nested FFItem children and expansion
 * flags. toFFFeedItem converts it to a feed item the same way FFItem does, but takes the name from
 * the display label and copies no partner id or deep link. Apart from the lazy defaults, only
 * position and expandedUser have setters.
 */
package com.go.freeform.models.api;

import java.util.ArrayList;

public class FFMenuItem {

    private String deep_link;
    private String display_label;
    /**
     * expandable and expanded come from the API, while expandedUser is separate and is the flag a
     * caller changes through its setter.
     */
    private boolean expandable;
    private boolean expanded;
    private boolean expandedUser;
    private int id;
    private ArrayList<FFItem> items;
    private String link_type;
    private String link_url;
    private int position;

    public String getDisplayLabel() {
        // Stores "" in place of null, so the label stays non-null from here on.
        if (display_label == null) {
            display_label = "";
        }
        return display_label;
    }

    public String getLinkType() {
        return link_type;
    }

    public String getLinkUrl() {
        return link_url;
    }

    public String getDeepLink() {
        return deep_link;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isExpandedUser() {
        return expandedUser;
    }

    public void setExpandedUser(boolean expandedUser) {
        this.expandedUser = expandedUser;
    }

    public ArrayList<FFItem> getItems() {
        // Creates an empty list when needed and keeps it, so items a caller adds are still there
        // on later calls.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public FFFeedItem toFFFeedItem() {
        // Same replacement as in FFItem: a null link type becomes "", which ends in plain
        // FFContent.
        if (link_type == null) {
            link_type = "";
        }
        FFFeedItem item = new FFFeedItem();
        item.setType(link_type);

        FFContent content;
        if (isMovie()) {
            content = new FFMovie();
        } else if (isShow()) {
            content = new FFShow();
        } else if (isCollection()) {
            content = new FFCollection();
        } else if (isEpisode()) {
            content = new FFEpisode();
        } else {
            content = new FFContent();
        }

        // Reads the display label field directly, so it is still null if getDisplayLabel was never
        // called.
        content.name = display_label;
        content.api_endpoint = link_url;
        content.type = link_type;

        item.setContent(content);

        return item;
    }

    public boolean isPromo() {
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

    /**
     * Only this check recognises Live; toFFFeedItem has no live branch and gives base FFContent
     * for it.
     */
    public boolean isLive() {
        return (link_type != null && link_type.equalsIgnoreCase("Live"));
    }

    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public int getId() {
        return id;
    }
}
