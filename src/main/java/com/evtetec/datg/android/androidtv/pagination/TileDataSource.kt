/*
 * Pages tiles from a remote resource through ApiProxy, converting each raw tile list with map and
 * optionally trimming it with filter before handing it to the paging library. The first load
 * either serves a supplied initial page or fetches from offset 0. Later loads continue from the
 * Int key, an item offset that grows by the unfiltered count. One CompositeDisposable tracks every
 * request, so invalidation cancels in-flight loads.
 */
package com.evtetec.datg.android.androidtv.pagination

import androidx.paging.PageKeyedDataSource
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import io.reactivex.Single

open class TileDataSource<T : Tile> protected constructor(
        private val apiProxy: ApiProxy,
        private val resource: String,
        private val initialPage: List<T>?,
        private val map: (List<Tile>) -> List<T>,
        private val filter: ((List<T>) -> List<T>)?
) : PageKeyedDataSource<Int, T>() {

    /**
     * Once invalidate disposes it, any subscription added later is disposed at once, so a stale
     * source starts no new work.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Counts mapped items before filtering, so it can exceed the number of items shown.
     */
    var totalLoadedItems = 0
        private set

    /**
     * Fetches on the IO scheduler and delivers on the main thread, where the callbacks run.
     */
    private fun requestTiles(page: Int, pageSize: Int): Single<TileGroup> {
        return apiProxy.requestTileGroup(resource, page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    final override fun invalidate() {
        disposables.dispose()
        super.invalidate()
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        val initialPage = initialPage
        // A non-empty supplied page skips the network, and its size becomes the next key, so
        // loadAfter resumes right after it.
        if (!initialPage.isNullOrEmpty()) {
            totalLoadedItems += initialPage.size
            callback.onResult(filter?.invoke(initialPage) ?: initialPage, null, initialPage.size)
        } else {
            val disposable = requestTiles(0, params.requestedLoadSize)
                    .subscribe({ tileGroup ->
                        val tiles = tileGroup.tiles
                        if (!tiles.isNullOrEmpty()) {
                            val items = map(tiles)
                            totalLoadedItems += items.size
                            callback.onResult(filter?.invoke(items) ?: items, null, items.size)
                        } else {
                            // A null next key tells the paging library to stop loading; errors
                            // take the same path.
                            callback.onResult(emptyList(), null, null)
                        }
                    }, {
                        Groot.error(TAG, "Error loading initial page of tiles", it)
                        callback.onResult(emptyList(), null, null)
                    })

            disposables.add(disposable)
        }
    }

    /**
     * Left empty because paging only moves forward from offset 0.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        val disposable = requestTiles(params.key, params.requestedLoadSize)
                .subscribe({ tileGroup ->
                    val tiles = tileGroup.tiles
                    if (!tiles.isNullOrEmpty()) {
                        val items = map(tiles)
                        // For example, key 20 with 10 mapped tiles, 3 of them filtered out,
                        // delivers 7 items, sets the next key to 30 and adds 10 to
                        // totalLoadedItems.
                        totalLoadedItems += items.size
                        // Next key advances by the unfiltered page size
                        callback.onResult(filter?.invoke(items) ?: items, params.key + items.size)
                    } else {
                        callback.onResult(emptyList(), null)
                    }
                }, {
                    Groot.error(TAG, "Error loading page ${params.key} of tiles", it)
                    callback.onResult(emptyList(), null)
                })

        disposables.add(disposable)
    }

    companion object {
        private const val TAG: String = "TileDataSource"
    }
}
