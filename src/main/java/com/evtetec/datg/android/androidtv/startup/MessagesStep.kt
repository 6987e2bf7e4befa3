/*
 * Loads the messages for the geo-reported default language through MessageRepository and logs the
 * step's duration. The step always reports success: errors from the Completable init are dropped,
 * and it is then turned into a Single that emits Unit.
 */
package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.android.androidtv.config.MessageRepository
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

/**
 * This step initializes the messages for the default language of the application.
 */
@Singleton
class MessagesStep @Inject constructor(private val messageRepository: MessageRepository,
                                       private val geoStatusRepository: GeoStatusRepository) : StartupStep() {

    var startTime: Long = 0

    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        // The default language is read when execute is called, not on subscription, so it uses the
        // geo status stored at that moment.
        return messageRepository.init(geoStatusRepository.getDefaultLanguage())
                .doFinally {
                    Groot.debug("StartupSteps", "---Finished Message Step - Duration: ${System.currentTimeMillis() - startTime}---")
                }
                .onErrorComplete().toSingleDefault(Unit)
    }

}
