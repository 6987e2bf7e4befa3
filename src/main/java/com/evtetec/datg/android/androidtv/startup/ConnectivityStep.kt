/*
 * Checks connectivity once and reports it as a Single that succeeds with Unit when connected and
 * fails with NoInternetException, carrying the configured no-internet message, when not.
 */
package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.startup.exceptions.NoInternetException
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.groot.Groot

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

/**
 * This class determines if the device is connected to the internet.
 */
@Singleton
class ConnectivityStep @Inject constructor(private val connectivityUtil: ConnectivityUtil,
                                           private val messageHandler: MessageHandler) : StartupStep() {

    /**
     * Set again on every execute call and kept on the singleton, so the duration log only uses the
     * latest start.
     */
    var startTime: Long = 0

    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        // isConnected runs as soon as execute is called, not on subscription, because Single.just
        // takes a value that is already computed.
        return Single.just(connectivityUtil.isConnected()).map {
            Groot.debug("StartupSteps", "---Finished Connectivity Step - Duration: ${System.currentTimeMillis() - startTime}---")
            if (!it) throw NoInternetException(messageHandler.noInternetErrorMessage)
        }
    }
}
