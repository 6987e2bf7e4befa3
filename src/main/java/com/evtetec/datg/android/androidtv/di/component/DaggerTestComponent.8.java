package com.evtetec.datg.android.androidtv.di.component;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccount;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountComponent;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule_ProvideOneIdAccountPresenterFactory;
import com.evtetec.datg.android.androidtv.account.settings.SettingsComponent;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProvider;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderComponent;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule_ProvideTvProviderPresenterFactory;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.content.ContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetails;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsComponent;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule_ProvideContentDetailsPresenterFactory;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule_ProvideContentDetailsViewFactory;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule_ProvideTypeFactory;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsPresenter;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentComponent;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentFragment;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentModule;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlateFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEvent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvideLiveEventPresenterFactory;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvidePaginationConfigFactory;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdLicensePlateFragment;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.reboarding.Reboarding;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingComponent;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingModule;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingModule_ProvideReboardingPresenterFactory;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccess;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessComponent;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessModule;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessModule_ProvideSignInSuccessPresenterFactory;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Test-time implementation of TestComponent. Each nested class is a non-static inner component, so
 * it reads shared bindings through DaggerTestComponent.this and depends on the outer instance
 * staying alive.
 */
public final class DaggerTestComponent implements TestComponent {

    /**
     * Holds the module it was built with and creates a TvProvider presenter per injection from
     * that module plus outer bindings.
     */
    private final class TvProviderComponentImpl implements TvProviderComponent {
        private final TvProviderModule tvProviderModule;

        private TvProviderComponentImpl(TvProviderModule tvProviderModule) {
            this.tvProviderModule = tvProviderModule;
        }

        /**
         * No caching happens here. Every call builds a new presenter and fetches each dependency
         * from the outer component at that moment, so two fragments injected through this
         * component get different presenters.
         */
        private TvProvider.Presenter getPresenter() {
            return TvProviderModule_ProvideTvProviderPresenterFactory.provideTvProviderPresenter(tvProviderModule,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.getAuthenticationManager(DaggerTestComponent.this),
                    (DistributorProvider) DaggerTestComponent.getDistributorProviderProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.getActivationRouter(DaggerTestComponent.this),
                    (DeeplinkHandler) DaggerTestComponent.getDeeplinkHandlerProvider(DaggerTestComponent.this).get());
        }

        /**
         * Only the presenter is set on the fragment, and the same instance is returned so callers
         * can chain.
         */
        private TvProviderFragment injectTvProviderFragment(TvProviderFragment instance) {
            TvProviderFragment_MembersInjector.injectPresenter(instance, getPresenter());
            return instance;
        }

        /**
         * Discards the returned instance; the fragment passed in is modified in place.
         */
        @Override
        public void inject(TvProviderFragment fragment) {
            injectTvProviderFragment(fragment);
        }
    }

    /**
     * Serves OneIdAccountFragment; the module is fixed for the life of this component.
     */
    private final class OneIdAccountComponentImpl implements OneIdAccountComponent {
        private final OneIdAccountModule oneIdAccountModule;

        private OneIdAccountComponentImpl(OneIdAccountModule oneIdAccountModule) {
            this.oneIdAccountModule = oneIdAccountModule;
        }

        /**
         * Like the other unscoped presenters, this is rebuilt on every injection. The repository
         * argument is fetched through the distributor-repository provider and cast to
         * Authentication.Repository.
         */
        private OneIdAccount.Presenter getPresenter() {
            return OneIdAccountModule_ProvideOneIdAccountPresenterFactory.provideOneIdAccountPresenter(oneIdAccountModule,
                    (OneIdManager) DaggerTestComponent.getOneIdManagerProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.getProfileManager(DaggerTestComponent.this),
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    (Authentication.Repository) DaggerTestComponent.getDistributorRepositoryProvider(DaggerTestComponent.this).get());
        }

