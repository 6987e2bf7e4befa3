/*
 * Holds what the subcomponent cannot supply itself, namely the activity as view, the chosen layout
 * type and the optional video. It combines them with six graph-provided services into the
 * presenter.
 */
package com.evtetec.datg.android.androidtv.tvprovider.success

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.profile.ProfileManager
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import dagger.Module
import dagger.Provides

/**
 * Builds the confirmation presenter for the screen [view]: which confirmation ([layoutType]) and
 * the video the sign-in was for, if any.
 */
@Module
class SignInSuccessModule(
    private val view: SignInSuccess.View,
    private val layoutType: AuthLayoutType,
    private val videoEventInfo: VideoEventInfo?
) {

    /**
     * No scope is applied, so each request builds a new presenter. The view, layout type and video
     * info are put into the constructor's parameter order here.
     */
    @Provides
    fun provideSignInSuccessPresenter(
        authenticationManager: AuthenticationManager,
        apiProxy: ApiProxy,
        analyticsTracker: AnalyticsTracker,
        messageHandler: MessageHandler,
        deeplinkHandler: DeeplinkHandler,
        profileManager: ProfileManager
    ): SignInSuccess.Presenter = SignInSuccessPresenter(
        videoEventInfo, view, authenticationManager, apiProxy, layoutType, analyticsTracker,
        messageHandler, deeplinkHandler, profileManager
    )
}
