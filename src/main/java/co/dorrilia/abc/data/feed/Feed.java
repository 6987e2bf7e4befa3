/*
 * Deprecated collection whose raw JSON feed items are converted to objects on the first
 * getFeedItems call; the raw array is then dropped. Because toString serialises that raw array
 * with Gson, after the conversion it prints null.
 */
package co.dorrilia.abc.data.feed;

import co.dorrilia.abc.data.Collection;
import co.dorrilia.utility.LanceJson;
import co.dorrilia.utility.Utility;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

@Deprecated
public class Feed extends Collection {

	private JsonObject[] feedItems;
	private Object[] _feedItemsDeserialized;
	private transient volatile boolean _feedItemsReady;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(feedItems);
	}

	public Object[] getFeedItems()
	{
		// Double-checked locking: once the volatile flag is set, later calls skip the lock.
		if(!_feedItemsReady)
		{
			synchronized (this) {
				if (_feedItemsDeserialized == null) {
					if (feedItems != null) {
						_feedItemsDeserialized = LanceJson.processJsonObjectArray(Object.class, feedItems, "co.dorrilia.abc.data.feed.items");
						feedItems = null;
						checkForEmptyItems();
					} else {
						// A missing feedItems array becomes an empty array rather than null.
						_feedItemsDeserialized = new Object[0];
					}
				}
				_feedItemsReady = true;
			}
		}

		return _feedItemsDeserialized;
	}

	/**
	 * Rebuilds the array through Utility only when at least one entry is null.
	 */
	private void checkForEmptyItems()
	{
		for (Object item: _feedItemsDeserialized)
		{
			if(item == null) {
				_feedItemsDeserialized = Utility.removeEmptyItems(Object.class, _feedItemsDeserialized);
				break;
			}
		}
	}

}
