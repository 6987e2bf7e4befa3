/*
 * Supplies the home screen's presenters and helpers to Dagger. The module is built with a Context,
 * the home view and the hero view, and passes those three straight into the objects it creates.
 * Every other collaborator arrives as a provider parameter from the graph. The hero presenter,
 * home presenter, hardware location manager and rate-this-app manager carry @FragmentScope, so
 * Dagger creates one of each per scoped component. The row presenters have no scope, so Dagger
 * builds a new one at every injection.
 */
package com.evtetec.datg.android.abc.home

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.TileRowPresenter
import com.evtetec.datg.android.abc.home.hero.Hero
import com.evtetec.datg.android.abc.home.hero.HeroPresenter
import com.evtetec.datg.android.abc.home.rows.ListInteractor
import com.evtetec.datg.android.abc.home.rows.eventlist.EventList
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListPresenter
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListInteractor
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListPresenter
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulated
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulatedPresenter
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulated
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulatedPresenter
import com.evtetec.datg.android.abc.live.HardwareLocationManager
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The views are constructor fields, so each module instance is bound to one home view and one hero
 * view.
 */
@Module
class HomeModule(private val context: Context,
                 private val homeView: Home.View,
                 private val heroView: Hero.View) {

    /**
     * One Hero.Presenter per scoped component, wired to the module's heroView and context.
     */
    @FragmentScope
    @Provides
    fun provideHeroPresenter(navigator: Navigator,
                             analyticsTracker: AnalyticsTracker,
                             authenticationManager: AuthenticationManager,
                             earlyAuthCheck: EarlyAuthCheck,
                             contentManager: Content.Manager,
                             deepLinkManager: DeepLinkManager): Hero.Presenter {
        // The arguments are positional, so their order must follow HeroPresenter's constructor,
        // which starts with context and the view.
        return HeroPresenter(context, heroView, navigator, analyticsTracker, authenticationManager, earlyAuthCheck, contentManager, deepLinkManager)
    }

    /**
     * Scoped, so every injection in the component shares one presenter bound to homeView.
     */
    @FragmentScope
    @Provides
    fun provideHomePresenter(contentManager: Content.Manager,
                             navigator: Navigator,
                             messagesManager: Messages.Manager,
                             analyticsTracker: AnalyticsTracker,
                             rateThisAppManager: RateThisAppManager,
                             distributorRepository: DistributorRepository,
                             authenticationManager: AuthenticationManager,
                             oneIdSessionDelegate: OneIdSessionDelegate): Home.Presenter {
        // Here the view comes second, after contentManager, unlike the hero call; each call
        // follows its own constructor's order.
        return HomePresenter(contentManager, homeView, navigator, messagesManager, analyticsTracker, rateThisAppManager, distributorRepository, authenticationManager, oneIdSessionDelegate)
    }

    /**
     * Unscoped, so each injection receives a new EventListPresenter.
     */
    @Provides
    fun provideEventListPresenter(analyticsTracker: AnalyticsTracker,
                                  navigator: Navigator,
                                  interactor: ListInteractor): EventList.Presenter {
        // The order differs from the provider's parameters: navigator and interactor come before
        // the tracker.
        return EventListPresenter(navigator, interactor, analyticsTracker)
    }

    /**
     * Scoped, so one HardwareLocationManager built on the module's context is reused within the
     * component.
     */
    @FragmentScope
    @Provides
    fun provideHardwareLocationManager(): HardwareLocationManager {
        return HardwareLocationManager(context)
    }

    /**
     * Returns the concrete HistoryListPresenter rather than an interface, so injection sites must
     * request that class as the key.
     */
    @Provides
    fun provideHistoryListPresenter(analyticsTracker: AnalyticsTracker,
                                    interactor: HistoryListInteractor,
                                    navigator: Navigator,
                                    earlyAuthCheck: EarlyAuthCheck): HistoryListPresenter {
        return HistoryListPresenter(analyticsTracker, interactor, navigator, earlyAuthCheck)
    }

    /**
     * Unscoped, so each MyListPopulated.Presenter request gets a fresh instance.
     */
    @Provides
    fun provideMyListRowPresenter(navigator: Navigator,
                                  analyticsTracker: AnalyticsTracker,
                                  interactor: ListInteractor): MyListPopulated.Presenter {
        return MyListPopulatedPresenter(navigator, analyticsTracker, interactor)
    }

    /**
     * Unscoped, so each injection gets a new MyListUnpopulatedPresenter.
     */
    @Provides
    fun provideMyListUnpopulatedPresenter(analyticsTracker: AnalyticsTracker,
                                          navigator: Navigator,
                                          interactor: ListInteractor): MyListUnpopulated.Presenter {
        return MyListUnpopulatedPresenter(analyticsTracker, navigator, interactor)
    }

    @FragmentScope
    @Provides
    fun provideRateThisAppManager(authenticationManager: AuthenticationManager,
                                  userConfigRepository: UserConfigRepository,
                                  @Named("versionName") appBuildNumber: String): RateThisAppManager {
        return RateThisAppManager(context, authenticationManager, userConfigRepository, appBuildNumber)
    }

    /**
     * Unscoped, so each TileRow.Presenter request yields a new TileRowPresenter holding these
     * eight dependencies.
     */
    @Provides
    fun provideTileRowPresenter(contentManager: Content.Manager,
                                navigator: Navigator,
                                analyticsTracker: AnalyticsTracker,
                                authenticationManager: AuthenticationManager,
                                videoProgressManager: VideoProgressManager,
                                geoStatusRepository: GeoStatusRepository,
                                earlyAuthCheck: EarlyAuthCheck,
                                deepLinkManager: DeepLinkManager): TileRow.Presenter {
        return TileRowPresenter(
                contentManager,
                navigator,
                analyticsTracker,
                authenticationManager,
                videoProgressManager,
                geoStatusRepository,
                earlyAuthCheck,
                deepLinkManager)
    }
}
