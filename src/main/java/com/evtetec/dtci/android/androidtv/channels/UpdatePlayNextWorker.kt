/*
 * Runs once on demand to rebuild only the Watch Next rows from the channels service. doWork loads
 * configuration or syncs video progress, then fetches the channels. It clears existing Watch Next
 * programs and re-adds those from the Watch Next channel, skipping programs the user removed. The
 * companion's schedulePlayNextUpdate enqueues this as unique one-time work, so repeated requests
 * collapse into the latest one. It does not check whether home channels are enabled, and it does
 * not apply a single watchNextProgram or touch the default channel.
 */
package com.evtetec.dtci.android.androidtv.channels

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evtetec.datg.android.androidtv.common.extensions.getHomeChannelsList
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory
import com.evtetec.datg.android.androidtv.startup.StartupFlow
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import javax.inject.Inject
import javax.inject.Named
import com.evtetec.dtci.android.androidtv.channels.model.Channel
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository
import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService

private const val TAG = "UpdatePlayNextWorker"
private const val UNIQUE_WORK_TAG = "com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorker"
private const val HOME_CHANNEL_WATCH_NEXT_KEY = "watchNext"

class UpdatePlayNextWorker(appContext: Context,
                           workerParams: WorkerParameters,
                           private val tvProviderRepository: TvProviderRepository,
                           private val removedProgramsRepository: RemovedProgramsRepository,
                           private val androidTvChannelsService: AndroidTvChannelsService,
                           @Named("androidTvChannels")
                           private val startupFlow: StartupFlow,
                           private val videoProgressManager: VideoProgressManager
) : Worker(appContext, workerParams) {

    /**
     * Blocking on the Rx calls is acceptable because WorkManager runs doWork on a background
     * thread.
     */
    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        Groot.info(TAG, "Initializing Play Next updates.")
        try {

            // Config must be loaded before Guardians.getHomeChannelsList is read below. Otherwise
            // only progress is synced, so the fetched Watch Next data reflects recent playback.
            if (!Guardians.isConfigured()) {
                Groot.info(TAG, "Config not loaded, initializing.")
                startupFlow.start().blockingGet()
            } else {
                Groot.info(TAG, "Config previously loaded, syncing video progress.")
                videoProgressManager.syncAllProgress().blockingGet()
            }


            // refresh watchnext
            val result = androidTvChannelsService.fetchChannels().blockingGet()
            val watchNextChannel: Channel? = result.watchNextChannel()
            // Clearing happens before any checks, so a null channel or a missing Watch Next key
            // leaves the row empty.
            tvProviderRepository.clearWatchNextPrograms()
            if (watchNextChannel != null) {
                // Ids recorded by RemoveProgramReceiver. Programs whose internalProviderId is in
                // this set are not re-added.
                val removedPrograms = removedProgramsRepository.removedProgramIds()
                if (Guardians.getHomeChannelsList().contains(HOME_CHANNEL_WATCH_NEXT_KEY)) {
                    Groot.info(TAG, "Watch Next enabled, adding programs")
                    watchNextChannel.programs().forEach { channelProgram ->
                        if (!removedPrograms.contains(channelProgram.internalProviderId())) {
                            tvProviderRepository.addWatchNextProgram(channelProgram)
                        } else {
                            Groot.info(TAG, "Program $channelProgram not added on watch next because removed by the user.")
                        }
                    }
                }
            }

        } catch (throwable: Throwable) {
            Groot.error(TAG, "Error updating play next channels", throwable)
            return Result.failure()
        }
        return Result.success()
    }

    /**
     * Holds the injected dependencies and creates a fresh worker per request for the Dagger worker
     * factory.
     */
    class UpdatePlayNextWorkerFactory @Inject constructor(
            private val tvProviderRepository: TvProviderRepository,
            private val removedProgramsRepository: RemovedProgramsRepository,
            private val androidTvChannelsService: AndroidTvChannelsService,
            @Named("androidTvChannels")
            private val startupFlow: StartupFlow,
            private val videoProgressManager: VideoProgressManager
    ) : DaggerWorkerFactory.SingleWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): UpdatePlayNextWorker {
            return UpdatePlayNextWorker(
                    appContext = appContext,
                    workerParams = params,
                    tvProviderRepository = tvProviderRepository,
                    removedProgramsRepository = removedProgramsRepository,
                    androidTvChannelsService = androidTvChannelsService,
                    startupFlow = startupFlow,
                    videoProgressManager = videoProgressManager)
        }
    }

    companion object {
        fun schedulePlayNextUpdate(context: Context) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //lets update this only on android o and up.
                return
            }

            val workManager = WorkManager.getInstance(context)

            // REPLACE cancels a pending or running request under the same name and enqueues this
            // one, so a burst of calls ends in one run.
            workManager.enqueueUniqueWork(UNIQUE_WORK_TAG,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(UpdatePlayNextWorker::class.java).build())
        }
    }
}
