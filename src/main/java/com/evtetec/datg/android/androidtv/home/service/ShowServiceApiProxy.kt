/*
 * Implements ShowService as a thin delegate over ApiProxy: video player, details, shows and
 * tile-group requests go to the matching proxy call, and the proxy's Single is returned unchanged.
 * The only added logic is in requestTileGroupPage, which fills in the page size from the Guardians
 * configuration so callers need only give the resource and the page.
 */
package com.evtetec.datg.android.androidtv.home.service

import com.evtetec.datg.android.androidtv.common.extensions.getPaginationSizeShow
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import io.reactivex.Single

class ShowServiceApiProxy(private val apiProxy: ApiProxy) : ShowService {

    override fun requestVideoPlayer(videoId: String): Single<VideoPlayer> {
        return apiProxy.requestVideoPlayer(videoId)
    }

    /**
     * Overload for module-based video lookups; the three identifiers reach the proxy in this same
     * order.
     */
    override fun requestVideoPlayer(
        videoModuleResource: String,
        videoModuleId: String,
        affiliateId: String
    ): Single<VideoPlayer> {
        return apiProxy.requestVideoPlayer(videoModuleResource, videoModuleId, affiliateId)
    }

    override fun requestDetails(id: String, type: LayoutType): Single<Layout> {
        return apiProxy.requestDetails(id, type)
    }

    override fun requestShows(): Single<Layout> {
        return apiProxy.requestShows()
    }

    override fun requestTileGroup(
        resource: String,
        page: Int,
        pageSize: Int
    ): Single<TileGroup> {
        return apiProxy.requestTileGroup(resource, page, pageSize)
    }

    override fun requestTileGroupPage(resource: String, page: Int): Single<TileGroup> {
        // Makes the same proxy call as requestTileGroup, but reads pageSize from
        // Guardians.getPaginationSizeShow on every call instead of taking it from the caller.
        return apiProxy.requestTileGroup(resource, page, Guardians.getPaginationSizeShow())
    }
}
