// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.adsession;

import com.iab.omid.library.disney.utils.OmidChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Who measures (partner), with which OM script and verification scripts, for which content. */
public final class AdSessionContext {
    private final Partner partner;
    private final String omidJsScriptContent;
    private final List<VerificationScriptResource> verificationScriptResources;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> resources,
                             String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = Collections.unmodifiableList(new ArrayList<>(resources));
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        OmidChecks.notNull(partner, "Partner is null");
        OmidChecks.notNull(omidJsScriptContent, "OM SDK JS script content is null");
        OmidChecks.notNull(verificationScriptResources, "VerificationScriptResources is null");
        if (customReferenceData != null && customReferenceData.length() > 256) {
            throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
        }
        return new AdSessionContext(partner, omidJsScriptContent, verificationScriptResources, contentUrl, customReferenceData);
    }

    public Partner getPartner() { return partner; }
    public String getOmidJsScriptContent() { return omidJsScriptContent; }
    public List<VerificationScriptResource> getVerificationScriptResources() { return verificationScriptResources; }
    public String getContentUrl() { return contentUrl; }
    public String getCustomReferenceData() { return customReferenceData; }
}
