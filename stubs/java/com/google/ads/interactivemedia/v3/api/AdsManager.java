// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members this project calls, written from its callers. The loader reports no ads.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ads of one request. The stand-in has none: no cue points, no current ad, and once
 * initialised it tells its listeners that all ads are completed.
 */
public class AdsManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private boolean destroyed;

    AdsManager() {}

    public List<Float> getAdCuePoints() {
        return Collections.emptyList();
    }

    public Ad getCurrentAd() {
        return null;
    }

    public VideoProgressUpdate getAdProgress() {
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void init() {
        init(null);
    }

    public void init(AdsRenderingSettings settings) {
        handler.post(() -> {
            if (destroyed) return;
            AdEvent event = new AdEvent() {
                @Override
                public AdEventType getType() {
                    return AdEventType.ALL_ADS_COMPLETED;
                }

                @Override
                public Ad getAd() {
                    return null;
                }
            };
            for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onAdEvent(event);
            }
        });
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void skip() {
    }

    public void discardAdBreak() {
    }

    public void destroy() {
        destroyed = true;
        eventListeners.clear();
        errorListeners.clear();
    }
}
