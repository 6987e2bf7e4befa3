/*
 * Maps a distributor XML element with Simple XML, tolerating unknown content and missing fields.
 * The plain getters return the parsed name, link and attributes. The logo getters scan the nested
 * thumbnails and return the first one whose lowercased type matches a fixed word.
 */
package co.dorrilia.abc.data.distributor;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Deprecated
@Root(strict=false)
public class Distributor {
    /**
     * Thumbnail types are lowercased before they are compared with these, so "Main" or "SELECTOR"
     * also match.
     */
    private static final String MAIN = "main";
    private static final String SELECTOR = "selector";

    @Element(required=false)
    private String name;

    @Element(required=false)
    private String link;

    @Attribute(required=false)
    private String id;

    @Attribute(required=false)
    private String fwid;

    @Attribute(required=false)
    private String mvpdid;

    @Attribute(required=false)
    private String tier;

    /**
     * This is a primitive, so a missing preferred attribute leaves it false.
     */
    @Attribute(required=false)
    private boolean preferred;

    @ElementList(required=false)
    private List<Thumbnail> thumbnails;

    public String getFwid() {
        return fwid;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }

    public String getMvpdid() {
        return mvpdid;
    }

    public String getTier() {
        return tier;
    }

    public boolean getPreferred() {
        return preferred;
    }

    /**
     * Returns the text of the first thumbnail typed selector, in any case, or null when none
     * matches.
     */
    public String getColorLogo(){
        for (Thumbnail thumbnail: thumbnails){
            if(thumbnail.getType().toLowerCase().equals(SELECTOR)){
                return thumbnail.getLogoLink();
            }
        }
        return null;
    }

    /**
     * Same scan as getColorLogo, but for type main.
     */
    public String getWhiteLogo(){
        for (Thumbnail thumbnail: thumbnails){
            if(thumbnail.getType().toLowerCase().equals(MAIN)){
                return thumbnail.getLogoLink();
            }
        }
        return null;
    }

    /**
     * False for both an absent and an empty thumbnails list.
     */
    public boolean hasLogos(){
        return thumbnails != null && thumbnails.size() > 0;
    }

    /**
     * One thumbnail element: its type attribute plus its text content, which is the logo link.
     */
    @Root(strict=false)
    private static class Thumbnail {
        @Attribute(required=false)
        private String type;

        @Text
        private String text;

        public String getLogoLink() {
            return text;
        }

        public String getType(){
            return type;
        }
    }
}
