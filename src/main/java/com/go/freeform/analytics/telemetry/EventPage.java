/*
 * Builds the page telemetry event for page views, exits and clicks. The constructors turn section
 * names, or a content item, into an EventPageModel, which derives the page and section names. The
 * feed-item constructors first unwrap the item's content. setClick then attaches a JSON object
 * describing the clicked element, and setDataLoadTime records the load time. Both write through to
 * the same model and return this for chaining.
 */
package com.go.freeform.analytics.telemetry;

import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.google.gson.JsonObject;

public class EventPage extends TelemetryEvent {
    public static final transient String TYPE = "page_event";
    public static final transient String PAGE_VIEW = "page_view";
    public static final transient String PAGE_EXIT = "page_exit";
    public static final transient String CLICK = "click";
    public static final transient String BUTTON = "button";
    public static final transient String TAB = "tab";
    public static final transient String CELL = "cell";

    /**
     * This is the payload model. Each constructor assigns it, and setClick and setDataLoadTime
     * update it.
     */
    private EventPageModel page_event;

    public EventPage(String event_type, String section_level1){
        this(event_type, section_level1, null);
    }

    public EventPage(String event_type, String section_level1, String section_level2){
        this(event_type, section_level1, section_level2, null);
    }

    public EventPage(String event_type, String section_level1, String section_level2, String section_level3){
        this.page_event = new EventPageModel(event_type, section_level1, section_level2, section_level3);
    }

    public EventPage(String event_type, FFContent content){
        this(event_type, content, null);
    }

    public EventPage(String event_type, FFContent content, String section_level1){
        this(event_type, content, section_level1, null);
    }

    public EventPage(String event_type, FFContent content, String section_level1, String section_level2){
        this.page_event = new EventPageModel(event_type, content, section_level1, section_level2);
    }

    public EventPage(String event_type, FFStormIdeaContent content){
        this(event_type, content, null);
    }

    public EventPage(String event_type, FFStormIdeaContent content, String section_level1){
        this(event_type, content, section_level1, null);
    }

    public EventPage(String event_type, FFStormIdeaContent content, String section_level1, String section_level2, String cc_status){
        this.page_event = new EventPageModel(event_type, content, section_level1, section_level2);
    }

    public EventPage(String event_type, FFStormIdeaContent content, String section_level1, String section_level2){
        this.page_event = new EventPageModel(event_type, content, section_level1, section_level2);
    }

    public EventPage(String event_type, FFFeedItem content){
        this(event_type, content, null);
    }

    public EventPage(String event_type, FFFeedItem content, String section_level1){
        this(event_type, content, section_level1, null);
    }

    public EventPage(String event_type, FFFeedItem content, String section_level1, String section_level2){
        // A null feed item, or one without content, passes null on. The model then gets an empty
        // content name and no show or content id.
        this(event_type, (content != null && content.content != null ? content.content : null), section_level1, section_level2);
    }

    protected void setType(){
        this.type = TYPE;
    }

    /**
     * The overloads without a position or image pass -1 and an empty image id, so neither
     * item_position nor image_id is added.
     */
    public EventPage setClick(String element_type, String title){
        return setClick(element_type, (FFStormIdeaContent) null, title, -1, "");
    }

    public EventPage setClick(String element_type, String title, int position){
        return setClick(element_type, (FFStormIdeaContent) null, title, position, "");
    }

    public EventPage setClick(String element_type, FFStormIdeaContent content,  String title){
        return setClick(element_type, content, title, -1, "");
    }

    /**
     * Builds a new click object on each call, replacing any earlier click on the model. Example:
     * setClick(CELL, show, "My Show", 2, "") for a show that needs sign-in, while the user is
     * signed out, gives element_type cell, title "my show", content_type show, the show's
     * content_id, is_locked 1 and item_position 2.
     */
    public EventPage setClick(String element_type, FFStormIdeaContent content, String title, int position, String image_id){
        JsonObject click = new JsonObject();
        click.addProperty("element_type", element_type);
        // The title is lower-cased. A null title is added as a JSON null.
        click.addProperty("title", title != null?title.toLowerCase():title);
        String content_type = "";
        if(content != null) {
            // Item types not listed here leave content_type empty, and the check below then leaves
            // the property out.
            switch (content.getItemType()) {
                case SHOW:
                    content_type = "show";
                    break;
                case MOVIE:
                    content_type = "movie";
                    break;
                case EPISODE:
                    content_type = "episode";
                    break;
                case SHORTFORM:
                    content_type = "video";
                    break;
                case COLLECTION:
                    content_type = "collection";
                    break;
                case LIVE:
                    content_type = "live";
                    break;
            }
            if(!content_type.equalsIgnoreCase("")) {
                click.addProperty("content_type", content_type);
            }
            if(!content.getPartnerApiId().equalsIgnoreCase("")){
                click.addProperty("content_id", content.getPartnerApiId());
            }
            // This is 1 only when the user is not signed in with a provider and the item requires
            // sign-in; otherwise it is 0.
            click.addProperty("is_locked", !MvpdAuthUtility.isAuthenticated() && content.requiresSignIn ? 1 : 0);
            if(image_id != null && !image_id.equalsIgnoreCase("")) {
                click.addProperty("image_id", image_id);
            }
        }
        // A negative position, such as the -1 from the shorter overloads, means no position is
        // reported.
        if(position >= 0){
            click.addProperty("item_position", position);
        }
        if(this.page_event != null){
            this.page_event.setClick(click);
        }

        return this;
    }

    /**
     * Delegates to the model, which ignores values of zero or less.
     */
    public EventPage setDataLoadTime(long data_load_time){
        if(this.page_event != null){
            this.page_event.setDataLoadTime(data_load_time);
        }
        return this;
    }
}