        /**
         * The presenter is set before the activation router. Both come from fresh lookups on each
         * call.
         */
        private OneIdAccountFragment injectOneIdAccountFragment(OneIdAccountFragment instance) {
            OneIdAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
            OneIdAccountFragment_MembersInjector.injectActivationRouter(instance,
                    DaggerTestComponent.getActivationRouter(DaggerTestComponent.this));
            return instance;
        }

        @Override
        public void inject(OneIdAccountFragment fragment) {
            injectOneIdAccountFragment(fragment);
        }
    }

    /**
     * Builds license-plate presenters for OneIdLicensePlateFragment from the stored module.
     */
    private final class OneIdLicensePlateComponentImpl implements OneIdLicensePlateComponent {
        private final OneIdLicensePlateModule oneIdLicensePlateModule;

        private OneIdLicensePlateComponentImpl(OneIdLicensePlateModule oneIdLicensePlateModule) {
            this.oneIdLicensePlateModule = oneIdLicensePlateModule;
        }

        /**
         * Profile manager is taken from the provider here, unlike OneIdAccountComponentImpl, which
         * uses getProfileManager directly.
         */
        private LicensePlate.Presenter getPresenter() {
            return OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory.provideLicensePlatePresenter(oneIdLicensePlateModule,
                    (OneIdManager) DaggerTestComponent.getOneIdManagerProvider(DaggerTestComponent.this).get(),
                    (ProfileManager) DaggerTestComponent.getProfileManagerProvider(DaggerTestComponent.this).get(),
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
        }

        /**
         * The injector used is LicensePlateFragment_MembersInjector, so the presenter field set is
         * the one declared on that class.
         */
        private OneIdLicensePlateFragment injectOneIdLicensePlateFragment(OneIdLicensePlateFragment oneIdLicensePlateFragment) {
            LicensePlateFragment_MembersInjector.injectPresenter(oneIdLicensePlateFragment, getPresenter());
            return oneIdLicensePlateFragment;
        }

        @Override
        public void inject(OneIdLicensePlateFragment oneIdLicensePlateFragment) {
            injectOneIdLicensePlateFragment(oneIdLicensePlateFragment);
        }
    }

    /**
     * Upsell presenter needs only the module and a message handler.
     */
    private final class OneIdUpsellComponentImpl implements OneIdUpsellComponent {
        private final OneIdUpsellModule oneIdUpsellModule;

        private OneIdUpsellComponentImpl(OneIdUpsellModule oneIdUpsellModule) {
            this.oneIdUpsellModule = oneIdUpsellModule;
        }

        private OneIdUpsell.Presenter getPresenter() {
            return OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory.provideOneIdUpsellPresenter(oneIdUpsellModule,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());
        }

        /**
         * Presenter first, then activation router; both are new lookups per injection.
         */
        private OneIdUpsellFragment injectOneIdUpsellFragment(OneIdUpsellFragment oneIdUpsellFragment) {
            OneIdUpsellFragment_MembersInjector.injectPresenter(oneIdUpsellFragment, getPresenter());
            OneIdUpsellFragment_MembersInjector.injectActivationRouter(oneIdUpsellFragment,
                    DaggerTestComponent.getActivationRouter(DaggerTestComponent.this));
            return oneIdUpsellFragment;
        }

        @Override
        public void inject(OneIdUpsellFragment oneIdUpsellFragment) {
            injectOneIdUpsellFragment(oneIdUpsellFragment);
        }
    }

    /**
     * Activity-level component for content details; everything the presenter needs except outer
     * bindings comes from the stored module.
     */
    private final class ContentDetailsComponentImpl implements ContentDetailsComponent {
        private final ContentDetailsModule contentDetailsModule;

        private ContentDetailsComponentImpl(ContentDetailsModule contentDetailsModule) {
            this.contentDetailsModule = contentDetailsModule;
        }

