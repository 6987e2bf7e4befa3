package co.dorrilia.abc.data.schedule;

import co.dorrilia.abc.data.videos.json.Show;
import co.dorrilia.abc.utility.DateUtility;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 
 * VideoProgram
 *
 */
@Root(strict = false)
@Deprecated
public class VideoProgram {

    @Attribute(required = false)
    private String id;
    
    @Element(required = false)
    private String title;
    
    @Element(required = false)
    private String desc;
    
    @Element(required = false)
    private Thumbnail thumb;
    
    /**
     * A missing duration leaves 0.0 rather than failing the parse.
     */
    @Element(required = false)
    private double duration;
    
    @Element(required = false)
    private String availdate;
    
    @Element(required = false)
    private String network;
    
    @Element(required = false)
    private Show show;
    
    @Element(required = false)
    private String tvrating;
    
    @Element(required = false)
    private String season;
    
    @Element(required = false)
    private String accesslevel;

    /**
     * Carries no XML annotation, so parsing leaves it false unless it is set directly.
     */
    public boolean isMovie;

    /**
     *
     * @return
     *     The id of the video
     */
    public String getId() {
        return this.id;
    }
    
    /**
     * 
     * @return
     *    The title of the video.
     */
    public String getTitle() {
       return this.title;
    }

    /**
     * 
     * @return
     *     The description associated with the video.
     */
    public String getDescription() {
    	// Falls back to the show description and then to "", so this never returns null.
    	String desc = this.desc;
    	if (desc == null && this.show != null) {
    		desc = this.show.getDescription();
    	}
        return (desc == null) ? "" : desc;
    }
    
    /**
     * 
     * @return
     *     The thumbnail associated with the video.
     */
    public Thumbnail getThumb() {
       return this.thumb;
    }
    
    /**
     * 
     * @return
     *     The duration of the video.
     */
    public double getDuration() {
    	return this.duration;
    }
    
    /**
     * 
     * @return
     *     The availability date of the video.
     */
    public Date getAvailabilityDate() {
        // Expects the whole string in the EEE MMM dd HH:mm:ss zzz yyyy form, zone included.
        return DateUtility.parseDate(this.availdate, "EEE MMM dd HH:mm:ss zzz yyyy");
    }
    
    /**
     * 
     * @return Returns a Date object of the video
     */
    public Date getAvailabilityDateWithNoTimeZone() {
        
        Date date = null;
        
        try {
            // Drops the last space-separated token, then parses the rest as EEE, dd MMM yyyy HH:mm:ss.
            String dateString = availdate.substring(0, availdate.lastIndexOf(" "));
            date = DateUtility.parseDate(dateString, "EEE, dd MMM yyyy HH:mm:ss");
        } catch(Exception e) {
            // A missing availdate or one without a space retries the untrimmed string with the zoned
            // pattern (parseDate itself throws nothing: a string it cannot parse gives null).
            date = getAvailabilityDate();
        }
        
        return date;
    }
    
    /**
     *
     * @return
     *     The TV rating.
     */
    public String getTVRating() {
        return this.tvrating;
    }

    /**
     *
     * @return
     *     The Show object guide
     */
    public Show getShow() {
        return this.show;
    }

    /**
     *
     * @return
     *     The season of the show
     */
    public String getSeason() {
        return this.season;
    }

    /**
     *
     * @return
     *     The access level.
     */
    public String getAccesslevel() {
        return this.accesslevel;
    }
    
    /**
     * 
     * @return
     *     The contetn id.
     */
    public String getContentID() {
        String id = this.id;
        // A null or empty id falls back to the show's id. Without a show the result is null.
        if(id == null || id.equalsIgnoreCase("")) {
            id = (this.show != null) ? this.show.getId() : null;
        }
        return id;
    }
}
