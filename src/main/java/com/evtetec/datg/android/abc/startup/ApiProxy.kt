/*
 * Builds a layout request from the last known authentication status and the geo repository's
 * current values, asks Pluto for the layout, then strips unsupported tiles before handing it on.
 * The authentication level drives both the layout params and the module paging params. Work runs
 * on the io scheduler and results arrive on the Android main thread.
 */
package com.evtetec.datg.android.abc.startup

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AuthLevel
import com.evtetec.datg.nebula.pluto.Pluto
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams
import com.evtetec.datg.nebula.pluto.param.LayoutParams
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

/**
 * Fetches layouts by route with authentication-aware request parameters.
 */
open class ApiProxy(
    private val authenticationManager: AuthenticationManager,
    private val geoStatusRepository: GeoStatusRepository
) {

    /**
     * The geo values are read inside flatMap, so they are taken when the chain runs on the io
     * thread, not when this method is called.
     */
    fun getLayoutByRoute(
        url: String
    ): Single<Layout> = checkAuthenticationStatus()
        .flatMap { authStatus ->
            val authLevel = getAuthLevelBasedOn(authStatus)
            val params = LayoutParams.Builder(url)
                .authLevel(authLevel)
                .defaultLanguage(geoStatusRepository.defaultLanguage)
                .country(geoStatusRepository.country)
                .distributionChannel(geoStatusRepository.distributionChannel)
                .displayProfile(geoStatusRepository.displayProfile)
                .build()
            // Uses the same authLevel as the layout params so the layout and its first module page
            // are requested at one level.
            val layoutModuleParams = getLayoutModuleParams(authLevel)
            requestLayoutByParams(params, layoutModuleParams)
        }.applySchedulers()

    private fun checkAuthenticationStatus(): Single<AuthenticationStatus> {
        // Single.just evaluates its argument immediately. The status is therefore captured when
        // getLayoutByRoute is called, and resubscribing the returned Single reuses that value.
        return Single.just(authenticationManager.lastKnownAuthenticationStatus)
    }

    /**
     * Only an Authenticated instance, including subclasses, counts as signed in. Every other
     * status maps to UNAUTHENTICATED.
     */
    private fun getAuthLevelBasedOn(authenticationStatus: AuthenticationStatus) =
        if (authenticationStatus is Authenticated) {
            AuthLevel.AUTHENTICATED
        } else {
            AuthLevel.UNAUTHENTICATED
        }

    private fun getLayoutModuleParams(authLevel: AuthLevel): LayoutModuleParams {
        // Always requests the first page, starting at index 0, with the size chosen for "show"
        // layouts.
        return LayoutModuleParams.Builder(authLevel).start(0).size(getInitialLoadSizeShow()).build()
    }

    private fun requestLayoutByParams(
        params: LayoutParams,
        layoutModuleParams: LayoutModuleParams
    ): Single<Layout> {
        // doOnSuccess mutates the emitted Layout in place before subscribers see it. A null
        // modules list skips filtering.
        return Pluto.requestLayout(params, layoutModuleParams).doOnSuccess {
            it.modules?.forEach { module -> filterTiles(module) }
        }
    }

    private fun filterTiles(layoutModule: LayoutModule) {
        // If Guardians has no supported-tile list, nothing is removed. Otherwise, in TileGroup
        // modules, tiles whose type is absent from the list are dropped; for example, supported
        // {A, B} turns tiles [A, C, B] into [A, B].
        Guardians.getSupportedTiles()?.let { supportedTiles ->
            if (layoutModule is TileGroup) {
                layoutModule.tiles?.retainAll { tile ->
                    supportedTiles.contains(tile.type)
                }
            }
        }
    }

    private fun getInitialLoadSizeShow(): Int {
        // A missing "show" entry or paginationSize gives 0. For example, 25 yields 25, while 0 or
        // -3 yield 10.
        val contentSize = Guardians.getLayouts()?.get("show")?.paginationSize ?: 0
        return if (contentSize <= 0) {
            10  // Fall back to a default size if no valid custom size is set
        } else {
            contentSize
        }
    }

    // Subscribe on the io scheduler, observe on the main thread
    private fun <T> Single<T>.applySchedulers(): Single<T> = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
