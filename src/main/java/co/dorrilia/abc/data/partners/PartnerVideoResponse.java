/*
 * Top of a partner video response, wrapping one Videos container.
 */
package co.dorrilia.abc.data.partners;

public class PartnerVideoResponse {
    private Videos videos;

    public Videos getVideos() {
        return videos;
    }
}
