/*
 * Holds one lazily created instance carrying two RxJava BehaviorSubjects: one for cast receiver
 * metadata and one for whether mirroring is allowed. Each subject is also exposed through share(),
 * so subscribers to the shared observable use one upstream subscription. Only the first subscriber
 * to connect gets the latest value replayed.
 */
package com.go.freeform.util;

import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class FFGlobalObservables {

    private static FFGlobalObservables instance = null;


    public BehaviorSubject<ReceiverMetadata> onReceiverMetadataChange = BehaviorSubject.create();
    public Observable<ReceiverMetadata> onReceiverMetadataChangedObserver = onReceiverMetadataChange.share();
    public BehaviorSubject<Boolean> onAllowMirroringChangeSubject = BehaviorSubject.create();
    public Observable<Boolean> onAllowMirroringChanged = onAllowMirroringChangeSubject.share();

    public String TAG = getClass().getSimpleName();

    public static FFGlobalObservables get() {
        if (instance == null) {
            instance = new FFGlobalObservables();
        }
        return instance;
    }

}
