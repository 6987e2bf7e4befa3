/*
 * Video feed item whose promoted content is an Episode, adding a show id plus a sponsorship
 * indicator and a sponsorship target id, all as strings.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.content.Episode;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;

public class FeedItemShow extends FeedItemVideo<Episode> {
    private String show_id;
    private String sponsoredIndicator;
    private String sponsoredTargetID;

    public String getShowId() {
        return show_id;
    }

    public String getSponsoredIndicator() {
        return sponsoredIndicator;
    }

    public String getSponsoredTargetID() {
        return sponsoredTargetID;
    }
}
