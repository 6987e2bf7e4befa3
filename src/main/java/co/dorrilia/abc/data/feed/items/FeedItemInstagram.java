/*
 * Instagram feed entry with no fields of its own; everything it holds comes from Href.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.Href;

public class FeedItemInstagram extends Href {
}
