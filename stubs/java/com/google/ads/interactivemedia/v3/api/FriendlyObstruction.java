// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members this project calls, written from its callers. The loader reports no ads.
package com.google.ads.interactivemedia.v3.api;

import android.view.View;

/** A view over the ad that measurement should not count as hiding it. */
public final class FriendlyObstruction {
    public final View view;
    public final FriendlyObstructionPurpose purpose;
    public final String detailedReason;

    FriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        this.view = view;
        this.purpose = purpose;
        this.detailedReason = detailedReason;
    }
}
