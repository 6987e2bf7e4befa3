/*
 * Video feed item over SagaItem content, with its own airChannel field separate from the one
 * inside the content.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.content.SagaItem;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;

public class FeedItemSaga extends FeedItemVideo<SagaItem> {
    private String airChannel;

    public String getAirChannel() {
        return airChannel;
    }
}
