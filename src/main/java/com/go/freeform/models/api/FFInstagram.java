/*
 * Instagram content entry holding the url_id and full_url strings from the feed JSON.
 */
package com.go.freeform.models.api;

public class FFInstagram extends FFContent {
    public String url_id;
    public String full_url;
}
