/*
 * Read-only link target holding a title, type, endpoint, deep link, partner id and URL name. Each
 * getter returns an empty string, or UNKNOWN for the type, when the value is absent, so callers
 * never receive null.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import com.go.freeform.data.models.FFContentType;

public class FFStormIdeaLinks {
    private String title;
    private FFContentType itemType;
    private String apiEndpoint;
    private String appDeepLink;
    private String partnerApiId;
    private String urlName;

    public String getApiEndpoint() {
        return apiEndpoint != null ? apiEndpoint : "";
    }

    public String getAppDeepLink() {
        return appDeepLink != null ? appDeepLink : "";
    }

    public FFContentType getItemType() {
        return itemType != null ? itemType : FFContentType.UNKNOWN;
    }

    public String getPartnerApiId() {
        return partnerApiId != null ? partnerApiId : "";
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getUrlName() {
        return urlName != null ? urlName : "";
    }
}
