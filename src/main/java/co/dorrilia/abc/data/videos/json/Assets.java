/*
 * Wrapper holding the single asset under the "asset" key.
 */
package co.dorrilia.abc.data.videos.json;

public class Assets {
    private Asset asset;

    public Asset getAsset() {
        return asset;
    }
}
