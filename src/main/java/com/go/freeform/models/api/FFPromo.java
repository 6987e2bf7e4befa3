/*
 * Promo card content with image, text and link fields; getPromoLink chooses between the external
 * URL and the deep link.
 */
package com.go.freeform.models.api;

public class FFPromo extends FFContent {
    private static String kFFExternalLink = "external";
    public String title;
    public String logo_url;
    public String image_url;
    public String link_type;
    public String action_text;
    public String link_api_endpoint;
    public String external_url;
    public String deep_link;

    public String getPromoLink() {
        // Matches "external" exactly, case-sensitive, and any other or null link type returns
        // deep_link.
        return kFFExternalLink.equals(link_type) ? external_url : deep_link;
    }
}
