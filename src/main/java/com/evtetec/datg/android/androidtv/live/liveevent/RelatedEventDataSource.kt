/*
 * Supplies paged event tiles to the paging library through TileDataSource, keeping only EventTile
 * items and then applying the caller's filter to them.
 */
package com.evtetec.datg.android.androidtv.live.liveevent

import com.evtetec.datg.android.androidtv.pagination.TileDataSource
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import io.reactivex.Observable

class RelatedEventDataSource private constructor(
    proxy: ApiProxy,
    resource: String,
    initialPage: List<EventTile>?,
    filter: (List<EventTile>) -> List<EventTile>
) : TileDataSource<EventTile>(
    proxy,
    resource,
    initialPage,
    { tiles -> tiles.filterIsInstance<EventTile>() },
    filter) {

    companion object {
        private const val TAG = "RelatedEventDataSource"
    }

    // The paging library calls create whenever it needs a new source. Each source built here is
    // pushed into a BehaviorSubject, so dataSource subscribers get the latest source at once and
    // then each later one. initialPage is mutable and is read on each create.
    class Factory(
        private val apiProxy: ApiProxy,
        private val resource: String,
        var initialPage: List<EventTile>?,
        private val filter: (List<EventTile>) -> List<EventTile>
    ): androidx.paging.DataSource.Factory<Int, EventTile>() {
        private val _dataSource = io.reactivex.subjects.BehaviorSubject.create<RelatedEventDataSource>()
        val dataSource: Observable<RelatedEventDataSource>
            get() = _dataSource.hide()

        override fun create() = RelatedEventDataSource(
            apiProxy,
            resource,
            initialPage,
            filter
        ).also { _dataSource.onNext(it) }
    }
}
