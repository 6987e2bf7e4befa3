/*
 * Deprecated plain holder for a parsed storm ideas entry: title, description, type, slug, image
 * and embed URLs, and a spoiler flag.
 */
package com.go.freeform.models.api;

@Deprecated
public class FFStormIdeasItem {
    public String parsedTitle;
    public String parsedDescription;
    public String contentType;
    public String slug;
    public String thumbnailImageUrl;
    public String metadataImageUrl;
    public String url;
    public String embedUrl;
    public boolean containsSpoilers;
}
