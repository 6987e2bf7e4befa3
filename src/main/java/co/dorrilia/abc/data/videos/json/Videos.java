/*
 * Wrapper for the "videos" object: a total count kept as a string, plus a single video object
 * rather than a list.
 */
package co.dorrilia.abc.data.videos.json;

public class Videos {
    private String totalcount;
    private Video video;

    public String getTotalCount() {
        return totalcount;
    }

    /**
     * Name: "video": {"show": { ...} ... }
     * <p/>
     * JSON: "videos": {
     * ...
     * "video": {
     * "show": {
     * ...
     * },
     * ...
     * }
     * }
     */
    public Video getVideo() {
        return video;
    }

}
