/*
 * Extends Collection with an array of VisualAssetFormat entries, each carrying its own width and
 * height.
 */
package co.dorrilia.abc.data.feed.assets;

import co.dorrilia.abc.data.Collection;

public class VisualAsset extends Collection {
    private VisualAssetFormat[] formatsList;

    public VisualAssetFormat[] getFormatsList() {
        return formatsList;
    }
}
