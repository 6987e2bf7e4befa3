/*
 * Adds integer width and height to Href; both read 0 when never assigned, because Java int fields
 * default to 0.
 */
package co.dorrilia.abc.data.feed.assets;

import co.dorrilia.abc.data.Href;

public class VisualAssetFormat extends Href {
    private int height;
    private int width;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
