package com.evtetec.datg.android.androidtv.pagination

import androidx.paging.e_2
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
) : e_2<Int, T>() {

    private val disposables = io.reactivex.disposables.a_2()

    var totalLoadedItems = 0
        private set

    private fun requestTiles(page: Int, pageSize: Int): Single<TileGroup> {
        return apiProxy.requestTileGroup(resource, page, pageSize)
                .M(io.reactivex.schedulers.Schedulers.io())
                .B(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Pending requests are disposed first, so their results are not delivered to an invalidated
     * source.
     */
    final override fun invalidate() {
        disposables.dispose()
        super.invalidate()
    }

    override fun loadInitial(params: e_2.e_3<Int>, callback: e_2.c_2<Int, T>) {
        val initialPage = initialPage
        if (!initialPage.isNullOrEmpty()) {
            // This counts items before filtering, so it can exceed the number of items actually
            // delivered.
            totalLoadedItems += initialPage.size
            // The next key is the unfiltered size, so the following request starts after every
            // item already fetched, including any the filter removed.
            callback.a(filter?.invoke(initialPage) ?: initialPage, null, initialPage.size)
        } else {
            val disposable = requestTiles(0, params.a)
                    .K({ tileGroup ->
                        val tiles = tileGroup.tiles
                        if (!tiles.isNullOrEmpty()) {
                            val items = map(tiles)
                            totalLoadedItems += items.size
                            callback.a(filter?.invoke(items) ?: items, null, items.size)
                        } else {
                            // A null next key means no later page is requested.
                            callback.a(emptyList(), null, null)
                        }
                    }, {
                        Groot.error(TAG, "Error loading initial page of tiles", it)
                    })

            disposables.b(disposable)
        }
    }

    /**
     * Earlier pages are never loaded; the initial load always passes a null previous key.
     */
    override fun loadBefore(params: e_2.f_2<Int>, callback: e_2.a_2<Int, T>) {}

    override fun loadAfter(params: e_2.f_2<Int>, callback: e_2.a_2<Int, T>) {
        // The key grows by the mapped item count. With key 20 and 15 mapped items, the next key is
        // 35.
        val disposable = requestTiles(params.a, params.b)
                .K({ tileGroup ->
                    val tiles = tileGroup.tiles
                    if (!tiles.isNullOrEmpty()) {
                        val items = map(tiles)
                        totalLoadedItems += items.size
                        // Next key advances by the unfiltered page size
                        callback.a(filter?.invoke(items) ?: items, params.a + items.size)
                    } else {
                        callback.a(emptyList(), null)
                    }
                }, {
                    Groot.error(TAG, "Error loading page ${params.a} of tiles", it)
                })

        disposables.b(disposable)
    }

    companion object {
        private const val TAG: String = "TileDataSource"
    }
}
