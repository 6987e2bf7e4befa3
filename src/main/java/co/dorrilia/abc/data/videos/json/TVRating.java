/*
 * Simple XML maps a "tvrating" root with one required rating element; strict false skips any other
 * children.
 */
package co.dorrilia.abc.data.videos.json;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * "tvrating": {
 * "rating": "TV-14"
 * }
 * </pre>
 */
@Root(name = "tvrating", strict = false)
public class TVRating {
    @Element
    private String rating;

    public String getRating() {
        return rating;
    }
}
