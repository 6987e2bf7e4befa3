/*
 * Contract for managing interactive ads: set up, show an ad into weakly referenced containers,
 * report state changes as an Observable, and release.
 */
package com.evtetec.datg.android.androidtv.ads.brightline;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public interface InteractiveAdsManager {
    boolean isAdShowing();

    void init();

    void showAd(WeakReference<ViewGroup> container, WeakReference<ViewGroup> companionAdContainer, String videoParam);

    void release();

    Observable<InteractiveAdState> handleInteractiveAdsState();
}
