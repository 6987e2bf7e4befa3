// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members this project calls, written from its callers. The loader reports no ads.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Requests ads. The stand-in answers every request, on the main looper, with an AdsManager that has no ads. */
public class AdsLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader() {}

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void requestAds(AdsRequest request) {
        handler.post(() -> {
            AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager());
            for (AdsLoadedListener listener : new ArrayList<>(loadedListeners)) {
                listener.onAdsManagerLoaded(event);
            }
        });
    }

    public void contentComplete() {
    }

    public void release() {
        loadedListeners.clear();
        errorListeners.clear();
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
