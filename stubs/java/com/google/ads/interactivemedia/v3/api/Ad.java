// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members this project calls, written from its callers. The loader reports no ads.
package com.google.ads.interactivemedia.v3.api;

/** One ad. Durations are in seconds. */
public interface Ad {
    String getAdId();

    double getDuration();

    AdPodInfo getAdPodInfo();

    String getTitle();
}
