/*
 * Feed item whose video asset arrives as a raw Gson JsonObject and is converted into an
 * ABCVideoAsset the first time it is requested.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.assets.video.ABCVideoAsset;
import co.dorrilia.abc.data.feed.items.base.FeedItemBase;
import co.dorrilia.utility.LanceJson;

import com.google.gson.JsonObject;

public class FeedItemClip extends FeedItemBase {
    private JsonObject videoAsset;
    private volatile ABCVideoAsset _videoAsset;

    /**
     * Uses double-checked locking on this. The volatile field makes the converted object visible
     * to other threads, and the lock stops concurrent callers from converting at the same time.
     * The raw JSON is cleared afterwards so it can be garbage collected. The result is cast, so a
     * converted object that is not an ABCVideoAsset throws ClassCastException.
     */
    public ABCVideoAsset getVideoAsset() {
        if (_videoAsset == null) {
            synchronized (this) {
                if (_videoAsset == null) {
                    _videoAsset = (ABCVideoAsset)
                            LanceJson.processJsonObject(videoAsset, "co.dorrilia.abc.data.feed.assets.video");
                    videoAsset = null;
                }
            }
        }

        return _videoAsset;
    }
}
