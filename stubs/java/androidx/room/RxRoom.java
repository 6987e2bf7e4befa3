// Stand-in for androidx.room.RxRoom of room-rxjava2 (not served here): only the member the
// generated DAO calls.
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {}

    /** A Single that runs the query each time it is subscribed to. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
