/*
 * Loads pages of tiles for a row and publishes, through a shared subject, whether the row is
 * empty. Only page 0 results update that flag, so later pages never change it, and a failed
 * network-side load reports the error and publishes false.
 */
package com.evtetec.datg.android.abc.home.rows

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.nebula.pluto.model.Tile

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Single

import javax.inject.Inject

@FragmentScope
class ListInteractor @Inject constructor(
    private val contentManager: Content.Manager,
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * A BehaviorSubject replays its latest value, so an observer that subscribes after a load
     * still receives the current empty state.
     */
    private val isEmptySubject = BehaviorSubject.create<Boolean>()

    fun loadTiles(resource: String, page: Int): Single<List<Tile>> =
        contentManager.loadAndCacheTileGroupPage(resource, page)
            .map { it?.tiles ?: listOf() }
            .doOnSuccess { if (page == 0) isEmptySubject.onNext(it.isEmpty()) }
            .doOnError {
                analyticsTracker.trackError(it)
                // Publishing false means a failed load is never reported as an empty row.
                isEmptySubject.onNext(false) }

    fun loadTilesFromCache(resource: String, page: Int): List<Tile>? {
        val tileGroup = contentManager.loadTileGroupPageFromCache(resource, page)?.tiles
        // A cache miss returns null and publishes nothing, so the previous empty state stays in
        // place.
        if (page == 0 && tileGroup != null) isEmptySubject.onNext(tileGroup.isEmpty())
        return tileGroup
    }

    fun isEmptyObservable(): Observable<Boolean> = isEmptySubject
}
