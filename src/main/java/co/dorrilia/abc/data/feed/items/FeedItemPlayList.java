/*
 * Feed item naming a playlist by user id and playlist id, with its image asset as a plain string
 * rather than a VisualAsset. The fields use snake_case names, while the getters use camelCase.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.items.base.FeedItemBase;

public class FeedItemPlayList extends FeedItemBase {
    private String user_id;
    private String playlist_id;
    private String imageAsset;

    public String getUserId() {
        return user_id;
    }

    public String getPlaylistId() {
        return playlist_id;
    }

    public String getImageAsset() {
        return imageAsset;
    }
}
