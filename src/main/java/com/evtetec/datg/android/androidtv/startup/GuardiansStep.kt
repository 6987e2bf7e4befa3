/*
 * Initializes the remote configuration through Guardians.initialize, using the injected URL,
 * brand, device id and app version name, and discards its result. Any failure fails startup: a
 * StartupException passes through unchanged, and every other error is replaced by a
 * ConfigFileException built from the general error header. Callers therefore see only those two
 * error types. The duration is logged when the step ends either way.
 */
package com.evtetec.datg.android.androidtv.startup

import android.content.Context

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.startup.exceptions.ConfigFileException
import com.evtetec.datg.android.androidtv.startup.exceptions.StartupException
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import io.reactivex.Single

/**
 * This class parses the configuration info from Guardians.
 */
@Singleton
class GuardiansStep @Inject constructor(private val context: Context,
                                        @Named("configUrl") private val configUrl: String,
                                        private val brand: Brand,
                                        @Named("deviceId") private val deviceId: String,
                                        private val buildConfig: AppBuildConfig,
                                        private val messageHandler: MessageHandler) : StartupStep() {

    var startTime: Long = 0

    override fun execute(): Single<Unit> {
        startTime = System.currentTimeMillis()
        return Guardians.initialize(context,
                configUrl,
                brand,
                deviceId,
                buildConfig.versionName)
                .map {}
                .doFinally {
                    Groot.debug("StartupSteps", "---Finished Guardians Step - Duration: ${System.currentTimeMillis() - startTime}---")
                }.onErrorResumeNext { it: Throwable ->
                    Groot.error("ConfigStep", "Error initializing configuration: $it")
                    if (it is StartupException) {
                        Single.error(it)
                    } else {
                        // The original error is kept only in the log line above, because the new
                        // exception is given just the header.
                        Single.error(ConfigFileException(messageHandler.generalErrorHeader))
                    }
                }
    }
}
