// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members this project calls, written from its callers. The loader reports no ads.
package com.google.ads.interactivemedia.v3.api;

/** Where an ad sits: its break (pod) and its place in the break. */
public interface AdPodInfo {
    int getPodIndex();

    int getAdPosition();

    int getTotalAds();

    double getTimeOffset();

    double getMaxDuration();
}
