/*
 * Pairs a partner video's id with its url, read-only.
 */
package co.dorrilia.abc.data.partners;

public class PartnerVideo {
    private String url;
    private String id;

    public String getUrl() {
        return url;
    }
    public String getId() {
        return id;
    }
}
