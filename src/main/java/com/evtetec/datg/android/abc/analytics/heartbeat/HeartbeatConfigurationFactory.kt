/*
 * Builds the player's heartbeat configuration from the remote Guardians settings, the injected app
 * name and version, and the debug flag. The result is an RxJava Maybe so callers can skip
 * heartbeat setup when the feature is off.
 */
package com.evtetec.datg.android.abc.analytics.heartbeat

import com.evtetec.datg.android.abc.common.extensions.getHeartbeat
import com.evtetec.datg.android.abc.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConfiguration

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class HeartbeatConfigurationFactory @Inject constructor(
    @Named("versionName") private val appBuildNumber: String,
    @Named("appName") private val appName: String,
    @Named("isDebug") private val isDebug: Boolean
) {

    fun loadConfiguration(): Maybe<HeartbeatConfiguration> {
        val guardians = Guardians
        // When the feature is disabled, the Maybe completes with no value rather than failing, so
        // subscribers see onComplete only.
        if(!guardians.isHeartbeatEnabled){
            return Maybe.empty()
        }
        // The single debug flag drives both background termination and debug logging.
        return HeartbeatConfiguration.createConfig(
            ovpServer = guardians.getHeartbeat()?.server ?: "",
            appVersion = appBuildNumber,
            bgTermination = isDebug,
            enableDebug = isDebug,
            appName = appName
        ).let { Maybe.just(it) }

    }

}
