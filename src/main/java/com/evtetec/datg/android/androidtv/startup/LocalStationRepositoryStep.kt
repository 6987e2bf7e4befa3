/*
 * Passes the affiliates held by GeoStatusRepository to the local station repository as id-to-dma
 * pairs. It reads stored geo data, so that data must be saved before this runs for the pairs to
 * reflect it. Failures other than StartupException are logged and ignored, which lets startup
 * continue.
 */
package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.startup.exceptions.StartupException
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

/**
 * This class initializes local station repository.
 */
@Singleton
class LocalStationRepositoryStep @Inject constructor(private val geoStatusRepository: GeoStatusRepository,
                                                     private val localStationRepository: LocalStation.Repository) : StartupStep() {

    var startTime: Long = 0

    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        // fromCallable delays the repository calls until subscription and turns any exception they
        // throw into an error signal for the handler below.
        return Single.fromCallable {
            // Each affiliate becomes one pair, keeping the list's order and any duplicates.
            localStationRepository.initialize(geoStatusRepository.getAffiliates().map { it.id to it.dma })
        }.doFinally {
            Groot.debug("StartupSteps", "---Finished LocalStationRepository Step - Duration: ${System.currentTimeMillis() - startTime}---")
        }.onErrorResumeNext {
            Groot.warn("LocalStationRepositoryStep", "Local station repository update failed: $it")
            when (it) {
                is StartupException -> Single.error<Unit>(it)
                else -> Single.just(Unit)
            }
        }
    }

}
