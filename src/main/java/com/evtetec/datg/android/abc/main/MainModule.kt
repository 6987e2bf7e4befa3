/*
 * Declares the Dagger bindings for the main screen, built around the Main.View passed to the
 * module's constructor. The presenter provider depends on the five startup steps created by the
 * providers below: messages retrieval, analytics initializer, distributors requester, auth manager
 * initializer and authentication checker. It passes them, together with the view, to
 * MainPresenter. Every binding is activity-scoped, so within one scoped component each object is
 * created once and then reused by every consumer.
 */
package com.evtetec.datg.android.abc.main

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.AppLifecycleCallback
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.android.geo.GeoStatusRepository

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class MainModule(private val view: Main.View) {
    /**
     * Returns the presenter typed as Main.Presenter. The view comes from the module constructor,
     * and the five startup steps resolve through this module's providers. This module binds none
     * of the remaining arguments, so the component graph must supply them. MainPresenter receives
     * its arguments by position, so their order must follow its constructor.
     */
    @ActivityScope
    @Provides
    fun provideMainPresenter(
        authenticationManager: AuthenticationManager,
        navigator: Navigator,
        distributorRepository: DistributorRepository,
        userConfigRepository: UserConfigRepository,
        analyticsTracker: AnalyticsTracker,
        castManager: CastManager,
        messagesLoader: MessagesRetrieval,
        analyticsInitializer: AnalyticsInitializer,
        distributorsRequester: GlobalDistributorsRequester,
        authManagerInitializer: AuthManagerInitializer,
        authenticationChecker: AuthenticationChecker): Main.Presenter =
        MainPresenter(
            view,
            authenticationManager,
            navigator,
            distributorRepository,
            userConfigRepository,
            analyticsTracker,
            castManager,
            messagesLoader,
            analyticsInitializer,
            distributorsRequester,
            authManagerInitializer,
            authenticationChecker
        )

    /**
     * Combines the application context, analytics configuration service, tracker and lifecycle
     * callback. None of these four is bound in this module.
     */
    @ActivityScope
    @Provides
    fun provideAnalyticsInitializer(context: Context,
                                    analyticsConfigurationService: AnalyticsConfigurationService,
                                    analyticsTracker: AnalyticsTracker,
                                    appLifecycleCallback: AppLifecycleCallback)
            : AnalyticsInitializer =
            AnalyticsInitializer(context, analyticsConfigurationService, analyticsTracker,
                appLifecycleCallback)

    @ActivityScope
    @Provides
    fun provideAuthManagerInitializer(authenticationManager: AuthenticationManager)
            : AuthManagerInitializer =
            AuthManagerInitializer(authenticationManager)

    /**
     * Uses the same AuthenticationManager type as the presenter and AuthManagerInitializer
     * providers, so all three receive whatever binding the graph supplies for it.
     */
    @ActivityScope
    @Provides
    fun provideAuthenticationChecker(context: Context,
                                     authenticationManager: AuthenticationManager)
            : AuthenticationChecker =
            AuthenticationChecker(context, authenticationManager)

    /**
     * Combines the startup service with the distributor and geo-status repositories. The
     * DistributorRepository argument comes from the same binding that the presenter receives.
     */
    @ActivityScope
    @Provides
    fun provideGlobalDistributorsRequester(startupService: Startup.Service,
                                           distributorRepository: DistributorRepository,
                                           geoStatusRepository: GeoStatusRepository)
            : GlobalDistributorsRequester =
            GlobalDistributorsRequester(startupService, distributorRepository, geoStatusRepository)

    @ActivityScope
    @Provides
    fun provideMessagesRetrieval(@Named("defaultLocale") locale: String,
                                 startupService: Startup.Service,
                                 messagesRepository: Messages.Repository) : MessagesRetrieval =
        MessagesRetrieval(locale, startupService, messagesRepository)
}
