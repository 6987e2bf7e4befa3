package com.evtetec.datg.android.abc.common.di;
import android.provider.SearchRecentSuggestions;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.adapter.AdapterItem;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager;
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
import com.evtetec.datg.android.abc.common.ui.playlist.Playlist;
import com.evtetec.datg.android.abc.details.ContentDetails;
import com.evtetec.datg.android.abc.details.ContentDetailsActivity;
import com.evtetec.datg.android.abc.details.ContentDetailsActivity_MembersInjector;
import com.evtetec.datg.android.abc.details.ContentDetailsComponent;
import com.evtetec.datg.android.abc.details.ContentDetailsModule;
import com.evtetec.datg.android.abc.details.ContentDetailsModule_ProvideHardwareLocationManagerFactory;
import com.evtetec.datg.android.abc.details.ContentDetailsModule_ProvideShowDetailsPresenterFactory;
import com.evtetec.datg.android.abc.details.ContentDetailsModule_ProvideTileRowPresenterFactory;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAbout;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutActivity;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutActivity_MembersInjector;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutComponent;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutModule;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutModule_ProvideShowDetailsPresenterFactory;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;
import com.evtetec.datg.android.abc.more.ProfileFragment;
import com.evtetec.datg.android.abc.more.ProfileFragment_MembersInjector;
import com.evtetec.datg.android.abc.more.ProfilePageComponent;
import com.evtetec.datg.android.abc.more.ProfilePageModule;
import com.evtetec.datg.android.abc.more.ProfilePageModule_ProvideProfilePresenterFactory;
import com.evtetec.datg.android.abc.player.VideoAnalyticsTracker;
import com.evtetec.datg.android.abc.player.VodPlayer;
import com.evtetec.datg.android.abc.player.VodPlayerComponent;
import com.evtetec.datg.android.abc.player.VodPlayerModule;
import com.evtetec.datg.android.abc.playlists.PlaylistComponent;
import com.evtetec.datg.android.abc.playlists.PlaylistFragment;
import com.evtetec.datg.android.abc.playlists.PlaylistFragment_MembersInjector;
import com.evtetec.datg.android.abc.playlists.PlaylistModule;
import com.evtetec.datg.android.abc.playlists.PlaylistModule_ProvidePlaylistPresenterFactory;
import com.evtetec.datg.android.abc.search.Search;
import com.evtetec.datg.android.abc.search.SearchComponent;
import com.evtetec.datg.android.abc.search.SearchFragment;
import com.evtetec.datg.android.abc.search.SearchFragment_MembersInjector;
import com.evtetec.datg.android.abc.search.SearchModule;
import com.evtetec.datg.android.abc.search.SearchModule_ProvideSearchPresenterFactory;
import com.evtetec.datg.android.abc.search.SearchModule_ProvideSearchRecentSuggestionsFactory;
import com.evtetec.datg.android.abc.search.SearchModule_ProvideShowTileFactoryFactory;
import com.evtetec.datg.android.abc.shows.ShowsComponent;
import com.evtetec.datg.android.abc.shows.ShowsFragment;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategory;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryComponent;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryFragment;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryFragment_MembersInjector;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule_ProvideShowTileFactoryFactory;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule_ProvideShowsCategoryPresenterFactory;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Root component. Each nested class is an inner (non-static) class, so it reaches the root's
 * providers through DaggerFreeformApplicationComponent.this. Bindings fetched that way come from
 * the root and are shared by every child component. Providers kept in a child's own fields live
 * only as long as that child instance.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {

    private final class ShowsComponentImpl implements ShowsComponent {

        @Override
        public void inject(ShowsFragment fragment) {
            injectShowsFragment(fragment);
        }
    }

    /**
     * Child component for ProfileFragment. The presenter is memoized per component instance, so
     * fragments injected through the same instance share one presenter.
     */
    private final class ProfilePageComponentImpl implements ProfilePageComponent {
        private Provider<com.evtetec.datg.android.abc.more.Profile.Presenter> provideProfilePresenterProvider;

        /**
         * Providers are built in the constructor, so they are non-null before inject can be
         * called.
         */
        private ProfilePageComponentImpl(ProfilePageModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            // The first get() creates the presenter through the module. Later get() calls on this
            // component return that same object.
            ProfileFragment_MembersInjector.injectPresenter(instance, provideProfilePresenterProvider.get());
            // The root provider's value is cast to Boolean. A binding of another type would throw
            // ClassCastException here, during injection, not when the component is built.
            ProfileFragment_MembersInjector.injectIsDebug(instance,
                    (Boolean) DaggerFreeformApplicationComponent.getIsDebugProvider(DaggerFreeformApplicationComponent.this).get());
            return instance;
        }

        @SuppressWarnings("unchecked")
        private void initialize(ProfilePageModule module) {
            // DoubleCheck wraps the factory so the presenter is created at most once, lazily and
            // under a lock, even if get() is called from several threads. The root bindings are
            // passed as providers rather than values, so none of them is resolved until the
            // presenter is first built.
            this.provideProfilePresenterProvider = DoubleCheck.provider(ProfilePageModule_ProvideProfilePresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getProfileMessagesRepositoryProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this)));
        }

        @Override
        public void inject(ProfileFragment fragment) {
            injectProfileFragment(fragment);
        }
    }

    /**
     * Child component for ShowsCategoryFragment. It owns one presenter and one tile factory per
     * instance.
     */
    private final class ShowsCategoryComponentImpl implements ShowsCategoryComponent {
        private Provider<AdapterItem.Factory> provideShowTileFactoryProvider;
        private Provider<ShowsCategory.Presenter> provideShowsCategoryPresenterProvider;

        private ShowsCategoryComponentImpl(ShowsCategoryModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(ShowsCategoryModule module) {
            // This must be assigned before the tile factory below. create() captures the field's
            // current value, so swapping the order would hand the factory a null provider, and it
            // would fail when it asks for the presenter.
            this.provideShowsCategoryPresenterProvider = DoubleCheck.provider(ShowsCategoryModule_ProvideShowsCategoryPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this)));
            // The tile factory receives the same memoized presenter provider the fragment uses, so
            // the tiles it creates and the fragment work with one presenter instance.
            this.provideShowTileFactoryProvider = DoubleCheck.provider(ShowsCategoryModule_ProvideShowTileFactoryFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this),
                    provideShowsCategoryPresenterProvider));
        }

        private ShowsCategoryFragment injectShowsCategoryFragment(ShowsCategoryFragment instance) {
            ShowsCategoryFragment_MembersInjector.injectPresenter(instance, provideShowsCategoryPresenterProvider.get());
            ShowsCategoryFragment_MembersInjector.injectFactory(instance, provideShowTileFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ShowsCategoryFragment fragment) {
            injectShowsCategoryFragment(fragment);
        }
    }

    /**
     * Child component for SearchFragment. All three providers are memoized per component instance.
     */
    private final class SearchComponentImpl implements SearchComponent {
        private Provider<Search.Presenter> provideSearchPresenterProvider;
        private Provider<SearchRecentSuggestions> provideSearchRecentSuggestionsProvider;
        private Provider<AdapterItem.Factory> provideShowTileFactoryProvider;

        private SearchComponentImpl(SearchModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(SearchModule module) {
            // Recent suggestions depend only on root bindings, so their place in this sequence
            // does not matter. Only the presenter has to come before the tile factory.
            this.provideSearchRecentSuggestionsProvider = DoubleCheck.provider(SearchModule_ProvideSearchRecentSuggestionsFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getSearchContentProvider(DaggerFreeformApplicationComponent.this)));
            // This is assigned before the tile factory, which captures this field when it is
            // created.
            this.provideSearchPresenterProvider = DoubleCheck.provider(SearchModule_ProvideSearchPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this)));
            this.provideShowTileFactoryProvider = DoubleCheck.provider(SearchModule_ProvideShowTileFactoryFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this),
                    provideSearchPresenterProvider));
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
            // Each get() returns the component's single memoized instance. A second fragment
            // injected through the same component shares all three objects.
            SearchFragment_MembersInjector.injectSuggestions(instance, provideSearchRecentSuggestionsProvider.get());
            SearchFragment_MembersInjector.injectPresenter(instance, provideSearchPresenterProvider.get());
            SearchFragment_MembersInjector.injectFactory(instance, provideShowTileFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }
    }

    /**
     * Child component for ContentDetailsAboutActivity, holding one memoized presenter.
     */
    private final class ContentDetailsAboutComponentImpl implements ContentDetailsAboutComponent {
        private Provider<ContentDetailsAbout.Presenter> provideShowDetailsPresenterProvider;

        private ContentDetailsAboutComponentImpl(ContentDetailsAboutModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private ContentDetailsAboutActivity injectContentDetailsAboutActivity(ContentDetailsAboutActivity instance) {
            // Base-class fields are filled before the subclass presenter. The messages and cast
            // managers come from the root, so every activity injected this way gets them from the
            // same root providers.
            BaseActivity_MembersInjector.injectMessagesManager(instance,
                    (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
            BaseActivity_MembersInjector.injectCastManager(instance,
                    (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
            ContentDetailsAboutActivity_MembersInjector.injectPresenter(instance, provideShowDetailsPresenterProvider.get());
            return instance;
        }

        @SuppressWarnings("unchecked")
        private void initialize(ContentDetailsAboutModule module) {
            this.provideShowDetailsPresenterProvider = DoubleCheck.provider(ContentDetailsAboutModule_ProvideShowDetailsPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));
        }

        @Override
        public void inject(ContentDetailsAboutActivity activity) {
            injectContentDetailsAboutActivity(activity);
        }
    }

    /**
     * Child component for ContentDetailsActivity. Only the show-details presenter and the hardware
     * location manager are memoized. Every other provider here builds a new object on each get().
     */
    private final class ContentDetailsComponentImpl implements ContentDetailsComponent {
        private Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider;
        private Provider<FeaturedChannelsInteractor> featuredChannelsInteractorProvider;
        private Provider<MarketingModulePresenter> marketingModulePresenterProvider;
        private Provider<FeaturedChannels.Presenter> provideFeaturedChannelsPresenterProvider;
        private Provider<HardwareLocationManager> provideHardwareLocationManagerProvider;
        private Provider<ContentDetails.Presenter> provideShowDetailsPresenterProvider;
        private Provider<TileRow.Presenter> provideTileRowPresenterProvider;

        /**
         * This module takes no constructor arguments, so the component creates it itself instead
         * of receiving it like ContentDetailsModule.
         */
        private final FeaturedChannelsModule featuredChannelsModule = new FeaturedChannelsModule();

        private ContentDetailsComponentImpl(ContentDetailsModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(ContentDetailsModule module) {
            this.provideShowDetailsPresenterProvider = DoubleCheck.provider(ContentDetailsModule_ProvideShowDetailsPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getProfileManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));
            // This is not wrapped in DoubleCheck, so every get() builds a new tile row presenter.
            // The activity receives this provider rather than one instance.
            this.provideTileRowPresenterProvider = ContentDetailsModule_ProvideTileRowPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getVideoProgressManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this));
            // This is also unmemoized. Each get() yields a separate marketing presenter.
            this.marketingModulePresenterProvider = MarketingModulePresenter_Factory.create(
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this));
            // This is memoized, so every interactor and featured-channels presenter built from
            // this component shares one HardwareLocationManager. It must be assigned before both
            // of the providers below, which capture this field.
            this.provideHardwareLocationManagerProvider = DoubleCheck.provider(ContentDetailsModule_ProvideHardwareLocationManagerFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this)));
            // Each get() builds a new interactor. It is assigned before the featured-channels
            // presenter factory, which captures it.
            this.featuredChannelsInteractorProvider = FeaturedChannelsInteractor_Factory.create(
                    DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    provideHardwareLocationManagerProvider);
            // This is unmemoized and built from the module created in this class. It takes both
            // the interactor provider and the shared hardware location manager provider, so both
            // must already be set.
            this.provideFeaturedChannelsPresenterProvider = FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory.create(featuredChannelsModule,
                    DaggerFreeformApplicationComponent.getResourcesProvider(DaggerFreeformApplicationComponent.this),
                    this.featuredChannelsInteractorProvider,
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                    this.provideHardwareLocationManagerProvider);
            // This is assigned last because it captures the presenter provider, which must already
            // be non-null.
            this.featuredChannelsAdapterItemProvider = FeaturedChannelsAdapterItem_Factory.create(provideFeaturedChannelsPresenterProvider);
        }

        @SuppressWarnings("unchecked")
        private ContentDetailsActivity injectContentDetailsActivity(ContentDetailsActivity instance) {
            BaseActivity_MembersInjector.injectMessagesManager(instance,
                    (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
            BaseActivity_MembersInjector.injectCastManager(instance,
                    (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
            // Only the show-details presenter is injected as an instance. The next three fields
            // take providers, so the activity decides when and how often those objects are
            // created.
            ContentDetailsActivity_MembersInjector.injectPresenter(instance, provideShowDetailsPresenterProvider.get());
            ContentDetailsActivity_MembersInjector.injectTileRowPresenterProvider(instance, provideTileRowPresenterProvider);
            ContentDetailsActivity_MembersInjector.injectMarketingModulePresenterProvider(instance, marketingModulePresenterProvider);
            ContentDetailsActivity_MembersInjector.injectFeaturedChannelsAdapterItemProvider(instance, featuredChannelsAdapterItemProvider);
            return instance;
        }

        @Override
        public void inject(ContentDetailsActivity activity) {
            injectContentDetailsActivity(activity);
        }
    }

    /**
     * Child component for PlaylistFragment, holding one memoized presenter.
     */
    private final class PlaylistComponentImpl implements PlaylistComponent {
        private Provider<Playlist.Presenter> providePlaylistPresenterProvider;

        private PlaylistComponentImpl(PlaylistModule module) {
            initialize(module);
        }

        private PlaylistFragment injectPlaylistFragment(PlaylistFragment instance) {
            PlaylistFragment_MembersInjector.injectPresenter(instance, providePlaylistPresenterProvider.get());
            // The geo status repository comes from the root provider and is cast to
            // GeoStatusRepository. A mismatched binding throws ClassCastException during
            // injection.
            PlaylistFragment_MembersInjector.injectGeoStatusRepository(instance,
                    (GeoStatusRepository) DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
            return instance;
        }

        @SuppressWarnings("unchecked")
        private void initialize(PlaylistModule module) {
            // The presenter is memoized per component, so repeated injections through this
            // instance share it. The root bindings are resolved only when it is first built.
            this.providePlaylistPresenterProvider = DoubleCheck.provider(PlaylistModule_ProvidePlaylistPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getVideoProgressManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this)));
        }

        @Override
        public void inject(PlaylistFragment fragment) {
            injectPlaylistFragment(fragment);
        }
    }

    /**
     * Child component for the VOD player. Its providers are assigned by initialize, which the
     * constructor calls before the component can be used.
     */
    private final class VodPlayerComponentImpl implements VodPlayerComponent {
        private Provider<AccessibilityManager> accessibilityManagerProvider;
        private Provider<PalSdkManager> palSdkManagerProvider;
        private Provider<VodPlayer.EndCardPlaylistPresenter> provideEndCardPlaylistPresenterProvider;
        private Provider<PlayerData> providePlayerDataProvider;
        private Provider<VideoAnalyticsTracker> provideVideoAnalyticsTrackerProvider;
        private Provider<VodPlayer.Presenter> provideVodPlayerPresenterProvider;

        private VodPlayerComponentImpl(VodPlayerModule module) {
            initialize(module);
        }
    }
}
