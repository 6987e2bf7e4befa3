/*
 * Runs periodically to rebuild the app's default Android TV home-screen channel and its Watch Next
 * entries from data returned by the channels service. doWork first makes sure configuration is
 * loaded and checks whether home channels are enabled. It then compares the interval this run was
 * scheduled with against the configured one, and reschedules if they differ. Only after that does
 * it rewrite the provider rows. The companion's scheduleRefresh and cancelRefresh manage a single
 * unique periodic job, and the interval they store in the input data is what doWork checks. The
 * factory lets the DI worker factory build the worker with its repositories and services.
 */
package com.evtetec.dtci.android.androidtv.channels

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evtetec.datg.android.androidtv.common.extensions.getHomeChannelRefreshInteveral
import com.evtetec.datg.android.androidtv.common.extensions.getHomeChannelsEnabled
import com.evtetec.datg.android.androidtv.common.extensions.getHomeChannelsList
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory
import com.evtetec.datg.android.androidtv.startup.StartupFlow
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import com.evtetec.dtci.android.androidtv.channels.model.Channel
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository
import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService

private const val TAG = "RefreshDefaultChannelWorker"
private const val UNIQUE_WORK_TAG = "com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorker"
private const val REFRESH_INTERVAL_KEY = "refreshIntervalKey"
private const val HOME_CHANNEL_DEFAULT_KEY = "default"
private const val HOME_CHANNEL_WATCH_NEXT_KEY = "watchNext"
/**
 * Matches WorkManager's own minimum period for periodic work, so both doWork and scheduleRefresh
 * clamp the configured interval up to this value.
 */
private const val MIN_REFRESH_INTERVAL = 900000L // 15 minutes