        /**
         * Show id, video source and category filter are read straight from the module, while type
         * and view go through their factory methods. The remaining arguments come from the outer
         * component. A new presenter is built on each call.
         */
        private ContentDetailsPresenter getContentDetailsPresenter() {
            return new ContentDetailsPresenter(contentDetailsModule.provideShowId(),
                    ContentDetailsModule_ProvideTypeFactory.provideType(contentDetailsModule),
                    contentDetailsModule.provideVideoSource(),
                    contentDetailsModule.provideContentPageCategoryFilter(),
                    ContentDetailsModule_ProvideContentDetailsViewFactory.provideContentDetailsView(contentDetailsModule),
                    (ConnectivityUtil) DaggerTestComponent.getConnectivityUtilProvider(DaggerTestComponent.this).get(),
                    (ShowService) DaggerTestComponent.getShowServiceProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.getAuthenticationManager(DaggerTestComponent.this),
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (FavoriteRepository) DaggerTestComponent.getFavoriteRepositoryProvider(DaggerTestComponent.this).get(),
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get());
        }

        /**
         * The freshly built ContentDetailsPresenter is passed to the module, and whatever the
         * module returns is what the activity receives.
         */
        private ContentDetails.Presenter getPresenter() {
            return ContentDetailsModule_ProvideContentDetailsPresenterFactory.provideContentDetailsPresenter(contentDetailsModule,
                    getContentDetailsPresenter());
        }

        /**
         * The BaseActivity members are set first, then the ContentDetailsActivity ones, so
         * superclass fields are in place before the subclass fields. getPresenter runs during this
         * call, so a new presenter is made per injection.
         */
        private ContentDetailsActivity injectContentDetailsActivity(ContentDetailsActivity contentDetailsActivity) {
            BaseActivity_MembersInjector.injectGeoStatusRepository(contentDetailsActivity,
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(contentDetailsActivity,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());
            ContentDetailsActivity_MembersInjector.injectPresenter(contentDetailsActivity,
                    getPresenter());
            ContentDetailsActivity_MembersInjector.injectDistributorProvider(contentDetailsActivity,
                    (DistributorProvider) DaggerTestComponent.getDistributorProviderProvider(DaggerTestComponent.this).get());
            ContentDetailsActivity_MembersInjector.injectMenuRepository(contentDetailsActivity,
                    (MenuRepository) DaggerTestComponent.getMenuRepositoryProvider(DaggerTestComponent.this).get());
            ContentDetailsActivity_MembersInjector.injectAuthenticationManager(contentDetailsActivity,
                    DaggerTestComponent.getAuthenticationManager(DaggerTestComponent.this));
            return contentDetailsActivity;
        }

        @Override
        public void inject(ContentDetailsActivity contentDetailsActivity) {
            injectContentDetailsActivity(contentDetailsActivity);
        }
    }

    /**
     * Fragment-level component for the content list shown on the details screen.
     */
    private final class ContentDetailsContentComponentImpl implements ContentDetailsContentComponent {
        private final ContentDetailsContentModule contentDetailsContentModule;

        private ContentDetailsContentComponentImpl(ContentDetailsContentModule contentDetailsContentModule) {
            this.contentDetailsContentModule = contentDetailsContentModule;
        }

        /**
         * The show id here comes from the outer component's provider, not from
         * ContentDetailsContentModule, so it reflects the outer binding rather than this module's
         * state.
         */
        private Content.Presenter getPresenter() {
            return ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory.provideContentDetailsContentPresenter(contentDetailsContentModule,
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    (ApiProxy) DaggerTestComponent.getApiProxyProvider(DaggerTestComponent.this).get(),
                    (String) DaggerTestComponent.getShowIdProvider(DaggerTestComponent.this).get());
        }

