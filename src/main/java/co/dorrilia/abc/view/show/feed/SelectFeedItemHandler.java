/*
 * Receives the view a user picked in the feed, for the owner to act on.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.View;

public interface SelectFeedItemHandler
{
  public void selectFeedItem(View selectedView);
}
