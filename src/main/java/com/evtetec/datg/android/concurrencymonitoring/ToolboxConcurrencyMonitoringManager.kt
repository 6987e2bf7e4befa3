/*
 * Chooses how a player is wrapped for concurrency monitoring. Ungated video is returned as is;
 * anything else goes through ToolboxConcurrencyMonitoringMediaPlayer.create with the injected
 * context.
 */
package com.evtetec.datg.android.concurrencymonitoring

import android.content.Context
import com.evtetec.datg.groot.newrelic.events.AccessLevel
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.toolbox.ToolboxConcurrencyMonitoringMediaPlayer
import io.reactivex.Single
import javax.inject.Inject

class ToolboxConcurrencyMonitoringManager @Inject constructor(
    private val context: Context
) : ConcurrencyMonitoringManager {

    /**
     * Reports true, where AdobeConcurrencyMonitoringManager reports false.
     */
    override fun getCanOverrideConcurrencyMonitoringMessage(): Boolean = true

    override fun decorate(player: MediaPlayer): Single<MediaPlayer> {
        return when {
            player.videoInfo.accessLevel == AccessLevel.UNGATED -> Single.just(player)
            else -> ToolboxConcurrencyMonitoringMediaPlayer.create(
                player = player,
                context = context
            )
        }
    }
}
