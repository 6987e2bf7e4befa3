package com.evtetec.datg.android.abc.common.di;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager_Factory;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager_Factory;
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.rows.TileRow;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannels;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem_Factory;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor_Factory;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory;
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter;
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter_Factory;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.abc.common.ui.player.PlayerData;
import com.evtetec.datg.android.abc.home.Home;
import com.evtetec.datg.android.abc.home.HomeComponent;
import com.evtetec.datg.android.abc.home.HomeFragment;
import com.evtetec.datg.android.abc.home.HomeFragment_MembersInjector;
import com.evtetec.datg.android.abc.home.HomeModule;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideEventListPresenterFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideHardwareLocationManagerFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideHeroPresenterFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideHistoryListPresenterFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideHomePresenterFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideMyListRowPresenterFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideMyListUnpopulatedPresenterFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideRateThisAppManagerFactory;
import com.evtetec.datg.android.abc.home.HomeModule_ProvideTileRowPresenterFactory;
import com.evtetec.datg.android.abc.home.hero.Hero;
import com.evtetec.datg.android.abc.home.rows.ListInteractor;
import com.evtetec.datg.android.abc.home.rows.ListInteractor_Factory;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventList;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem_Factory;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListAdapterItem;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListAdapterItem_Factory;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListInteractor;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListInteractor_Factory;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListPresenter;
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulated;
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulatedAdapterItem;
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulatedAdapterItem_Factory;
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulated;
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulatedAdapterItem;
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulatedAdapterItem_Factory;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;
import com.evtetec.datg.android.abc.main.MainComponent;
import com.evtetec.datg.android.abc.player.VideoAnalyticsTracker;
import com.evtetec.datg.android.abc.player.VodPlayer;
import com.evtetec.datg.android.abc.player.VodPlayerActivity;
import com.evtetec.datg.android.abc.player.VodPlayerActivity_MembersInjector;
import com.evtetec.datg.android.abc.player.VodPlayerComponent;
import com.evtetec.datg.android.abc.player.VodPlayerModule;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvideEndCardPlaylistPresenterFactory;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvidePlayerDataFactory;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvideVideoAnalyticsTrackerFactory;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvideVodPlayerPresenterFactory;
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer;
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer;
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Root object graph. The subcomponents are inner (non-static) classes, so each one reaches the
 * application-wide bindings through DaggerFreeformApplicationComponent.this and lives no longer
 * than the root instance that created it.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {

    /**
     * Object graph for one home screen. Bindings wrapped in DoubleCheck are created once per
     * HomeComponentImpl and shared by everything it injects. Unwrapped bindings produce a new
     * object on every get().
     */
    private final class HomeComponentImpl implements HomeComponent {
        private final FeaturedChannelsModule featuredChannelsModule;

        private Provider<RateThisAppManager> provideRateThisAppManagerProvider;

        private Provider<Home.Presenter> provideHomePresenterProvider;

        private Provider<Hero.Presenter> provideHeroPresenterProvider;

        private Provider<TileRow.Presenter> provideTileRowPresenterProvider;

        private Provider<ListInteractor> listInteractorProvider;

        private Provider<MyListPopulated.Presenter> provideMyListRowPresenterProvider;

        private Provider<MyListPopulatedAdapterItem> myListPopulatedAdapterItemProvider;

        private Provider<MyListUnpopulated.Presenter> provideMyListUnpopulatedPresenterProvider;

        private Provider<MyListUnpopulatedAdapterItem> myListUnpopulatedAdapterItemProvider;

        private Provider<HistoryListInteractor> historyListInteractorProvider;

        private Provider<HistoryListPresenter> provideHistoryListPresenterProvider;

        private Provider<HistoryListAdapterItem> historyListAdapterItemProvider;

        private Provider<EventList.Presenter> provideEventListPresenterProvider;

        private Provider<EventListAdapterItem> eventListAdapterItemProvider;

        private Provider<MarketingModulePresenter> marketingModulePresenterProvider;

        private Provider<HardwareLocationManager> provideHardwareLocationManagerProvider;

        private Provider<FeaturedChannelsInteractor> featuredChannelsInteractorProvider;

        private Provider<FeaturedChannels.Presenter> provideFeaturedChannelsPresenterProvider;

        private Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider;

        private HomeComponentImpl(HomeModule homeModule) {
            // Must be assigned before initialize runs, because the featured-channels presenter
            // factory captures this module reference. If it were assigned after, that factory
            // would hold null.
            this.featuredChannelsModule = new FeaturedChannelsModule();
            initialize(homeModule);
        }

        /**
         * Order matters. A provider field passed to a later factory must already be assigned,
         * because Java passes the field's current value. A field read before its assignment is
         * captured as null and never updated.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final HomeModule homeModuleParam) {
            // Memoized, and assigned first because the home presenter factory below takes it. The
            // home screen therefore sees a single rate-this-app manager per component.
            this.provideRateThisAppManagerProvider =
                    DoubleCheck.provider(
                            HomeModule_ProvideRateThisAppManagerFactory.create(
                                    homeModuleParam,
                                    getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this),
                                    getVersionNameProvider(DaggerFreeformApplicationComponent.this)));

            // Memoized. Every HomeFragment injected by the same component receives the same home
            // presenter instance.
            this.provideHomePresenterProvider =
                    DoubleCheck.provider(
                            HomeModule_ProvideHomePresenterFactory.create(
                                    homeModuleParam,
                                    getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                                    getMessagesManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    provideRateThisAppManagerProvider,
                                    getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this),
                                    getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this)));

            // Memoized like the home presenter, so the hero presenter is shared per component.
            this.provideHeroPresenterProvider =
                    DoubleCheck.provider(
                            HomeModule_ProvideHeroPresenterFactory.create(
                                    homeModuleParam,
                                    getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                                    getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this)));

            // Deliberately not wrapped in DoubleCheck. The provider itself is handed to the
            // fragment, and each get() yields a fresh tile row presenter, so separate rows do not
            // share state.
            this.provideTileRowPresenterProvider =
                    HomeModule_ProvideTileRowPresenterFactory.create(
                            homeModuleParam,
                            getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                            getVideoProgressManagerProvider(DaggerFreeformApplicationComponent.this),
                            getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this),
                            getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                            getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this));

            // Memoized and built before the my-list and event-list presenters. Those three
            // presenter factories all receive this same provider, so within one component they
            // share a single ListInteractor.
            this.listInteractorProvider =
                    DoubleCheck.provider(
                            ListInteractor_Factory.create(
                                    getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

            // Unscoped, so each get() builds a new presenter. It still uses the shared
            // ListInteractor.
            this.provideMyListRowPresenterProvider =
                    HomeModule_ProvideMyListRowPresenterFactory.create(
                            homeModuleParam,
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            listInteractorProvider);

            // The adapter item factory holds the presenter provider rather than a presenter
            // instance. Moving this above the previous assignment would capture null.
            this.myListPopulatedAdapterItemProvider =
                    MyListPopulatedAdapterItem_Factory.create(
                            provideMyListRowPresenterProvider);

            this.provideMyListUnpopulatedPresenterProvider =
                    HomeModule_ProvideMyListUnpopulatedPresenterFactory.create(
                            homeModuleParam,
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            listInteractorProvider);

            this.myListUnpopulatedAdapterItemProvider =
                    MyListUnpopulatedAdapterItem_Factory.create(
                            provideMyListUnpopulatedPresenterProvider);

            // Unscoped, unlike ListInteractor. Each history presenter built through the next
            // provider may get its own interactor.
            this.historyListInteractorProvider =
                    HistoryListInteractor_Factory.create(
                            getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                            getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                            getVideoProgressManagerProvider(DaggerFreeformApplicationComponent.this),
                            getProfileManagerProvider(DaggerFreeformApplicationComponent.this),
                            getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this));

            this.provideHistoryListPresenterProvider =
                    HomeModule_ProvideHistoryListPresenterFactory.create(
                            homeModuleParam,
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            historyListInteractorProvider,
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this));

            this.historyListAdapterItemProvider =
                    HistoryListAdapterItem_Factory.create(
                            provideHistoryListPresenterProvider);

            this.provideEventListPresenterProvider =
                    HomeModule_ProvideEventListPresenterFactory.create(
                            homeModuleParam,
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            listInteractorProvider);

            this.eventListAdapterItemProvider =
                    EventListAdapterItem_Factory.create(
                            provideEventListPresenterProvider);

            // Passed to the fragment as a provider, and not memoized here, so repeated get() calls
            // return distinct presenters.
            this.marketingModulePresenterProvider =
                    MarketingModulePresenter_Factory.create(
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this),
                            getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                            getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this));

            // Memoized and assigned before both featured-channels bindings. The interactor and the
            // presenter below therefore share one HardwareLocationManager per component.
            this.provideHardwareLocationManagerProvider =
                    DoubleCheck.provider(
                            HomeModule_ProvideHardwareLocationManagerFactory.create(homeModuleParam));

            // Depends on the hardware location provider above, so it must stay after it.
            this.featuredChannelsInteractorProvider =
                    FeaturedChannelsInteractor_Factory.create(
                            getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this),
                            getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                            provideHardwareLocationManagerProvider);

            // Uses the module instance created in the constructor together with the interactor and
            // location providers built above. All three must already be assigned at this point.
            this.provideFeaturedChannelsPresenterProvider =
                    FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory.create(
                            featuredChannelsModule,
                            getResourcesProvider(DaggerFreeformApplicationComponent.this),
                            featuredChannelsInteractorProvider,
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                            getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this),
                            getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                            provideHardwareLocationManagerProvider);

            this.featuredChannelsAdapterItemProvider =
                    FeaturedChannelsAdapterItem_Factory.create(
                            provideFeaturedChannelsPresenterProvider);
        }

        /**
         * Injects the fragment's members and returns the same instance. Two presenters are
         * resolved now as single objects. The rest are passed as providers so the fragment decides
         * when, and how many times, to create row objects.
         */
        private HomeFragment injectHomeFragment(HomeFragment instance) {
            // get() on a DoubleCheck provider returns the cached instance after the first call. A
            // second fragment injected by this component gets the same presenter.
            HomeFragment_MembersInjector.injectPresenter(instance,
                    provideHomePresenterProvider.get());
            HomeFragment_MembersInjector.injectHeroPresenter(instance,
                    provideHeroPresenterProvider.get());
            // Passes the Provider, not an instance. The fragment can call get() once per row.
            HomeFragment_MembersInjector.injectTileRowPresenterProvider(instance,
                    provideTileRowPresenterProvider);
            HomeFragment_MembersInjector.injectMyListPopulatedAdapterItemProvider(instance,
                    myListPopulatedAdapterItemProvider);
            HomeFragment_MembersInjector.injectMyListUnpopulatedAdapterItemProvider(instance,
                    myListUnpopulatedAdapterItemProvider);
            HomeFragment_MembersInjector.injectHistoryListAdapterItemProvider(instance,
                    historyListAdapterItemProvider);
            HomeFragment_MembersInjector.injectEventListAdapterItemProvider(instance,
                    eventListAdapterItemProvider);
            HomeFragment_MembersInjector.injectMarketingModulePresenterProvider(instance,
                    marketingModulePresenterProvider);
            HomeFragment_MembersInjector.injectFeaturedChannelsAdapterItemProvider(instance,
                    featuredChannelsAdapterItemProvider);
            return instance;
        }

        /**
         * The returned instance is discarded; injection mutates the target in place.
         */
        @Override
        public void inject(HomeFragment target) {
            injectHomeFragment(target);
        }
    }


    /**
     * Object graph for one VOD player screen. Memoized bindings are created once per
     * VodPlayerComponentImpl.
     */
    private final class VodPlayerComponentImpl implements VodPlayerComponent {
        private Provider<PlayerData> providePlayerDataProvider;

        private Provider<VideoAnalyticsTracker> provideVideoAnalyticsTrackerProvider;

        private Provider<AccessibilityManager> accessibilityManagerProvider;

        private Provider<PalSdkManager> palSdkManagerProvider;

        private Provider<VodPlayer.Presenter> provideVodPlayerPresenterProvider;

        private Provider<VodPlayer.EndCardPlaylistPresenter> provideEndCardPlaylistPresenterProvider;

        /**
         * Everything is wired in initialize; the module is not kept as a field, because the
         * factories capture it directly.
         */
        private VodPlayerComponentImpl(VodPlayerModule vodPlayerModuleParam) {
            initialize(vodPlayerModuleParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final VodPlayerModule vodPlayerModuleParam) {
            // Memoized and assigned first. Both the video analytics tracker and, through it, the
            // player presenter see the same PlayerData for this component.
            this.providePlayerDataProvider =
                    DoubleCheck.provider(
                            VodPlayerModule_ProvidePlayerDataFactory.create(vodPlayerModuleParam));

            // Memoized. The VOD presenter receives this provider, so it shares the tracker tied to
            // the single PlayerData above.
            this.provideVideoAnalyticsTrackerProvider =
                    DoubleCheck.provider(
                            VodPlayerModule_ProvideVideoAnalyticsTrackerFactory.create(
                                    vodPlayerModuleParam,
                                    providePlayerDataProvider,
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsWatchProvider(DaggerFreeformApplicationComponent.this)));

            // Not memoized. Each get() on this provider creates a new AccessibilityManager. Both
            // this binding and the PAL SDK binding must be assigned before the presenter factory
            // that takes them.
            this.accessibilityManagerProvider =
                    AccessibilityManager_Factory.create(
                            getContextProvider(DaggerFreeformApplicationComponent.this),
                            getIsKindleProvider(DaggerFreeformApplicationComponent.this));

            this.palSdkManagerProvider =
                    PalSdkManager_Factory.create(
                            getContextProvider(DaggerFreeformApplicationComponent.this));

            // Memoized presenter. It captures providers built above (accessibility, video
            // analytics tracker, PAL SDK), so those assignments must stay before this one.
            this.provideVodPlayerPresenterProvider =
                    DoubleCheck.provider(
                            VodPlayerModule_ProvideVodPlayerPresenterFactory.create(
                                    vodPlayerModuleParam,
                                    getAudioChangeDetectorProvider(DaggerFreeformApplicationComponent.this),
                                    getVideoProgressManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getCaptioningRepositoryProvider(DaggerFreeformApplicationComponent.this),
                                    getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this),
                                    getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getAuthenticationWorkflowProvider(DaggerFreeformApplicationComponent.this),
                                    getAuthorizationWorkflowProvider(DaggerFreeformApplicationComponent.this),
                                    getConnectionManagerProvider(DaggerFreeformApplicationComponent.this),
                                    accessibilityManagerProvider,
                                    getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                                    getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getExternalDisplayCheckerProvider(DaggerFreeformApplicationComponent.this),
                                    provideVideoAnalyticsTrackerProvider,
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    getPlayerCreationErrorHandlerProvider(DaggerFreeformApplicationComponent.this),
                                    getAYSWManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getHeartbeatTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    getNielsenOptOutManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getOpenMeasurementTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    getConcurrencyMonitoringManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this),
                                    getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                                    getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this),
                                    getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this),
                                    getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this),
                                    palSdkManagerProvider));

            // Memoized separately from the main presenter; the activity receives one end-card
            // presenter per component.
            this.provideEndCardPlaylistPresenterProvider =
                    DoubleCheck.provider(
                            VodPlayerModule_ProvideEndCardPlaylistPresenterFactory.create(
                                    vodPlayerModuleParam,
                                    getVideoProgressManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsWatchProvider(DaggerFreeformApplicationComponent.this),
                                    getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                                    getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this)));
        }

        /**
         * Base-class members are injected before the subclass members. The casts narrow whatever
         * the root providers return to the types the injectors take. If a binding returned an
         * unrelated type, this would throw ClassCastException at injection time, not at startup.
         */
        private VodPlayerActivity injectVodPlayerActivity(VodPlayerActivity instance) {
            // Resolved from the root graph on every injection. Any reuse across activities depends
            // on how the root binding is scoped, not on this component.
            BaseActivity_MembersInjector.injectMessagesManager(instance,
                    (Messages.Manager) getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
            BaseActivity_MembersInjector.injectCastManager(instance,
                    (CastManager) getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
            VodPlayerActivity_MembersInjector.injectPresenter(instance,
                    provideVodPlayerPresenterProvider.get());
            VodPlayerActivity_MembersInjector.injectEndCardPlaylistPresenter(instance,
                    provideEndCardPlaylistPresenterProvider.get());

            // The activity receives the same geo-status binding that is passed to the VOD and
            // tile-row presenter factories.
            VodPlayerActivity_MembersInjector.injectGeoStatusRepository(instance,
                    (GeoStatusRepository) getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
            return instance;
        }

        /**
         * The returned instance is discarded; injection mutates the target in place.
         */
        @Override
        public void inject(VodPlayerActivity target) {
            injectVodPlayerActivity(target);
        }
    }

    private final class MainComponentImpl implements MainComponent {

        private Provider<AuthenticationChecker> provideAuthenticationCheckerProvider;

        private Provider<AuthManagerInitializer> provideAuthManagerInitializerProvider;

        private Provider<AnalyticsInitializer> provideAnalyticsInitializerProvider;
    }
}
