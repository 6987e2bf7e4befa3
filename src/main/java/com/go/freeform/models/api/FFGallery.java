/*
 * Gallery content from the feed: a title, its photo items and a separate count sent by the API.
 */
package com.go.freeform.models.api;

import java.util.List;

public class FFGallery extends FFContent {
    public String title;
    public List<FFGalleryItem> photos;
    public long photos_count;
}
