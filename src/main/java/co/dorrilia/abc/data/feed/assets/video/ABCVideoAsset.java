/*
 * Marker interface with no methods, implemented by VideoAssetUplynk and VideoAssetYoutube;
 * FeedItemClip casts its converted video asset to it.
 */
package co.dorrilia.abc.data.feed.assets.video;

public interface ABCVideoAsset {
}
