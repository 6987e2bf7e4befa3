/*
 * Holds the page event payload and works out its names. The static concat helpers join section
 * names into a lower-case path, separated by colons, under a fixed "freeform" prefix. That path
 * gives the page name and three nested site section levels. The content-based constructors insert
 * the formatted content name as the second section and look up show and content ids. Screen size
 * is captured for every event, orientation only for page views and exits, and EventPage sets the
 * click object and load time later.
 */
package com.go.freeform.analytics.telemetry;

import co.dorrilia.utility.Display;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaShow;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class EventPageModel extends Event implements Serializable {
    private String page_name;
    private String site_section_level2;
    private String site_section_level3;
    private String site_section_level4;
    private String screen_orientation;
    private Integer window_width;
    private Integer window_height;
    private Integer click_position_x;
    private Integer click_position_y;
    /**
     * Set by EventPage.setClick and replaced on each call.
     */
    private JsonObject click;
    private String content_id;
    private String show_id;
    /**
     * Boxed, so it stays null unless a positive time is given.
     */
    private Long data_load_time;

    public EventPageModel(String event_type, String section_level1){
        this(event_type, section_level1, null);
    }

    public EventPageModel(String event_type, String section_level1, String section_level2){
        this(event_type, section_level1, section_level2, null);
    }

    public EventPageModel(String event_type, String section_level1, String section_level2, String section_level3){
        super(event_type);

        // Settings pages drop the first level from the page name. Sections Settings and About give
        // page_name freeform:about, while site_section_level3 still reads freeform:settings:about.
        if(section_level1 != null && section_level1.equalsIgnoreCase("Settings") && section_level2 != null && !section_level2.equalsIgnoreCase("")){
            page_name = concat(section_level2, section_level3);
        }else{
            page_name = concat(section_level1, section_level2, section_level3);
        }
        // Each level adds one more section. Sections Shows, Detail and Cast give freeform:shows,
        // freeform:shows:detail and freeform:shows:detail:cast.
        site_section_level2 = concat(section_level1);
        site_section_level3 = concat(section_level1, section_level2);
        site_section_level4 = concat(section_level1, section_level2, section_level3);

        if(event_type != null &&
                (event_type.equalsIgnoreCase(EventPage.PAGE_VIEW) ||
                        event_type.equalsIgnoreCase(EventPage.PAGE_EXIT))) {
            screen_orientation = Display.getOrientationString();
        }
        // Width and height are read for every event kind.
        window_width = Display.getScreenWidth();
        window_height = Display.getScreenHeight();
    }

    public EventPageModel(String event_type, FFContent content){
        this(event_type, content, null);
    }

    public EventPageModel(String event_type, FFContent content, String section_level1){
        this(event_type, content, section_level1, null);
    }

    public EventPageModel(String event_type, FFContent content, String section_level1, String section_level2){
        // The content name becomes the second section, and the caller's second section moves to
        // third. Sections Shows and Episodes plus an episode give freeform:shows:<formatted show
        // name>:episodes.
        this(event_type, section_level1, contentName(content), section_level2);

        show_id = showId(content);

        // content id is only reported for page views
        if(event_type != null &&
                event_type.equalsIgnoreCase(EventPage.PAGE_VIEW)){
            // contentId returns an id only for FFVideo content or a feed item wrapping it. Other
            // types leave content_id null.
            content_id = contentId(content);
        }
    }

    public EventPageModel(String event_type, FFStormIdeaContent content){
        this(event_type, content, null);
    }

    public EventPageModel(String event_type, FFStormIdeaContent content, String section_level1){
        this(event_type, content, section_level1, null);
    }

    public EventPageModel(String event_type, FFStormIdeaContent content, String section_level1, String section_level2){
        this(event_type, section_level1, contentName(content), section_level2);

        // showId checks the runtime type of its argument, so idea content goes through the same
        // type lookup as FFContent items.
        show_id = showId(content);

        // content id is only reported for page views
        if(event_type != null &&
                event_type.equalsIgnoreCase(EventPage.PAGE_VIEW) && content != null){
            // Unlike the FFContent path, this takes the id straight from the item's partner API
            // id, whatever the content type.
            content_id = content.getPartnerApiId();
        }
    }

    public static String concat(String section_level1){
        // Each shorter overload fills the missing levels with null and ends in the three-level
        // form.
        return concat(section_level1, null).toLowerCase();
    }

    public static String concat(String section_level1, String section_level2){
        return concat(section_level1, section_level2, null).toLowerCase();
    }

    /**
     * Null and empty levels are skipped, so (Shows, null, Cast) gives freeform:shows:cast. When
     * all three levels are empty, the result is the bare prefix freeform.
     */
    public static String concat(String section_level1, String section_level2, String section_level3){
        String result = "";
        if((section_level1 != null && !section_level1.equalsIgnoreCase("")) ||
                (section_level2 != null && !section_level2.equalsIgnoreCase("")) ||
                    (section_level3 != null && !section_level3.equalsIgnoreCase(""))) {
            result = "freeform:" + concatSimple(concatSimple(section_level1, section_level2), section_level3);

        }else{
            return "freeform";
        }
        return result.toLowerCase();
    }

    public static String concatSimple(String section_level1, String section_level2, String section_level3, String section_level4){
        // Folds from the left two parts at a time, lower-casing at each step.
        return concatSimple(concatSimple(section_level1, section_level2), section_level3, section_level4).toLowerCase();
    }

    public static String concatSimple(String section_level1, String section_level2, String section_level3){
        return concatSimple(concatSimple(section_level1, section_level2), section_level3).toLowerCase();
    }

    /**
     * Joins two parts with a colon, or returns the one non-empty part alone. Two null or empty
     * parts give an empty string.
     */
    public static String concatSimple(String section_level1, String section_level2){
        String result = "";
        if(section_level1 != null && !section_level1.equalsIgnoreCase("")){
            if(section_level2 != null && !section_level2.equalsIgnoreCase("")){
                result = (section_level1 + ":" + section_level2);
            }else{
                result = section_level1;
            }
        }else{
            if(section_level2 != null && !section_level2.equalsIgnoreCase("")){
                result = section_level2;
            }
        }
        return result.toLowerCase();
    }

    /**
     * Checks in this order: an episode's show name, then "movies" for movie content, then the
     * item's own name for shows. Anything else formats an empty name.
     */
    private static String contentName(FFContent content){
        String content_name = "";
        if(content == null)
            return "";
        FFEpisode episode = content instanceof FFEpisode ? (FFEpisode)content : null;
        if(episode != null && episode.show != null && episode.show.name != null && !episode.show.name.equalsIgnoreCase("")){
            content_name = episode.show.name;
        }else if(content.isMovie()){
            content_name = "movies";
        }else if(content instanceof FFShow || content.isShow()){
            if(content.name != null && !content.name.equalsIgnoreCase("")) {
                content_name = content.name;
            }
        }

        return AnalyticsManager.nameFormater(content_name);
    }

    /**
     * Movies give "movies", shows give their title and idea videos give their show title. Other
     * types format an empty name.
     */
    private static String contentName(FFStormIdeaContent content){
        String content_name = "";
        if(content == null)
            return "";
        if (content.getItemType() == FFContentType.MOVIE)
            content_name = "movies";
        else if(content.getItemType() == FFContentType.SHOW)
            content_name = content.getTitle();
        else if (content instanceof FFStormIdeaVideo)
            content_name = ((FFStormIdeaVideo) content).getShowTitle();

        return AnalyticsManager.nameFormater(content_name);
    }

    /**
     * Takes Object so that feed items can recurse into their wrapped content. A show or episode
     * with an empty id falls through to the later checks.
     */
    private static String showId(Object content){
        if(content == null)
            return null;
        if(content instanceof FFShow){
            FFShow show = (FFShow)content;
            if(show.partner_api_id != null && !show.partner_api_id.equalsIgnoreCase("")){
                return show.partner_api_id;
            }
        }
        if(content instanceof FFEpisode){
            FFEpisode episode = (FFEpisode)content;
            if(episode.show != null && episode.show.partner_api_id != null && !episode.show.partner_api_id.equalsIgnoreCase("")){
                return episode.show.partner_api_id;
            }
        }
        if(content instanceof FFFeedItem){
            FFFeedItem item = ((FFFeedItem) content);
            if(item.content != null){
                return showId(item.content);
            }
        }
        if(content instanceof FFStormIdeaShow){
            // Returned as it stands, so this id may be empty or null.
            return ((FFStormIdeaShow) content).getPartnerApiId();
        }
        return null;
    }

    /**
     * Only FFVideo items, directly or inside a feed item, yield an id. A missing or empty id gives
     * null.
     */
    private static String contentId(Object content){
        if(content == null)
            return null;
        if(content instanceof FFVideo){
            FFVideo news = (FFVideo)content;
            if(news.partner_api_id != null && !news.partner_api_id.equalsIgnoreCase("")){
                return news.partner_api_id;
            }
        }
        if(content instanceof FFFeedItem){
            FFFeedItem item = ((FFFeedItem) content);
            if(item.content != null){
                return contentId(item.content);
            }
        }
        return null;
    }

    public void setClick(JsonObject click){
        this.click = click;
    }

    public void setDataLoadTime(long data_load_time){
        // A zero or negative time leaves the field null.
        if(data_load_time > 0L){
            this.data_load_time = data_load_time;
        }
    }
}
