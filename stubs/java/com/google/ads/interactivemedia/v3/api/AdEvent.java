// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members this project calls, written from its callers. The loader reports no ads.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType {
        LOADED, STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, ALL_ADS_COMPLETED,
        CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, PAUSED, RESUMED, CLICKED, SKIPPED,
        AD_BREAK_STARTED, AD_BREAK_ENDED, AD_PROGRESS, AD_BUFFERING, LOG, TAPPED
    }

    AdEventType getType();

    /** The ad the event is about; null for events about no single ad. */
    Ad getAd();

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
