/*
 * Top-level response object whose only content is the "videos" wrapper.
 */
package co.dorrilia.abc.data.videos.json;

public class VideoInfoResponse {
    private Videos videos;

    public Videos getVideos() {
        return videos;
    }
}
