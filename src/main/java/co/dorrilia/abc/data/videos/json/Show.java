/*
 * Show-level metadata nested inside a video. The keys id, type and lang are read with an "@"
 * prefix as attributes, while prefix, title, description and trackcode use plain names. trackcode
 * is typed as ShowTrackCode, so its extra comscore block is parsed too. The non-strict Simple XML
 * root lets unknown elements pass.
 */
package co.dorrilia.abc.data.videos.json;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class Show {
    private String prefix;
    private String title;

    @SerializedName("@id")
    private String id;

    private String description;

    @SerializedName("@type")
    private String type;

    private ShowTrackCode trackcode;

    @SerializedName("@lang")
    private String language;

    /**
     * <pre>
     * "show": {
     * "prefix": "",
     * "title": "Good Morning America 3",
     * "@id": "2054",
     * "description": "...",
     * "@type": "Program",
     * "trackcode":
     * ...
     * "@lang":"eng"
     * }
     * </pre>
     */
    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * <pre>
     * "show": {
     * ...
     * "trackcode": {
     * "comscore": {
     * "cshow": "Castle 10",
     * "cgenre": "drama"
     * }
     * },
     * ...
     * }
     * </pre>
     */
    public ShowTrackCode getTrackcode() {
        return trackcode;
    }

    public String getLanguage() {
        return language;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getType() {
        return type;
    }
}
