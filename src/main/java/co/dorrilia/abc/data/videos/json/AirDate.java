package co.dorrilia.abc.data.videos.json;

import org.simpleframework.xml.Root;

/**
 * <pre>
 * Date/time of when the video will/did first air.
 * </pre>
 */
@Root(strict = false)
public class AirDate {
    /**
     * strict = false lets Simple XML skip unmapped elements.
     */
    private String airdate;

    public String getAirdate() {
        return airdate;
    }
}
