package com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.toolbox

import android.content.Context
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitoringMediaPlayer
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Concurrency monitoring through the entitlement toolbox: the entitlement already carries the
 * stream's concurrency token, session id and content id (the player's ConcurrencyMonitoringData),
 * so no metadata is fetched. A stream whose entitlement carries no token is not monitored
 * ([ConcurrencyMonitorException.SkipConcurrencyMonitoring]).
 */
object ToolboxConcurrencyMonitoringMediaPlayer {

    private const val HEARTBEAT_SECONDS = 60L

    @JvmStatic
    fun create(player: MediaPlayer, context: Context): Single<MediaPlayer> = Single.fromCallable {
        val data = player.concurrencyMonitoringData
        if (data.token.isBlank()) {
            throw ConcurrencyMonitorException.SkipConcurrencyMonitoring(
                "No concurrency token in the entitlement, skipping Concurrency Monitoring.")
        }
        ConcurrencyMonitoringMediaPlayer.withSession(player, TokenSession(data.token))
    }

    /**
     * The session the entitlement opened; it is held while the token is set and given up on close.
     */
    private class TokenSession(private var token: String?) : ConcurrencyMonitoringMediaPlayer.Session {
        override val heartbeatSeconds = HEARTBEAT_SECONDS

        override fun heartbeat(): Completable = Completable.fromAction {
            if (token == null) throw ConcurrencyMonitorException.Limit("The concurrency session was closed.")
        }

        override fun close(): Completable = Completable.fromAction { token = null }
    }
}
