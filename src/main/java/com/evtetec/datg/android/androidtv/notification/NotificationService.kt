/*
 * Polls the breaking-news endpoint at the configured interval, starting at subscription. It emits
 * only layouts that differ from the one emitted last.
 */
package com.evtetec.datg.android.androidtv.notification

import com.evtetec.datg.android.androidtv.common.extensions.breakingNewsRefreshInterval
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.dtci.product.ClientApi
import com.evtetec.dtci.product.models.Layout

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

@Singleton
class NotificationService @Inject constructor(private val api: ClientApi) : Notification.Service {

    companion object {
        private const val INITIAL_DELAY: Long = 0
    }

    /**
     * This field is shared by every subscription to requestBreakingNews. A layout already emitted
     * to one subscriber is therefore filtered out for later ones.
     */
    private var lastShownNotification: Layout? = null

    override fun requestBreakingNews(): Observable<Layout> {
        return Observable
            .interval(INITIAL_DELAY, Guardians.breakingNewsRefreshInterval, TimeUnit.MILLISECONDS)
            .flatMapSingle { api.requestBreakingNews() }
            .distinctUntilChanged()
            .filter { it != lastShownNotification }
            .doOnNext { lastShownNotification = it }
    }

    override fun requestPlaylist(url: String): Single<Layout> {
        return api.requestPlaylist(url)
    }
}