        /**
         * The presenter is set through ContentFragment_MembersInjector, so it lands in the field
         * declared on ContentFragment. The in-app message listener is set through the subclass
         * injector.
         */
        private ContentDetailsContentFragment injectContentDetailsContentFragment(ContentDetailsContentFragment contentDetailsContentFragment) {
            ContentFragment_MembersInjector.injectPresenter(contentDetailsContentFragment,
                    getPresenter());
            ContentDetailsContentFragment_MembersInjector.injectCustomInAppMessageManagerListener(contentDetailsContentFragment,
                    (CustomInAppMessageManagerListener) DaggerTestComponent.getCustomInAppMessageManagerListenerProvider(DaggerTestComponent.this).get());
            return contentDetailsContentFragment;
        }

        @Override
        public void inject(ContentDetailsContentFragment contentDetailsContentFragment) {
            injectContentDetailsContentFragment(contentDetailsContentFragment);
        }
    }

    /**
     * Keeps its module but declares no inject method.
     */
    private final class SettingsComponentImpl implements SettingsComponent {
        private final SettingsModule settingsModule;

        private SettingsComponentImpl(SettingsModule settingsModule) {
            this.settingsModule = settingsModule;
        }
    }

    /**
     * Unlike the unscoped components above, this one holds a provider field rather than building
     * the presenter inline.
     */
    private final class SignInSuccessComponentImpl implements SignInSuccessComponent {
        private Provider<SignInSuccess.Presenter> provideSignInSuccessPresenterProvider;

        /**
         * The module is used only during initialize and is not kept as a field.
         */
        private SignInSuccessComponentImpl(SignInSuccessModule signInSuccessModule) {
            initialize(signInSuccessModule);
        }

        private void initialize(final SignInSuccessModule signInSuccessModule) {
            // DoubleCheck memoizes the factory, so the first get() builds the presenter and later
            // calls on this component return that same instance. The dependencies are passed as
            // providers, so they are not resolved until the presenter is first requested.
            this.provideSignInSuccessPresenterProvider =
                    DoubleCheck.provider(SignInSuccessModule_ProvideSignInSuccessPresenterFactory.create(signInSuccessModule,
                            DaggerTestComponent.getAuthenticationRepositoryProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getApiProxyProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getDeeplinkHandlerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getProfileManagerProvider(DaggerTestComponent.this)));
        }

        /**
         * Superclass fields are injected before the activity's own presenter. The presenter is the
         * memoized instance held by this component.
         */
        private SignInSuccessActivity injectSignInSuccessActivity(SignInSuccessActivity signInSuccessActivity) {
            BaseActivity_MembersInjector.injectGeoStatusRepository(signInSuccessActivity,
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(signInSuccessActivity,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());
            SignInSuccessActivity_MembersInjector.injectPresenter(signInSuccessActivity,
                    provideSignInSuccessPresenterProvider.get());
            return signInSuccessActivity;
        }

        @Override
        public void inject(SignInSuccessActivity signInSuccessActivity) {
            injectSignInSuccessActivity(signInSuccessActivity);
        }
    }

    /**
     * Same scoping as SignInSuccessComponentImpl: one presenter per component instance.
     */
    private final class ReboardingComponentImpl implements ReboardingComponent {
        private Provider<Reboarding.Presenter> provideReboardingPresenterProvider;

        /**
         * Providers are set up here, so injectReboardingActivity can be called right after
         * construction.
         */
        private ReboardingComponentImpl(ReboardingModule reboardingModule) {
            initialize(reboardingModule);
        }

