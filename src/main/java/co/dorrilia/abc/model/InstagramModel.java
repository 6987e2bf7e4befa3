/*
 * Holds Instagram post metadata in private fields, with getters for the title, thumbnail, author
 * and embed HTML. The post date is not stored directly. It is parsed on first request from the
 * datetime attribute in the HTML and then cached.
 */
package co.dorrilia.abc.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InstagramModel implements ABCModel {

    /**
     * This pattern expects a numeric zone offset such as +0000 after the seconds.
     */
    private static final SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    private Date _parsedTime;

    private String thumbnail_url;
    private String title;
    private String type;
    private String html;
    private String width;
    private Integer height;
    private String version;
    private String provider_name;
    private String provider_url;
    private String media_id;
    private Integer thumbnail_height;
    private Integer thumbnail_width;
    private String author_name;
    private String author_url;
    private String author_id;

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }

    public String getAuthorName(){
        return author_name;
    }

    public String getAuthorUrl(){
        return author_url;
    }

    public String getHtml() {
        return html;
    }

    public Date getParsedTime() {
        // A failed parse leaves the field null, so each later call parses again.
        if (_parsedTime == null) {
            _parsedTime = parseHTMLForDate(html);
        }

        return _parsedTime;
    }

    private static Date parseHTMLForDate(String html) {
        try {
            // Finds the first <time tag, then the datetime=" attribute after it, and takes the
            // text up to the next quote.
            int startIndex = html.indexOf("<time");

            startIndex = html.indexOf("datetime=\"", startIndex) + "datetime=\"".length();

            int endIndex = html.indexOf("\"", startIndex);

            return datetimeFormat.parse(html.substring(startIndex, endIndex));
        } catch (ParseException e) {
            // Text that does not match the format is logged and returns null.
            e.printStackTrace();
        }

        return null;
    }

}
