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
    { it },
    filter) {

    companion object {
        private const val TAG = "RelatedEventDataSource"
    }

    class Factory(
        private val apiProxy: ApiProxy,
        private val resource: String,
        var initialPage: List<EventTile>?,
        private val filter: (List<EventTile>) -> List<EventTile>
    ): androidx.paging.d_2.b_2<Int, EventTile>() {
        private val _dataSource = io.reactivex.subjects.a_2.G0<RelatedEventDataSource>()
        val dataSource: Observable<RelatedEventDataSource>
            get() = _dataSource.V()

        /**
         * Each call builds a fresh source and emits it, so observers of dataSource receive every
         * new instance, not only the first.
         */
        override fun create() = RelatedEventDataSource(
            apiProxy,
            resource,
            initialPage,
            filter
        ).also { _dataSource.onNext(it) }
    }
}
