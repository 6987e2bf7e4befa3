/*
 * Adapts the shared ApiProxy to Search.Service by passing each search query and each paged
 * tile-group request straight to the proxy. It returns the proxy's Single unchanged, with no
 * scheduling, caching or error handling added here.
 */
package com.evtetec.datg.android.androidtv.home.service

import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.search.Search
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import io.reactivex.Single

class SearchServiceApiProxy(private val apiProxy: ApiProxy) : Search.Service {

    override fun loadSearchContent(query: String): Single<Layout> {
        return apiProxy.performQuery(query)
    }

    /**
     * Page and pageSize pass through unchecked.
     */
    override fun requestTileGroup(resource: String, page: Int, pageSize: Int): Single<TileGroup> {
        return apiProxy.requestTileGroup(resource, page, pageSize)
    }
}