class RefreshDefaultChannelWorker(
        appContext: Context,
        workerParams: WorkerParameters,
        private val tvProviderRepository: TvProviderRepository,
        private val removedProgramsRepository: RemovedProgramsRepository,
        private val androidTvChannelsService: AndroidTvChannelsService,
        private val startupFlow: StartupFlow,
        private val videoProgressManager: VideoProgressManager
) : Worker(appContext, workerParams) {
    /**
     * Kept so doWork can pass a Context to the companion's scheduleRefresh and cancelRefresh.
     */
    private val context = appContext

    /**
     * Blocks on each Rx call, which is acceptable because WorkManager calls doWork off the main
     * thread and needs a finished Result when it returns.
     */
    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        Groot.info(TAG, "Initializing AndroidTV channels.")
        try {

            // With no loaded config, the startup flow runs first so the Guardians lookups below
            // have values. With config already loaded, only video progress is synced, so the
            // fetched channels reflect current progress.
            if (!Guardians.isConfigured()) {
                Groot.info(TAG, "Config not loaded, initializing.")
                startupFlow.start().blockingGet()
            } else {
                Groot.info(TAG, "Config previously loaded, syncing video progress.")
                videoProgressManager.syncAllProgress().blockingGet()
            }

            // Disabling home channels wipes every program kind and cancels this periodic job, so
            // it stays off until scheduleRefresh is called again.
            if (!Guardians.getHomeChannelsEnabled()) {
                Groot.info(TAG, "Channel isn't enabled, deleting Watch Next and Default programs")
                tvProviderRepository.removeAllPrograms()
                tvProviderRepository.clearDefaultChannelPrograms()
                tvProviderRepository.clearWatchNextPrograms()
                cancelRefresh(context)
                return Result.success()
            }

            // Clamped the same way as in scheduleRefresh so the two values are comparable. For
            // example, a configured 600000 ms becomes 900000.
            val refreshInterval = Math.max(Guardians.getHomeChannelRefreshInteveral(), MIN_REFRESH_INTERVAL)

            // check if the configured refresh interval matches what was scheduled with the worker
            val configuredInterval = inputData.getLong(REFRESH_INTERVAL_KEY, refreshInterval)
            // The key defaults to the current interval, so work with no stored interval never
            // triggers a reschedule. Example: work stored 900000, config now gives 1800000, so the
            // values differ and new work is enqueued with REPLACE. This run then ends without
            // refreshing anything.
            if (configuredInterval != refreshInterval) {
                Groot.info(TAG, "Change in refresh interval, scheduling new interval")
                scheduleRefresh(
                        context = context,
                        shouldRescheduleNewInterval = true,
                        refreshIntervalInMillis = Guardians.getHomeChannelRefreshInteveral())

                return Result.success()
            }

            // refresh channels
            val result = androidTvChannelsService.fetchChannels().blockingGet()

            // addDefaultChannel returns a pair of the channel id and whether the channel is
            // browsable. Old programs are cleared before re-adding so repeated runs do not
            // duplicate rows.
            result.defaultChannel()?.let { defaultChannel ->
                val isEnabled = Guardians.getHomeChannelsList().contains(HOME_CHANNEL_DEFAULT_KEY)
                val addChannelResult = tvProviderRepository.addDefaultChannel(defaultChannel, isEnabled)

                val channelId = addChannelResult.first
                val isBrowsable = addChannelResult.second

                tvProviderRepository.clearDefaultChannelPrograms()

                if (isBrowsable) {
                    Groot.info(TAG, "Default channel enabled, adding programs")
                    // Programs the user removed from the home screen, recorded by
                    // RemoveProgramReceiver, are matched by internalProviderId and skipped.
                    val removedPrograms = removedProgramsRepository.removedProgramIds()
                    defaultChannel.programs().forEach { channelProgram ->
                        if (!removedPrograms.contains(channelProgram.internalProviderId())) {
                            tvProviderRepository.addDefaultProgram(channelId, channelProgram)
                        } else {
                            Groot.info(TAG, "Program $channelProgram not added because removed by the user.")
                        }
                    }
                } else {
                    Groot.info(TAG, "Default channel is disabled or is no longer browsable")
                }
            }

            // refresh watchnext
            val watchNextChannel: Channel? = result.watchNextChannel()
            // Watch Next rows are always cleared first. When there is no channel, they are left
            // empty. When the Watch Next key is absent, nothing is re-added.
            if (watchNextChannel != null) {
                tvProviderRepository.clearWatchNextPrograms()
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
            } else {
                tvProviderRepository.clearWatchNextPrograms()
            }

            //watch next
            if (Guardians.getHomeChannelsList().contains(HOME_CHANNEL_WATCH_NEXT_KEY)) {
                // The single watchNextProgram is applied after the channel's programs. If the key
                // is absent, the list is cleared again.
                result.watchNextProgram()?.let {
                    Groot.info(TAG, "Watch Next enabled, adding program")
                    tvProviderRepository.setWatchNextProgram(it)
                }
            } else {
                Groot.info(TAG, "Watch Next disabled, removing programs")
                tvProviderRepository.clearWatchNextPrograms()
            }
        } catch (throwable: Throwable) {
            Groot.error(TAG, "Error creating default channel", throwable)
            return Result.failure()
        }
        return Result.success()
    }

    /**
     * Holds the injected dependencies and builds a new worker each time WorkManager asks for one
     * through the Dagger worker factory.
     */
    class RefreshDefaultChannelWorkerFactory @Inject constructor(
            private val tvProviderRepository: TvProviderRepository,
            private val removedProgramsRepository: RemovedProgramsRepository,
            private val androidTvChannelsService: AndroidTvChannelsService,
            @Named("androidTvChannels")
            private val startupFlow: StartupFlow,
            private val videoProgressManager: VideoProgressManager
    ) : DaggerWorkerFactory.SingleWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): RefreshDefaultChannelWorker {
            return RefreshDefaultChannelWorker(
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
        /**
         * The default interval is read from Guardians at call time. Existing work is kept unless
         * there is none or a reschedule is requested, so calling this on every start does not
         * reset the period.
         */
        fun scheduleRefresh(context: Context,
                            shouldRescheduleNewInterval: Boolean = false,
                            refreshIntervalInMillis: Long = Guardians.getHomeChannelRefreshInteveral()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //lets update this only on android o and up.
                return
            }

            val workManager = WorkManager.getInstance(context)

            // Blocks the caller until WorkManager returns the work infos for the unique name.
            val scheduledWorkers = workManager.getWorkInfosForUniqueWork(UNIQUE_WORK_TAG).get()

            //Schedule worker if it's not already scheduled OR we want to re-schedule it
            if (scheduledWorkers.isNullOrEmpty() || shouldRescheduleNewInterval) {

                val interval = Math.max(refreshIntervalInMillis, MIN_REFRESH_INTERVAL)
                Groot.debug(TAG, "Updating interval to $interval")

                // REPLACE swaps out any existing job under this name. The clamped interval goes
                // into the input data so doWork can detect a later config change.
                workManager.enqueueUniquePeriodicWork(
                        UNIQUE_WORK_TAG,
                        ExistingPeriodicWorkPolicy.REPLACE,
                        PeriodicWorkRequest.Builder(
                                RefreshDefaultChannelWorker::class.java,
                                interval,
                                TimeUnit.MILLISECONDS)
                                .setInputData(Data.Builder().putLong(REFRESH_INTERVAL_KEY, interval).build())
                                .build())
            }
        }

        /**
         * Cancels the unique periodic job by name. It has the same Android O guard as scheduling,
         * so below O nothing is cancelled.
         */
        fun cancelRefresh(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //lets update this only on android o and up.
                return
            }

            Groot.info(TAG, "Cancelling work for refreshing channels")

            WorkManager
                    .getInstance(context)
                    .cancelUniqueWork(UNIQUE_WORK_TAG)
        }
    }
}
