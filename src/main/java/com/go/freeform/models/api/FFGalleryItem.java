/*
 * One photo in a gallery, with its visual asset and its caption text.
 */
package com.go.freeform.models.api;

public class FFGalleryItem {
    public FFVisualAsset photo;
    public String caption;
}
