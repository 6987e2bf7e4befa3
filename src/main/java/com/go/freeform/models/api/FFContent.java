/*
 * Base content model, filled by Gson or by stormIdeaContentToFFContent, with typed subclasses
 * chosen by FFContentDeserializer. Its getters smooth over missing data: null strings become
 * empty, null lists become empty, and the access level collapses to "1" for locked or "0" for
 * unlocked. The type checks compare the type string ignoring case, and toFFFeedItem wraps the
 * content as a feed item for display.
 */
package com.go.freeform.models.api;

import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaShow;

import java.util.ArrayList;
import java.util.List;

/**
 *  Base Model for Content Types
 */
public class FFContent {

    /**
     * Only "1" counts as locked; getAccessLevel and isGated treat every other value as unlocked.
     */
    public static final String ACCESS_LOCKED = "1";
    public static final String ACCESS_UNLOCKED = "0";

    public String id;
    public String name;
    public String description;
    public FFVisualAsset thumbnail;
    public String type;
    public String api_endpoint;
    public String migration;
    public String accesslevel;
    public String prefix;
    /**
     * Private, so it is reached only through getAsset3x4.
     */
    private ArrayList<FFGraphicAsset> other_graphic_assets;
    public String genre;
    public FFVisualAsset poster_phone_image;
    public FFVisualAsset poster_tablet_image;
    public String tunein;
    public FFVideo promoted_video;

    public List<FFCue> cues;

    public List<FFContent> social_feed;
    
    /**
     * Removes FFUnknown entries from the stored list in place and replaces null with a stored
     * empty list, so repeated calls return the same list.
     */
    public List<FFContent> getSocialFeed() {
        if (social_feed == null) {
            social_feed = new ArrayList<>();
            return social_feed;
        } else {
            // Remove unknown contents.
            List<FFContent> removeList = new ArrayList<>();
            for (FFContent curItem : social_feed) {
                if (curItem != null && curItem instanceof FFUnknown) {
                    removeList.add(curItem);
                }
            }
            if (removeList.size() > 0) {
                social_feed.removeAll(removeList);
            }
            return social_feed;
        }
    }

    /**
     * Never null: a missing type gives an empty string, which matches no type check.
     */
    public String getType() {

        if (type != null) {
            return type;
        }

        else {
            return "";
        }
    }

    public boolean isMovie() {

        if (type != null && type.equalsIgnoreCase("Movie")) {
            return true;
        }

        else {
            return false;
        }
    }

    public boolean isEpisode() {

        if (type != null && type.equalsIgnoreCase("Episode")) {
            return true;
        }

        else {
            return false;
        }
    }

    public boolean isShow() {

        if (type != null && type.equalsIgnoreCase("Show")) {
            return true;
        }

        else {
            return false;
        }
    }

    public boolean isVideo() {

        if (type != null && type.equalsIgnoreCase("Video")) {
            return true;
        }

        else {
            return false;
        }
    }

    /**
     * The feed item shares this object as its content; it is not a copy.
     */
    public FFFeedItem toFFFeedItem() {

        FFFeedItem feedItem = new FFFeedItem();
        feedItem.content = this;
        feedItem.type = this.type;
        feedItem.display_label = name;
        feedItem.feature_image = thumbnail;
        return feedItem;
    }

    /**
     * For example, null, "0" and "2" all give "0"; only "1" gives "1".
     */
    public String getAccessLevel() {

        if (accesslevel != null && accesslevel.equalsIgnoreCase(ACCESS_LOCKED)) {
            return ACCESS_LOCKED;

        } else {
            // Return unlocked for anything not 1.
            return ACCESS_UNLOCKED;
        }
    }

    public boolean isGated() {

        if (accesslevel != null && accesslevel.equalsIgnoreCase(ACCESS_LOCKED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the empty string back into the field, so later direct reads of name see "" instead of
     * null.
     */
    public String getName() {
    	
    	if(name == null) {
    		name = "";
    	}

        return name;
    }

    /**
     * Writes the empty string back into description, just as getName does.
     */
    public String getDescription() {
    	
    	if(description == null) {
    		description = "";
    	}

        return description;
    }

    public String getThumbnailURL() {

        // Stays empty when there is no thumbnail; otherwise the result is whatever getSmall
        // returns.
        String imageURL = "";

        if (thumbnail != null) {
            imageURL = thumbnail.getSmall();
        }

        return imageURL;
    }

    /**
     * Returns the first asset whose ratio is "3x4", ignoring case, or null when the list is null
     * or nothing matches. Each asset and its ratio must be non-null.
     */
    public FFGraphicAsset getAsset3x4() {

        if (other_graphic_assets == null) {
            return null;
        } else {

            for (int i =0; i < other_graphic_assets.size(); i++) {

                if (other_graphic_assets.get(i).getRatio().equalsIgnoreCase("3x4")) {
                    return other_graphic_assets.get(i);
                }
            }
        }

        return null;
    }

    /**
     * A null argument gives a new FFContent with every field null.
     */
    public static FFContent stormIdeaContentToFFContent(FFStormIdeaContent stormContent) {
        FFContent portalContent = new FFContent();
        if (stormContent == null) { return portalContent; }

        portalContent.description = stormContent.getStringDescription();
        portalContent.id = stormContent.getPartnerApiId();
        portalContent.name = stormContent.getTitle();
        // The storm item type's int is converted through FFContentType and stored as its string
        // form.
        portalContent.type = FFContentType.fromInt(stormContent.getItemType().getType()).toString();
        portalContent.api_endpoint = stormContent.getApiEndpoint();
        // requiresSignIn maps onto the same "1" and "0" values as ACCESS_LOCKED and
        // ACCESS_UNLOCKED.
        portalContent.accesslevel = (stormContent.requiresSignIn) ? "1" : "0";
        portalContent.prefix = stormContent.getPrefix();
        if (stormContent instanceof FFStormIdeaShow) {
            portalContent.genre = ((FFStormIdeaShow)stormContent).getGenre();
        }
        // A live item falls back to its show prefix only when it has no prefix of its own.
        if (stormContent instanceof FFStormIdeaLive && portalContent.prefix == null) {
            portalContent.prefix = ((FFStormIdeaLive)stormContent).getShowPrefix();
        }

        portalContent.thumbnail = stormContent.imagesToFFVisualAsset();

        return portalContent;
    }
}
