/*
 * Video asset variant that carries only what Href provides, typed as an ABCVideoAsset so
 * FeedItemClip can return it.
 */
package co.dorrilia.abc.data.feed.assets.video;

import co.dorrilia.abc.data.Href;

public class VideoAssetUplynk extends Href implements ABCVideoAsset {
}
