// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.adsession;

import com.iab.omid.library.disney.utils.OmidChecks;

/** What kind of creative is measured and who reports its impression and media events. */
public final class AdSessionConfiguration {
    private final CreativeType creativeType;
    private final ImpressionType impressionType;
    private final Owner impressionOwner;
    private final Owner mediaEventsOwner;
    private final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner,
                                   Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    /**
     * Unlike the OM SDK, does not reject a DEFINED_BY_JAVASCRIPT creative or impression type when
     * the impression owner is NATIVE.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        OmidChecks.notNull(creativeType, "CreativeType is null");
        OmidChecks.notNull(impressionType, "ImpressionType is null");
        OmidChecks.notNull(impressionOwner, "Impression owner is null");
        if (impressionOwner == Owner.NONE) throw new IllegalArgumentException("Impression owner is none");
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner,
                mediaEventsOwner == null ? Owner.NONE : mediaEventsOwner, isolateVerificationScripts);
    }

    public CreativeType getCreativeType() { return creativeType; }
    public ImpressionType getImpressionType() { return impressionType; }
    public Owner getImpressionOwner() { return impressionOwner; }
    public Owner getMediaEventsOwner() { return mediaEventsOwner; }
    public boolean isIsolateVerificationScripts() { return isolateVerificationScripts; }
}
