/*
 * Keeps the player activity so that providePancakePlayerPresenter can pass it as the presenter's
 * view and read the audio manager from it, neither of which the graph supplies. The eleven
 * injected values are forwarded in a different order than they arrive: the presenter takes the
 * video player service before the build config. Each call builds a new presenter.
 */
package com.evtetec.datg.android.androidtv.content.product.di

import android.content.Context
import android.media.AudioManager

import com.evtetec.datg.android.androidtv.ads.PalSdkManager
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayer
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayerActivity
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayerPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer

import dagger.Module
import dagger.Provides

/**
 * Builds the player presenter of one [activity]; the activity is the presenter's view and gives
 * it the audio manager.
 */
@Module
class ContentPancakePlayerModule(private val activity: ContentPancakePlayerActivity) {

    /**
     * The audio manager is looked up on the activity each time a presenter is built, so this must
     * run once the activity can serve system services; Android refuses that before the activity's
     * onCreate.
     */
    @Provides
    fun providePancakePlayerPresenter(
        mediaPlayerManager: MediaPlayerManager,
        buildConfig: AppBuildConfig,
        videoPlayerService: VideoPlayer.Service,
        mediaPlayerRepository: MediaPlayerRepository,
        continueWatchingRepository: ContinueWatchingRepository,
        appLifecycleCallback: AppLifecycleCallback,
        actionHandler: ActionHandler,
        nielsenManager: NielsenManager,
        analyticsTracker: AnalyticsTracker,
        errorHandler: ErrorHandler,
        palSdkManager: PalSdkManager
    ): ContentPancakePlayer.Presenter = ContentPancakePlayerPresenter(
        activity,
        mediaPlayerManager,
        videoPlayerService,
        buildConfig,
        mediaPlayerRepository,
        continueWatchingRepository,
        appLifecycleCallback,
        actionHandler,
        nielsenManager,
        analyticsTracker,
        errorHandler,
        activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager,
        palSdkManager
    )
}
