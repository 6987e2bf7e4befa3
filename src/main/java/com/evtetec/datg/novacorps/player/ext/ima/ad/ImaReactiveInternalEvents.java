package com.evtetec.datg.novacorps.player.ext.ima.ad;

import com.evtetec.datg.drax.Optional;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;

import kotlin.Pair;
import kotlin.Unit;

import reactive.EventStream;

public interface ImaReactiveInternalEvents {
    /**
     * Unit streams are pure signals and carry no payload.
     */
    EventStream<Unit> getAllAdsCompletedObservable();

    EventStream<Ad> getAdLoadedObservable();

    EventStream<Ad> getAdStartedObservable();

    EventStream<Ad> getAdFirstQuartileObservable();

    EventStream<Ad> getAdMidPointObservable();

    EventStream<Ad> getAdThirdQuartileObservable();

    EventStream<Ad> getAdResumedObservable();

    EventStream<Ad> getAdPausedObservable();

    EventStream<Ad> getAdClickedObservable();

    EventStream<Ad> getAdProgressObservable();

    EventStream<Ad> getAdCompletedObservable();

    EventStream<Ad> getContentPauseRequestObservable();

    /**
     * Unlike the other ad events, this one may carry no Ad, so subscribers must handle an empty
     * Optional.
     */
    EventStream<Optional<Ad>> getContentResumeRequestObservable();

    /**
     * Errors carry a type and code pair, never the Ad itself.
     */
    EventStream<Pair<AdError.AdErrorType, AdError.AdErrorCode>> getAdErrorObservable();

    EventStream<Unit> getAdStallingObservable();
}
