/*
 * Wraps players for gated video in ConcurrencyMonitoringMediaPlayer. Ungated video passes through
 * unchanged. For everything else, authentication metadata is fetched on the io scheduler and
 * handled on the main thread. It is then combined with the injected id, the platform and the
 * configured brand to create the monitored player.
 */
package com.evtetec.datg.android.concurrencymonitoring

import android.content.Context
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.newrelic.events.AccessLevel
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitoringMediaPlayer
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class AdobeConcurrencyMonitoringManager @Inject constructor(
    private val context: Context,
    @Named("adobeConcurrencyId") private val adobeConcurrencyId: String,
    private val adobeConcurrencyApplicationPlatform: ApplicationPlatform,
    private val authenticationWorkflow: AuthenticationWorkflow
) : ConcurrencyMonitoringManager {

    /**
     * Reports false, where ToolboxConcurrencyMonitoringManager reports true.
     */
    override fun getCanOverrideConcurrencyMonitoringMessage(): Boolean = false

    /**
     * A null Guardians.brand throws inside flatMap. It surfaces as an error of the returned Single
     * rather than at this call.
     */
    override fun decorate(player: MediaPlayer): Single<MediaPlayer> {
        return when {
            // No metadata request is made for ungated video.
            player.videoInfo.accessLevel == AccessLevel.UNGATED -> Single.just(player)
            else -> authenticationWorkflow.getMetadata(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { error ->
                    Groot.error("Error fetching authentication metadata ", error)
                    // Throwing inside onErrorReturn keeps the Single on its error path, so flatMap
                    // never runs. The error that reaches the subscriber includes this
                    // SkipConcurrencyMonitoring exception.
                    throw ConcurrencyMonitorException.SkipConcurrencyMonitoring(
                        message = "Metadata request failed, skipping Concurrency Monitoring.",
                        errorCode = ErrorCode.ADOBE_ERROR
                    )
                }
                .flatMap { metadata ->
                    ConcurrencyMonitoringMediaPlayer.create(
                        player = player,
                        adobeConcurrencyId = adobeConcurrencyId,
                        applicationPlatform = adobeConcurrencyApplicationPlatform,
                        metadata = metadata,
                        brandId = Guardians.brand!!,
                        useMockService = false
                    )
                }
        }
    }
}
