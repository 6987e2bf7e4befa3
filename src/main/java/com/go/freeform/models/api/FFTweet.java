/*
 * Tweet content from the feed, holding url_id and full_url strings.
 */
package com.go.freeform.models.api;

public class FFTweet extends FFContent {
    public String url_id;
    public String full_url;
}
