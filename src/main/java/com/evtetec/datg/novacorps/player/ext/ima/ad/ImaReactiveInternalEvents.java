/*
 * Exposes IMA ad events as RxJava Observables, one stream per event. Most streams emit the IMA Ad
 * behind the event. All-ads-completed, stalling and the pause signal emit only Unit. Content
 * resume emits an Optional Ad, and errors emit their type and code as a Pair. Only the pause
 * signal is implemented here, on top of the pause request stream.
 */
package com.evtetec.datg.novacorps.player.ext.ima.ad;

import com.evtetec.datg.drax.Optional;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;

import kotlin.Pair;
import kotlin.Unit;

import io.reactivex.Observable;

public interface ImaReactiveInternalEvents {
    Observable<Unit> getAllAdsCompletedObservable();

    Observable<Ad> getAdLoadedObservable();

    Observable<Ad> getAdStartedObservable();

    Observable<Ad> getAdFirstQuartileObservable();

    Observable<Ad> getAdMidPointObservable();

    Observable<Ad> getAdThirdQuartileObservable();

    Observable<Ad> getAdResumedObservable();

    Observable<Ad> getAdPausedObservable();

    Observable<Ad> getAdClickedObservable();

    Observable<Ad> getAdProgressObservable();

    Observable<Ad> getAdCompletedObservable();

    Observable<Ad> getContentPauseRequestObservable();

    /**
     * Every content pause, also one that IMA sends without an Ad.
     */
    default Observable<Unit> getContentPauseSignalObservable() {
        // Each emitted Ad becomes Unit, so subscribers to this stream do not depend on the Ad
        // type.
        return getContentPauseRequestObservable().map(ad -> Unit.INSTANCE);
    }

    /**
     * Wrapped in Optional so a resume can be emitted with or without an Ad.
     */
    Observable<Optional<Ad>> getContentResumeRequestObservable();

    /**
     * Only the error type and code are emitted, not the whole AdError.
     */
    Observable<Pair<AdError.AdErrorType, AdError.AdErrorCode>> getAdErrorObservable();

    Observable<Unit> getAdStallingObservable();
}
