/*
 * Supplies the heartbeat player-analytics configuration when Guardians enables heartbeat, and an
 * empty Maybe otherwise. The server address comes from Guardians, while the debug and SSL choices
 * come from the app build config.
 */
package com.evtetec.datg.android.androidtv.analytics.heartbeat

import com.evtetec.datg.android.androidtv.analytics.GrootConfigFactory
import com.evtetec.datg.android.androidtv.common.extensions.getHeartbeat
import com.evtetec.datg.android.androidtv.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConfiguration

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import io.reactivex.Maybe

@Singleton
class HeartbeatConfigurationFactory @Inject constructor(
    private val buildConfig: AppBuildConfig,
    @Named("versionName") private val appBuildNumber: String,
    @Named("appName") private val appName: String
) : GrootConfigFactory {
    override fun loadConfiguration(): Maybe<HeartbeatConfiguration> {
        // An empty Maybe tells the caller to skip heartbeat entirely rather than configure it with
        // defaults.
        if (!Guardians.isHeartbeatEnabled()) {
            return Maybe.empty()
        }

        // A missing heartbeat entry in Guardians becomes an empty URL rather than a null. Debug is
        // on for any non-release build, and SSL is on only when the protocol is exactly "https".
        return Maybe.just(HeartbeatConfiguration.createConfig(
            playerName = PLAYER_NAME,
            heartbeatUrl = Guardians.getHeartbeat()?.server ?: "",
            appVersion = appBuildNumber,
            isDebug = buildConfig.isRelease.not(),
            useSsl = buildConfig.protocol == "https",
            appName = appName
        ))
    }

    companion object {
        /**
         * Reported to heartbeat as the player name on every configuration.
         */
        private const val PLAYER_NAME = "exoplayer"
    }
}