        /**
         * The two BaseActivity fields are filled before any ReboardingActivity field, keeping
         * superclass-then-subclass order.
         */
        private ReboardingActivity injectReboardingActivity(ReboardingActivity reboardingActivity) {
            // Inject members of super classes
            BaseActivity_MembersInjector.injectGeoStatusRepository(reboardingActivity,
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(reboardingActivity,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());

            ReboardingActivity_MembersInjector.injectReboardingPresenter(reboardingActivity,
                    provideReboardingPresenterProvider.get());

            ReboardingActivity_MembersInjector.injectActivationRouter(reboardingActivity,
                    DaggerTestComponent.getActivationRouter(DaggerTestComponent.this));

            return reboardingActivity;
        }

        private void initialize(final ReboardingModule reboardingModule) {
            // Wrapped in DoubleCheck, so every injectReboardingActivity call on this component
            // shares one presenter. A new ReboardingComponentImpl gets a new one.
            this.provideReboardingPresenterProvider =
                    DoubleCheck.provider(ReboardingModule_ProvideReboardingPresenterFactory.create(reboardingModule,
                            DaggerTestComponent.getAuthenticationEntitlementEventsPresenterProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getOneIdManagerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this)));
        }

        @Override
        public void inject(ReboardingActivity reboardingActivity) {
            injectReboardingActivity(reboardingActivity);
        }

    }

    /**
     * Holds a memoized presenter provider plus an unmemoized pagination config provider feeding
     * it.
     */
    private final class LiveEventComponentImpl implements LiveEventComponent {

        /**
         * This provider is not wrapped in DoubleCheck, so each get() goes back to the module
         * rather than reusing an earlier value.
         */
        private Provider<androidx.paging.g_2.f_2> providePaginationConfigProvider;

        private Provider<LiveEvent.Presenter> provideLiveEventPresenterProvider;

        /**
         * Only this method assigns the two providers; until it runs, injectLiveEventActivity would
         * call get() on a null field.
         */
        private void initialize(final LiveEventModule liveEventModule) {
            this.providePaginationConfigProvider =
                    LiveEventModule_ProvidePaginationConfigFactory.create(liveEventModule);
            // The pagination-config provider must be assigned before this line, because the
            // presenter factory captures the provider reference at creation time. Swapping the two
            // assignments would hand it null.
            this.provideLiveEventPresenterProvider =
                    DoubleCheck.provider(
                            LiveEventModule_ProvideLiveEventPresenterFactory.create(
                                    liveEventModule,
                                    DaggerTestComponent.getApiProxyProvider(DaggerTestComponent.this),
                                    DaggerTestComponent.getEarlyAuthCheckProvider(DaggerTestComponent.this),
                                    DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this),
                                    this.providePaginationConfigProvider,
                                    DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this)));
        }

        /**
         * Besides the presenter, this sets the activation router, the authentication manager and
         * both workflows. Only the presenter is memoized; the rest are looked up afresh from the
         * outer component.
         */
        private LiveEventActivity injectLiveEventActivity(LiveEventActivity liveEventActivity) {
            // Inject members of super classes
            BaseActivity_MembersInjector.injectGeoStatusRepository(liveEventActivity,
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(liveEventActivity,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());

            // The presenter comes from the DoubleCheck provider set in initialize, so repeated
            // injections through this component receive the same presenter.
            LiveEventActivity_MembersInjector.injectPresenter(liveEventActivity,
                    provideLiveEventPresenterProvider.get());
            LiveEventActivity_MembersInjector.injectActivationRouter(liveEventActivity,
                    DaggerTestComponent.getActivationRouter(DaggerTestComponent.this));
            LiveEventActivity_MembersInjector.injectAuthenticationManager(liveEventActivity,
                    DaggerTestComponent.getAuthenticationManager(DaggerTestComponent.this));
            LiveEventActivity_MembersInjector.injectAuthenticationWorkflow(liveEventActivity,
                    (AuthenticationWorkflow) DaggerTestComponent.getAuthenticationWorkflowProvider(DaggerTestComponent.this).get());
            LiveEventActivity_MembersInjector.injectAuthorizationWorkflow(liveEventActivity,
                    (AuthorizationWorkflow) DaggerTestComponent.getAuthorizationWorkflowProvider(DaggerTestComponent.this).get());
            return liveEventActivity;
        }

        @Override
        public void inject(LiveEventActivity liveEventActivity) {
            injectLiveEventActivity(liveEventActivity);
        }

    }
}
