// Stand-in for androidx.paging:paging-rxjava2 (no registry here serves it): only the
// DataSource.Factory.toObservable extension the TV live event screen calls, written from that call.
package androidx.paging

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Emits a PagedList built from this factory on [fetchScheduler], and a new one each time the
 * current data source is invalidated; pages load on [fetchScheduler] and are delivered on
 * [notifyScheduler], as are the emissions.
 */
fun <Key, Value> DataSource.Factory<Key, Value>.toObservable(
    config: PagedList.Config,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchScheduler: Scheduler? = null,
    notifyScheduler: Scheduler? = null
): Observable<PagedList<Value>> {
    val fetch = fetchScheduler ?: Schedulers.io()
    val notify = notifyScheduler ?: AndroidSchedulers.mainThread()
    return Observable.create<PagedList<Value>> { emitter ->
        var current: DataSource<Key, Value>? = null
        var build: () -> Unit = {}
        val callback = object : DataSource.InvalidatedCallback {
            override fun onInvalidated() {
                if (!emitter.isDisposed) fetch.scheduleDirect { build() }
            }
        }
        build = {
            current?.removeInvalidatedCallback(callback)
            val dataSource = create().also { current = it }
            dataSource.addInvalidatedCallback(callback)
            emitter.onNext(
                PagedList.Builder(dataSource, config)
                    .setInitialKey(initialLoadKey)
                    .setBoundaryCallback(boundaryCallback)
                    .setFetchExecutor { fetch.scheduleDirect(it) }
                    .setNotifyExecutor { notify.scheduleDirect(it) }
                    .build()
            )
        }
        emitter.setCancellable { current?.removeInvalidatedCallback(callback) }
        build()
    }.subscribeOn(fetch).observeOn(notify)
}
