/*
 * Wires the app's object graph from fifteen module objects and hands out screen-level components
 * built on top of it. Builder puts a no-argument instance in place of any unset module except
 * ApplicationModule, which is required. The constructor then keeps the two modules still needed
 * after start-up and runs initialize before initialize2; together they assign every root Provider
 * field in dependency order. Two cycles, around Content.Manager and CastManager, are closed with
 * DelegateFactory placeholders whose delegates are set later in initialize. Each plus(...)
 * null-checks its module and returns a new subcomponent, which reads root bindings through
 * package-private static getters that return raw Provider values.
 */
package com.evtetec.datg.android.abc.common.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import com.braze.IBrazeDeeplinkHandler;
import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch;
import com.evtetec.datg.android.abc.analytics.braze.BrazeConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.abc.analytics.kochava.Kochava;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaTracker;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicTracker;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenTracker;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker;
import com.evtetec.datg.android.abc.analytics.openmeasurement.OpenMeasurementConfigurationFactory;
import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository;
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService;
import com.evtetec.datg.android.abc.chromecast.Cast;
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.chromecast.controller.CastVideoProgressManager;
import com.evtetec.datg.android.abc.common.AbcRouter;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.common.ContentAvailabilityChecker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.Router;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule;
import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher;
import com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector;
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker;
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.abc.more.ProfileMessagesRepository;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustParams;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.abc.reboarding.ReboardingManager;
import com.evtetec.datg.android.abc.signin.DistributorProviderService;
import com.evtetec.datg.android.abc.signin.ProviderService;
import com.evtetec.datg.android.abc.startup.ApiProxy;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.abc.startup.steps.AccessEnablerDistributorProvider;
import com.evtetec.datg.android.abc.startup.steps.DistributorProvider;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.CurrentDistributorProvider;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;
import com.evtetec.datg.kyln.KylnInternalStorage;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.AYSWManager;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao;
import com.evtetec.datg.rocket.DefaultRocketClient;
import com.evtetec.dtci.android.debugsettings.DebugSettings;
import java.io.File;
import javax.inject.Provider;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAdvertiserIdProviderFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAnalyticsTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideBrazeTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideComScoreTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaAuthTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaNavigationTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaVideoTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideNewRelicTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideNielsenTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOmnitureTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOpenMeasurementTrackerFactory;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker_Factory;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager_Factory;
import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck_Factory;
import com.evtetec.datg.android.abc.common.AbcRouter_Factory;
import com.evtetec.datg.android.abc.common.content.ContentCache_Factory;
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager_Factory;
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher_Factory;
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings_Factory;
import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln_Factory;
import com.evtetec.datg.android.abc.reboarding.ReboardingManager_Factory;
import com.evtetec.datg.android.abc.startup.steps.AccessEnablerDistributorProvider_Factory;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln_Factory;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager_Factory;
import com.evtetec.dtci.android.debugsettings.DebugSettingsConfigFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import com.evtetec.datg.android.abc.BaseApplication;
import com.evtetec.datg.android.abc.about.AboutComponent;
import com.evtetec.datg.android.abc.about.AboutModule;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAnalyticsConfigurationServiceFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAnalyticsWatchFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOpenMeasurementConfigurationFactoryFactory;
import com.evtetec.datg.android.abc.analytics.braze.BrazeConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.chromecast.CastButtonComponent;
import com.evtetec.datg.android.abc.chromecast.CastButtonModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodModule;
import com.evtetec.datg.android.abc.chromecast.CastMenuComponent;
import com.evtetec.datg.android.abc.chromecast.CastMenuModule;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory;
import com.evtetec.datg.android.abc.common.ui.BaseActivity;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.abc.common.ui.WebViewComponent;
import com.evtetec.datg.android.abc.common.ui.WebViewModule;
import com.evtetec.datg.android.abc.details.ContentDetailsComponent;
import com.evtetec.datg.android.abc.details.ContentDetailsModule;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutComponent;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutModule;
import com.evtetec.datg.android.abc.details.upsell.UpSellComponent;
import com.evtetec.datg.android.abc.details.upsell.UpSellModule;
import com.evtetec.datg.android.abc.help.HelpComponent;
import com.evtetec.datg.android.abc.help.HelpModule;
import com.evtetec.datg.android.abc.help.feedback.FeedbackComponent;
import com.evtetec.datg.android.abc.help.feedback.FeedbackModule;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerComponent;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragmentComponent;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragmentModule;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerModule;
import com.evtetec.datg.android.abc.home.HomeComponent;
import com.evtetec.datg.android.abc.home.HomeModule;
import com.evtetec.datg.android.abc.live.LiveCastingComponent;
import com.evtetec.datg.android.abc.live.LiveCastingModule;
import com.evtetec.datg.android.abc.live.LiveComponent;
import com.evtetec.datg.android.abc.live.LiveModule;
import com.evtetec.datg.android.abc.live.LivePlayerComponent;
import com.evtetec.datg.android.abc.live.LivePlayerModule;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerModule;
import com.evtetec.datg.android.abc.main.MainComponent;
import com.evtetec.datg.android.abc.main.MainModule;
import com.evtetec.datg.android.abc.more.ProfileMessagesRepository_Factory;
import com.evtetec.datg.android.abc.more.ProfilePageComponent;
import com.evtetec.datg.android.abc.more.ProfilePageModule;
import com.evtetec.datg.android.abc.player.VodPlayerComponent;
import com.evtetec.datg.android.abc.player.VodPlayerModule;
import com.evtetec.datg.android.abc.playlists.PlaylistComponent;
import com.evtetec.datg.android.abc.playlists.PlaylistModule;
import com.evtetec.datg.android.abc.search.SearchComponent;
import com.evtetec.datg.android.abc.search.SearchModule;
import com.evtetec.datg.android.abc.settings.SettingsComponent;
import com.evtetec.datg.android.abc.settings.SettingsModule;
import com.evtetec.datg.android.abc.shows.ShowsComponent;
import com.evtetec.datg.android.abc.shows.ShowsModule;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryComponent;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule;
import com.evtetec.datg.android.abc.signin.DistributorProviderService_Factory;
import com.evtetec.datg.android.abc.signin.MoreProvidersComponent;
import com.evtetec.datg.android.abc.signin.MoreProvidersModule;
import com.evtetec.datg.android.abc.signin.ProviderSelectionComponent;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule;
import com.evtetec.datg.android.abc.signin.ProviderSignInComponent;
import com.evtetec.datg.android.abc.signin.ProviderSignInModule;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenComponent;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager_Factory;
import dagger.internal.Preconditions;
import com.evtetec.datg.android.abc.BaseApplication_MembersInjector;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlComponent;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlModule;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlModule_ProvideParentalControlPresenterFactory;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.abc.onboarding.OnboardingComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogModule;
import com.evtetec.datg.android.abc.onboarding.OnboardingModule;
import com.evtetec.datg.android.abc.reboarding.ReboardingComponent;
import com.evtetec.datg.android.abc.reboarding.ReboardingModule;
import com.evtetec.datg.android.abc.signin.SignInSuccessComponent;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionComponent;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionModule;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragment;
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragmentMembersInjector;
import com.evtetec.dtci.android.debugsettings.DebugSettingsModule;
import com.evtetec.dtci.android.debugsettings.DebugSettingsPresenter;
import com.evtetec.dtci.android.debugsettings.DebugSettingsPresenterFactory;
import com.evtetec.dtci.android.debugsettings.DebugSettingsSubcomponent;
import io.reactivex.Completable;
import com.evtetec.datg.android.abc.chromecast.CastButton;
import com.evtetec.datg.android.abc.chromecast.CastButtonModule_ProvideCastButtonPresenterFactory;
import com.evtetec.datg.android.abc.chromecast.CastButtonView;
import com.evtetec.datg.android.abc.chromecast.CastButtonView_MembersInjector;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveModule_ProvideCastControllerPresenterFactory;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodModule_ProvideCastControllerPresenterFactory;
import com.evtetec.datg.android.abc.chromecast.CastMenu;
import com.evtetec.datg.android.abc.chromecast.CastMenuModule_ProvideCastMenuPresenterFactory;
import com.evtetec.datg.android.abc.chromecast.CastMenuView;
import com.evtetec.datg.android.abc.chromecast.CastMenuView_MembersInjector;
import com.evtetec.datg.android.abc.chromecast.controller.CastController;
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerLiveFragment;
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerLiveFragment_MembersInjector;
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVod;
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVodFragment;
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVodFragment_MembersInjector;
import com.evtetec.datg.android.abc.common.adapter.AdapterItem;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlDialogFragment;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlDialogFragment_MembersInjector;
import com.evtetec.datg.android.abc.home.rows.ListInteractor;
import com.evtetec.datg.android.abc.home.rows.ListInteractor_Factory;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventList;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem_Factory;
import com.evtetec.datg.android.abc.live.liveevent.LiveEvent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventActivity;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventActivity_MembersInjector;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule_ProvideEventListPresenterFactory;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule_ProvideLiveEventPresenterFactory;
import com.evtetec.datg.android.abc.onboarding.Onboarding;
import com.evtetec.datg.android.abc.onboarding.OnboardingActivity;
import com.evtetec.datg.android.abc.onboarding.OnboardingActivity_MembersInjector;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialog;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogFragment;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogFragment_MembersInjector;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogModule_ProvideOnboardingDialogPresenterFactory;
import com.evtetec.datg.android.abc.onboarding.OnboardingModule_ProvideOnboardingPresenterFactory;
import com.evtetec.datg.android.abc.reboarding.Reboarding;
import com.evtetec.datg.android.abc.reboarding.ReboardingActivity;
import com.evtetec.datg.android.abc.reboarding.ReboardingActivity_MembersInjector;
import com.evtetec.datg.android.abc.reboarding.ReboardingModule_ProvideReboardingPresenterFactory;
import com.evtetec.datg.android.abc.signin.SignInSuccess;
import com.evtetec.datg.android.abc.signin.SignInSuccessActivity;
import com.evtetec.datg.android.abc.signin.SignInSuccessActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule_ProvideChannelAdapterItemFactoryFactory;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule_ProvideSignInSuccessPresenterFactory;
import com.evtetec.datg.android.abc.signin.country.CountrySelection;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionActivity;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionModule_ProvideCountrySelectionPresenterFactory;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager_Factory;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager_Factory;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannels;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory;
import com.evtetec.datg.android.abc.common.ui.WebViewActivity;
import com.evtetec.datg.android.abc.common.ui.WebViewActivity_MembersInjector;
import com.evtetec.datg.android.abc.live.BaseLivePlayerFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;
import com.evtetec.datg.android.abc.live.Live;
import com.evtetec.datg.android.abc.live.LiveCasting;
import com.evtetec.datg.android.abc.live.LiveCastingFragment;
import com.evtetec.datg.android.abc.live.LiveCastingFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.LiveCastingModule_ProvideLiveCastingPresenterFactory;
import com.evtetec.datg.android.abc.live.LiveFragment;
import com.evtetec.datg.android.abc.live.LiveFragmentLegacy;
import com.evtetec.datg.android.abc.live.LiveFragmentLegacy_MembersInjector;
import com.evtetec.datg.android.abc.live.LiveFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.LiveModule_ProvideHardwareLocationManagerFactory;
import com.evtetec.datg.android.abc.live.LiveModule_ProvideLivePresenterFactory;
import com.evtetec.datg.android.abc.live.LivePlayer;
import com.evtetec.datg.android.abc.live.LivePlayerFragment;
import com.evtetec.datg.android.abc.live.LivePlayerFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.LivePlayerModule_ProvideLivePlayerPresenterFactory;
import com.evtetec.datg.android.abc.live.liveevent.EventPlayer;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerFragment;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerModule_ProvideLivePlayerPresenterFactory;
import com.evtetec.datg.android.abc.signin.MoreProviders;
import com.evtetec.datg.android.abc.signin.MoreProvidersActivity;
import com.evtetec.datg.android.abc.signin.MoreProvidersActivity_MembersInjector;
import com.evtetec.datg.android.abc.about.About;
import com.evtetec.datg.android.abc.about.AboutFragment;
import com.evtetec.datg.android.abc.about.AboutFragment_MembersInjector;
import com.evtetec.datg.android.abc.about.AboutModule_ProvideAboutPresenterFactory;
import com.evtetec.datg.android.abc.common.pushnotifications.PushNotificationProviderSettings;
import com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment;
import com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment_MembersInjector;
import com.evtetec.datg.android.abc.details.upsell.UpSellModule_ProvideUpSellPresenterFactory;
import com.evtetec.datg.android.abc.details.upsell.UpSellPresenter;
import com.evtetec.datg.android.abc.help.Help;
import com.evtetec.datg.android.abc.help.HelpFragment;
import com.evtetec.datg.android.abc.help.HelpFragment_MembersInjector;
import com.evtetec.datg.android.abc.help.HelpModule_ProvideHelpPresenterFactory;
import com.evtetec.datg.android.abc.help.feedback.Feedback;
import com.evtetec.datg.android.abc.help.feedback.FeedbackActivity;
import com.evtetec.datg.android.abc.help.feedback.FeedbackActivity_MembersInjector;
import com.evtetec.datg.android.abc.help.feedback.FeedbackModule_ProvideFeedbackPresenterFactory;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswer;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity_MembersInjector;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragment;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragmentModule_ProvideQuestionAnswerPresenterFactory;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragment_MembersInjector;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerModule_ProvideQuestionAnswerPresenterFactory;
import com.evtetec.datg.android.abc.settings.Settings;
import com.evtetec.datg.android.abc.settings.SettingsFragment;
import com.evtetec.datg.android.abc.settings.SettingsFragment_MembersInjector;
import com.evtetec.datg.android.abc.settings.SettingsModule_ProvidePushNotificationProviderSettingsFactory;
import com.evtetec.datg.android.abc.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.evtetec.datg.android.abc.shows.Shows;
import com.evtetec.datg.android.abc.shows.ShowsFragment;
import com.evtetec.datg.android.abc.shows.ShowsFragment_MembersInjector;
import com.evtetec.datg.android.abc.shows.ShowsModule_ProvideShowPresenterFactory;
import com.evtetec.datg.android.abc.signin.MoreProvidersModule_ProvideMoreProvidersPresenterFactory;
import com.evtetec.datg.android.abc.signin.ProviderSelection;
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity;
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule_ProvideProviderSelectionPresenterFactory;
import com.evtetec.datg.android.abc.signin.ProviderSignIn;
import com.evtetec.datg.android.abc.signin.ProviderSignInActivity;
import com.evtetec.datg.android.abc.signin.ProviderSignInActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.ProviderSignInModule_ProvideProviderSignInPresenterFactory;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;
import android.provider.SearchRecentSuggestions;
import com.evtetec.datg.android.abc.common.rows.TileRow;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem_Factory;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor_Factory;
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter;
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter_Factory;
import com.evtetec.datg.android.abc.common.ui.player.PlayerData;
import com.evtetec.datg.android.abc.common.ui.playlist.Playlist;
import com.evtetec.datg.android.abc.details.ContentDetails;
import com.evtetec.datg.android.abc.details.ContentDetailsActivity;
import com.evtetec.datg.android.abc.details.ContentDetailsActivity_MembersInjector;
import com.evtetec.datg.android.abc.details.ContentDetailsModule_ProvideHardwareLocationManagerFactory;
import com.evtetec.datg.android.abc.details.ContentDetailsModule_ProvideShowDetailsPresenterFactory;
import com.evtetec.datg.android.abc.details.ContentDetailsModule_ProvideTileRowPresenterFactory;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAbout;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutActivity;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutActivity_MembersInjector;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutModule_ProvideShowDetailsPresenterFactory;
import com.evtetec.datg.android.abc.more.ProfileFragment;
import com.evtetec.datg.android.abc.more.ProfileFragment_MembersInjector;
import com.evtetec.datg.android.abc.more.ProfilePageModule_ProvideProfilePresenterFactory;
import com.evtetec.datg.android.abc.player.VideoAnalyticsTracker;
import com.evtetec.datg.android.abc.player.VodPlayer;
import com.evtetec.datg.android.abc.playlists.PlaylistFragment;
import com.evtetec.datg.android.abc.playlists.PlaylistFragment_MembersInjector;
import com.evtetec.datg.android.abc.playlists.PlaylistModule_ProvidePlaylistPresenterFactory;
import com.evtetec.datg.android.abc.search.Search;
import com.evtetec.datg.android.abc.search.SearchFragment;
import com.evtetec.datg.android.abc.search.SearchFragment_MembersInjector;
import com.evtetec.datg.android.abc.search.SearchModule_ProvideSearchPresenterFactory;
import com.evtetec.datg.android.abc.search.SearchModule_ProvideSearchRecentSuggestionsFactory;
import com.evtetec.datg.android.abc.search.SearchModule_ProvideShowTileFactoryFactory;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategory;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryFragment;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryFragment_MembersInjector;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule_ProvideShowTileFactoryFactory;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule_ProvideShowsCategoryPresenterFactory;
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager;
import com.evtetec.datg.android.abc.home.Home;
import com.evtetec.datg.android.abc.home.HomeFragment;
import com.evtetec.datg.android.abc.home.HomeFragment_MembersInjector;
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
import com.evtetec.datg.android.abc.player.VodPlayerActivity;
import com.evtetec.datg.android.abc.player.VodPlayerActivity_MembersInjector;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvideEndCardPlaylistPresenterFactory;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvidePlayerDataFactory;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvideVideoAnalyticsTrackerFactory;
import com.evtetec.datg.android.abc.player.VodPlayerModule_ProvideVodPlayerPresenterFactory;
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer;
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer;
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker;
import com.evtetec.datg.android.abc.main.Main;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.main.MainActivity_MembersInjector;
import com.evtetec.datg.android.abc.main.MainModule_ProvideAnalyticsInitializerFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideAuthManagerInitializerFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideAuthenticationCheckerFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideGlobalDistributorsRequesterFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideMainPresenterFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideMessagesRetrievalFactory;
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideAppStartupTrackerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideConfigLoaderFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideFavoriteListLoaderFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideGeoCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvidePreAuthCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideProfileCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideSplashScreenInteractorFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideSplashScreenPresenterFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideVersionCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideVideoProgressLoaderFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProviderOneIdCheckerFactory;
import com.evtetec.datg.android.abc.startup.SplashScreen;
import com.evtetec.datg.android.abc.startup.SplashScreenActivity;
import com.evtetec.datg.android.abc.startup.SplashScreenActivity_MembersInjector;
import com.evtetec.datg.android.abc.startup.SplashScreenInteractor;
import com.evtetec.datg.android.abc.startup.SplashScreenInteractor_Factory;
import com.evtetec.datg.android.abc.startup.steps.AppStartupTracker;
import com.evtetec.datg.android.abc.startup.steps.ConfigLoader;
import com.evtetec.datg.android.abc.startup.steps.DeviceTimeChecker;
import com.evtetec.datg.android.abc.startup.steps.FavoriteListLoader;
import com.evtetec.datg.android.abc.startup.steps.GeoChecker;
import com.evtetec.datg.android.abc.startup.steps.InternetConnectivityChecker;
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval;
import com.evtetec.datg.android.abc.startup.steps.OneIdChecker;
import com.evtetec.datg.android.abc.startup.steps.OneTimePushNotificationEnabler;
import com.evtetec.datg.android.abc.startup.steps.OneTimePushNotificationEnabler_Factory;
import com.evtetec.datg.android.abc.startup.steps.PreAuthorizedResourcesChecker;
import com.evtetec.datg.android.abc.startup.steps.ProfileChecker;
import com.evtetec.datg.android.abc.startup.steps.TrackAppLaunchStep;
import com.evtetec.datg.android.abc.startup.steps.VersionChecker;
import com.evtetec.datg.android.abc.startup.steps.VideoProgressLoader;
import com.evtetec.dtci.android.debugsettings.DebugSettingsParentModule;

/**
 * Implements FreeformApplicationComponent by holding one javax.inject.Provider per binding the
 * component exposes or needs. Each Provider's get() is the only way an instance is obtained here.
 * Whether a call returns a shared instance or a new one depends on how that Provider was built,
 * not on this field.
 *
 * Holds the application-wide object graph as one Provider per binding. Providers wrapped in
 * DoubleCheck build their value once, on the first get(), and return that same instance
 * afterwards. The bare factory providers build a new object on every get().
 *
 * Implements FreeformApplicationComponent by holding one Provider per binding. Every binding
 * wrapped in DoubleCheck is created at most once per component instance, on its first get(), and
 * reused after that, so the app should build a single instance of this class.
 *
 * Application-wide injection graph. Each dependency sits behind a Provider field, and the inner
 * subcomponent classes read these fields through the outer instance, so every subcomponent shares
 * the parent's bindings instead of building its own copies.
 *
 * Root of the dependency graph. Each nested *ComponentImpl is an inner class, so it resolves
 * shared bindings through this instance's provider accessors instead of holding copies of them.
 *
 * Root implementation of FreeformApplicationComponent. The nested component classes are inner, not
 * static, so each one reads app-wide bindings through DaggerFreeformApplicationComponent.this and
 * shares them with every other subcomponent. A subcomponent keeps its own providers only for its
 * module's bindings, and lives no longer than its enclosing instance.
 *
 * Application-level component. Each nested ...ComponentImpl is an inner, non-static class, so it
 * reaches the parent's shared providers through DaggerFreeformApplicationComponent.this. It adds
 * only its own screen's presenter on top of them.
 *
 * Root component. Each nested class is an inner (non-static) class, so it reaches the root's
 * providers through DaggerFreeformApplicationComponent.this. Bindings fetched that way come from
 * the root and are shared by every child component. Providers kept in a child's own fields live
 * only as long as that child instance.
 *
 * Root object graph. The subcomponents are inner (non-static) classes, so each one reaches the
 * application-wide bindings through DaggerFreeformApplicationComponent.this and lives no longer
 * than the root instance that created it.
 *
 * Root of the injection graph. It owns the application-wide providers and creates the splash and
 * main subcomponents, which read from those providers through the enclosing instance.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {

  /**
   * Stored because getMarketingPrivacy and getOneTrustParams pass it to the factory classes'
   * static provide methods on every call, long after construction. Of the fifteen modules the
   * constructor receives, only this one and abcModule are kept as fields; the others are used
   * while the providers are wired and then dropped.
   */
  private final MarketingPrivacyModule marketingPrivacyModule;


  /**
   * Stored so getNamedCompletable can call provideDebugSettingsOnEnvironmentToggle on it whenever
   * a debug settings presenter is built or namedCompletableOf is called. The rest of AbcModule's
   * bindings are captured as providers in initialize and need no module reference afterwards.
   */
  private final AbcModule abcModule;

  /**
   * Read by provideOmnitureConfigurationFactoryProvider, brazeConfigurationFactoryProvider and
   * provideOpenMeasurementConfigurationFactoryProvider, the bindings that take the Application
   * rather than provideContextProvider. It is memoized, so all three receive one object.
   */
  private Provider<Application> provideApplicationProvider;


  /**
   * Assigned before provideAuthenticationServiceProvider, the first binding that captures it. Most
   * root bindings capture it, and subcomponents reach it through getContextProvider. Factories
   * keep the Provider reference they were given, so it must never be reassigned after initialize
   * has handed it out.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Read only by provideNavigatorProvider. Like the other BuildConfigModule values it is memoized,
   * so the module is asked once per component.
   */
  private Provider<String> provideApplicationIdProvider;


  /**
   * Captured by the startup service, the content manager, provideBrazeTrackerProvider,
   * heartbeatTrackerProvider and several configuration factories. HomeComponentImpl and
   * AboutComponentImpl reach the same memoized value through getVersionNameProvider.
   */
  private Provider<String> provideVersionNameProvider;

  /**
   * Built from the context and provideNewRelicIdProvider near the end of initialize. The analytics
   * configuration service captures it in initialize2, and SplashScreenActivity is handed its value
   * directly, so both get the same memoized factory.
   */
  private Provider<NewRelicConfigurationFactory> provideNewRelicConfigurationFactoryProvider;

  /**
   * Holds the config model's Brand object, which is distinct from the String in
   * provideConfigBrandProvider. It is captured by the startup service, the user config repository,
   * several trackers, the cast live loader, the reboarding manager and the Live presenter.
   */
  private Provider<Brand> provideBrandProvider;

  /**
   * Unmemoized, so each get() builds new OneTrustParams from the geo status repository. Its only
   * reader here is provideMarketingPrivacyProvider, which is also unmemoized, so every
   * MarketingPrivacy it yields gets params of its own.
   */
  private Provider<OneTrustParams> provideOneTrustConfigProvider;

  /**
   * Built from provideResourcesProvider and provideMessagesRepositoryProvider. It is injected into
   * each BaseActivity and captured by providePlayerCreationErrorHandlerProvider and many
   * presenters, and all of them receive the one memoized instance.
   */
  private Provider<Messages.Manager> provideMessagesManagerProvider;

  /**
   * Captures the router, content manager, cast manager and more, so its first get() may have to
   * build both DelegateFactory-backed bindings. It is assigned after provideCastManagerProvider
   * has its delegate and before the deep link manager, which captures it.
   */
  private Provider<Navigator> provideNavigatorProvider;

  /**
   * Built from the authentication manager and the geo status repository. Only
   * provideDeepLinkManagerProvider captures it.
   */
  private Provider<ApiProxy> provideApiProxyProvider;

  /**
   * Built from the authentication manager, the geo status repository and the early auth check.
   * Only provideNavigatorProvider captures it.
   */
  private Provider<ContentAvailabilityChecker> provideContentAvailabilityCheckerProvider;

  /**
   * Left unmemoized, so each get() creates a new InAppLinkManager from the analytics tracker,
   * context and router. Its only reader is provideNavigatorProvider, which is memoized, so the
   * navigator itself is still built once.
   */
  private Provider<InAppLinkManager> inAppLinkManagerProvider;

  /**
   * Assigned before provideMessagesManagerProvider, which captures it. The Live presenter and
   * every featured channels presenter read the same Resources through getResourcesProvider.
   */
  private Provider<Resources> provideResourcesProvider;

  /**
   * Typed with the concrete GeoStatusRepositoryKyln. Java generics are invariant, so factories
   * that expect another Provider type receive it through an unchecked raw (Provider) cast, and
   * subcomponents cast its get() result to GeoStatusRepository. It is memoized, so every reader
   * shares one repository.
   */
  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  /**
   * The DistributorRepository binding that DistributorModule builds from
   * distributorRepositoryKylnProvider. Bindings that want the interface use this field, while
   * provideCurrentDistributorProvider and the geo repository chain are built from the Kyln field
   * instead.
   */
  private Provider<DistributorRepository> provideDistributorRepositoryProvider;

  /**
   * Needs the config URL, brand, device id, version name and distributor provider, which are all
   * assigned earlier in initialize. It is later captured by the authentication manager, the
   * affiliates manager and the start-up steps of the splash, main and provider-selection
   * subcomponents.
   */
  private Provider<Startup.Service> provideStartupServiceProvider;

  /**
   * Built from the context and provideCaptioningKylnProvider. provideCaptioningRepositoryProvider
   * is handed the same memoized storage provider, so both repositories draw on one
   * KylnInternalStorage object.
   */
  private Provider<DistributorRepositoryKyln> distributorRepositoryKylnProvider;

  /**
   * Built by DebugSettingsConfigFactory from the context and provideIsDebugProvider. It is
   * captured by the config URL and the DID session delegate, and its value goes to each debug
   * settings presenter.
   */
  private Provider<DebugSettings> debugSettingsProvider;

  /**
   * Derived from provideIsKindleProvider. Only the content manager's factory captures it.
   */
  private Provider<FeedbackTicketParams.Platform> provideFeedbackTicketPlatformProvider;

  /**
   * Built from the context and the user config repository. It is captured by
   * provideOmnitureEnvironmentDataProvider and by the live, live-event and VOD player presenters.
   */
  private Provider<ConnectionManager> provideConnectionManagerProvider;

  /**
   * Memoized over the unmemoized provideCacheFileProvider. Its only reader is rocketClient(), so
   * the client is first built on that call and reused afterwards.
   */
  private Provider<DefaultRocketClient> provideRocketClientProvider;

  /**
   * Built in initialize2 from the context and the messages manager. The live, live-event and VOD
   * player presenters share it.
   */
  private Provider<PlayerCreationErrorHandler> providePlayerCreationErrorHandlerProvider;

  /**
   * Context-based and memoized. The three player presenters share it.
   */
  private Provider<ExternalDisplayChecker> provideExternalDisplayCheckerProvider;

  /**
   * A BuildConfigModule string captured by the settings presenter and by SearchModule's
   * recent-suggestions binding.
   */
  private Provider<String> provideSearchContentProvider;

  /**
   * Assigned one line before the messages manager that captures it. MainComponentImpl's messages
   * retrieval step reads the same memoized repository through getMessagesRepositoryProvider.
   */
  private Provider<Messages.Repository> provideMessagesRepositoryProvider;

  /**
   * Unmemoized, so each get() builds a new MarketingPrivacy with fresh OneTrustParams. Trackers,
   * players and About capture the provider itself. SplashScreenActivity receives it wrapped in
   * DoubleCheck.lazy, and WebViewActivity goes through marketingPrivacyOf instead.
   */
  private Provider<MarketingPrivacy> provideMarketingPrivacyProvider;

  /**
   * Derived from the context. It is captured by provideComScoreTrackerProvider,
   * heartbeatConfigurationFactoryProvider and the About presenter, and its value is injected into
   * both Live fragments.
   */
  private Provider<String> provideAppNameProvider;

  /**
   * Assigned at the end of initialize and read by comScoreConfigurationFactoryProvider in
   * initialize2. This is one reason the constructor must call initialize first.
   */
  private Provider<String> provideComscoreAppNameProvider;

  /**
   * Created in initialize2 just before comScoreConfigurationFactoryProvider, which is its only
   * reader.
   */
  private Provider<String> provideComscorePublisherIdProvider;

  /**
   * Also created in initialize2 ahead of comScoreConfigurationFactoryProvider, which captures it.
   */
  private Provider<String> provideComscorePublisherSecretProvider;

  /**
   * Assigned at the end of initialize. comScoreConfigurationFactoryProvider in initialize2 is its
   * only reader, so its value must be in place before initialize2 runs.
   */
  private Provider<String> provideComscorePublisherProvider;

  /**
   * Captured by the geo status repository and by MainComponentImpl's messages retrieval step,
   * which both receive the one memoized locale string.
   */
  private Provider<String> provideDefaultLocaleProvider;

  /**
   * The IBrazeDeeplinkHandler given to BaseApplication, built from the deep link manager. The
   * first injectBaseApplication call therefore also builds the deep link manager, unless something
   * has already done so.
   */
  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

  /**
   * Built in initialize2 from the version name, app name and debug flag. Only the analytics
   * configuration service captures it.
   */
  private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;

  /**
   * Needs the context, version name, user config repository and debug flag. Only the analytics
   * configuration service captures it.
   */
  private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

  /**
   * Unmemoized, so each get() builds a new opt-out manager. The cast manager and the three player
   * presenters capture the provider rather than an instance.
   */
  private Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;

  /**
   * Built from the Application, provideOmnitureEnvironmentDataProvider, the version name and the
   * brand. The analytics configuration service captures it.
   */
  private Provider<OmnitureConfigurationFactory> provideOmnitureConfigurationFactoryProvider;

  /**
   * Captures provideCastManagerProvider while that is still an empty DelegateFactory.
   * heartbeatTrackerProvider captures this binding, and the cast manager captures
   * heartbeatTrackerProvider; that is the cycle the placeholder closes.
   */
  private Provider<OmnitureConfiguration.EnvironmentData> provideOmnitureEnvironmentDataProvider;

  /**
   * Built in initialize2 from the version name and the Application.
   */
  private Provider<OpenMeasurementConfigurationFactory> provideOpenMeasurementConfigurationFactoryProvider;

  /**
   * Built in initialize2 from the Application and the debug flag.
   */
  private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

  /**
   * Captures provideDeepLinkManagerProvider, so it is assigned after that binding in initialize.
   */
  private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

  /**
   * Captures seven providers: five assigned in initialize (context, app name, publisher, debug
   * flag, marketing privacy) and the publisher id and secret providers made just before it in
   * initialize2.
   */
  private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

  /**
   * Unmemoized, so each get() builds new settings from the context. Both the DID session delegate
   * and SettingsComponentImpl's push-settings binding capture this provider.
   */
  private Provider<BrazePushSettings> brazePushSettingsProvider;

  /**
   * Built from all eight configuration factory providers, four assigned in initialize and four in
   * initialize2, so it comes only after each of them. MainComponentImpl's analytics initializer
   * reads it through getAnalyticsConfigurationServiceProvider.
   */
  private Provider<AnalyticsConfigurationService> provideAnalyticsConfigurationServiceProvider;

  /**
   * Needs the content manager, affiliates manager, brand and user config. Only the cast manager
   * captures it.
   */
  private Provider<Cast.LiveLoader> provideCastLiveLoadingManagerProvider;

  /**
   * Shared by the cast manager, castListeningSubject(), and the cast controller, menu and button
   * presenters, so they all see one subject instance.
   */
  private Provider<CastListeningSubject> provideCastListeningSubjectProvider;

  /**
   * Read only by provideDeepLinkManagerProvider.
   */
  private Provider<String> provideDeepLinkSchemeProvider;

  /**
   * Captures the navigator, so it is assigned after it. It is read by the IBrazeDeeplinkHandler
   * binding, kochavaConfigurationFactoryProvider, the sign-in presenters, the Home and content
   * details rows, and the splash presenter.
   */
  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;

  /**
   * Starts as an empty DelegateFactory whose memoized delegate is set later in initialize. It is
   * injected into every BaseActivity and both live player fragments, and captured by the
   * navigator, the main presenter and the cast presenters.
   */
  private Provider<CastManager> provideCastManagerProvider;

  /**
   * Built from the brand, context and DID session delegate. The reboarding and splash presenters
   * share it.
   */
  private Provider<ReboardingManager> reboardingManagerProvider;

  /**
   * Context-based. The three player presenters share it.
   */
  private Provider<AudioChangeDetector> provideAudioChangeDetectorProvider;


  /**
   * Read by debugSettingsProvider; by the kochava, nielsen, comScore, braze and heartbeat
   * configuration factories; and by ProfileFragment, which receives its value.
   */
  private Provider<Boolean> provideIsDebugProvider;

  /**
   * One input to provideConfigUrlProvider; nothing else reads it.
   */
  private Provider<String> provideProtocolProvider;

  /**
   * Built from the context, protocol, config brand, device id, config version and debug settings.
   * Only the startup service captures it.
   */
  private Provider<String> provideConfigUrlProvider;

  /**
   * Context-derived flag captured by the feedback ticket platform binding,
   * nielsenOptOutManagerProvider, the concurrency platform binding and every AccessibilityManager
   * factory in the player subcomponents.
   */
  private Provider<Boolean> provideIsKindleProvider;

  /**
   * Context-derived. It is captured by the config URL and the startup service, so it is assigned
   * before both.
   */
  private Provider<String> provideDeviceIdProvider;

  /**
   * An empty DelegateFactory until its delegate is set right after
   * provideDIDSessionDelegateProvider. The delegate is unmemoized, so each get() builds a new
   * refresher over the one memoized session delegate.
   */
  private Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider;

  /**
   * Captures the content manager and refresher placeholders before either has a delegate, which is
   * why both had to be DelegateFactory objects. Many presenters and the splash OneId checker reach
   * it through getDIDSessionDelegateProvider.
   */
  private Provider<OneIdSessionDelegate> provideDIDSessionDelegateProvider;


  /**
   * The root OneIdLoginStatusRepository; only the DID session delegate captures it.
   * AbcSplashScreenComponentImpl declares its own field with this name but a different type.
   */
  private Provider<OneIdLoginStatusRepository> provideOneIdLoginRepositoryProvider;

  /**
   * Context-based. Only the authentication manager captures it.
   */
  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  /**
   * Module binding over distributorProviderServiceProvider. It is read by the more-providers and
   * provider-selection presenters.
   */
  private Provider<ProviderService> provideProviderServiceProvider;

  /**
   * Built in initialize2 from the authentication manager and the distributor repository.
   */
  private Provider<DistributorProviderService> distributorProviderServiceProvider;

  /**
   * Module binding over accessEnablerDistributorProvider. Only the startup service captures it.
   */
  private Provider<DistributorProvider> provideDistributorProvider;

  /**
   * Takes no dependencies and is memoized, so provideDistributorProvider wraps a single instance.
   */
  private Provider<AccessEnablerDistributorProvider> accessEnablerDistributorProvider;


  /**
   * The EarlyAuthCheck binding built over adobeEarlyAuthCheckProvider. Other bindings, presenters
   * and both Live fragments use this field, never the concrete one.
   */
  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

  /**
   * Context-based. Its value goes to AboutFragment, and the provider-selection presenter captures
   * it.
   */
  private Provider<AppConfigRepository> provideAppConfigRepositoryProvider;

  /**
   * Context-based. Only the authentication manager captures it.
   */
  private Provider<AuthenticationRepository> provideAuthenticationRepositoryProvider;

  /**
   * Built from the context, authentication service and repository, authorization workflow, startup
   * service and distributor repository. It is captured by many root bindings and presenters, so
   * its first get() usually happens early.
   */
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  /**
   * Built from seven tracker providers: provideNewRelicTrackerProvider,
   * provideOmnitureTrackerProvider, provideKochavaTrackerProvider, provideNielsenTrackerProvider,
   * provideComScoreTrackerProvider, provideBrazeTrackerProvider and
   * provideOpenMeasurementTrackerProvider. heartbeatTrackerProvider is not one of them.
   */
  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  /**
   * Needs only the module. The analytics tracker is its only reader.
   */
  private Provider<NewRelicTracker> provideNewRelicTrackerProvider;

  /**
   * Created in initialize2. It is read by the live player presenter, the VOD video analytics
   * tracker and the end-card presenter.
   */
  private Provider<AnalyticsWatch> provideAnalyticsWatchProvider;

  /**
   * Needs only the module. It is captured by the analytics tracker.
   */
  private Provider<NielsenTracker> provideNielsenTrackerProvider;

  /**
   * Unmemoized, so each get() builds a new HeartbeatTracker. The cast manager and the three player
   * presenters capture the provider itself.
   */
  private Provider<HeartbeatTracker> heartbeatTrackerProvider;

  /**
   * Built from the context, video progress manager, user config, brand, advertiser id and early
   * auth check. It is captured by the analytics tracker and, separately, by the Shows presenter.
   */
  private Provider<OmnitureTracker> provideOmnitureTrackerProvider;

  /**
   * Needs only the module. It is captured by the analytics tracker and the VOD player presenter.
   */
  private Provider<OpenMeasurementTracker> provideOpenMeasurementTrackerProvider;

  /**
   * Needs the context, version name and authentication manager, so the authentication manager must
   * already exist.
   */
  private Provider<BrazeTracker> provideBrazeTrackerProvider;

  /**
   * Built from the three sub-tracker providers below: auth, navigation and video.
   */
  private Provider<KochavaTracker> provideKochavaTrackerProvider;

  /**
   * Captures provideMarketingPrivacyProvider, so the tracker's factory receives a provider that
   * yields a new MarketingPrivacy on each get().
   */
  private Provider<ComScoreTracker> provideComScoreTrackerProvider;

  /**
   * Needs only the module. It is shared by the cast manager, the Live presenter and the live and
   * live-event player presenters.
   */
  private Provider<GuideRepository> provideGuideRepositoryProvider;

  /**
   * Needs only the module. It is captured by the profile manager.
   */
  private Provider<Profile.Service> provideProfileServiceProvider;

  /**
   * Built from the context, profile repository, profile service and video progress manager. It is
   * read by the session delegate, trackers, several presenters and the splash start-up steps.
   */
  private Provider<Profile.Manager> provideProfileManagerProvider;

  /**
   * Context-based. It is captured by the content service and the profile manager.
   */
  private Provider<Profile.Repository> provideProfileRepositoryProvider;

  /**
   * Built from the user config and the authentication manager. It is returned by
   * getAppLifecycleCallback and captured by MainComponentImpl's analytics initializer.
   */
  private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

  /**
   * The concrete router, built from the context and the session delegate. provideRouterProvider
   * wraps it as Router.
   */
  private Provider<AbcRouter> abcRouterProvider;

  /**
   * Captured by the in-app link manager and the navigator.
   */
  private Provider<Router> provideRouterProvider;

  /**
   * Assigned after the authentication manager, which needs only the authorization workflow. It is
   * captured by the cast manager, the concurrency monitoring manager and the player presenters.
   */
  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  /**
   * Assigned before the authentication manager, which captures it.
   */
  private Provider<AuthorizationWorkflow> providerAuthorizationWorkflowProvider;

  /**
   * Built from the startup service, distributor repository, geo status repository and user config.
   * It is read by the cast live loader, the Live screens, the player presenters and the featured
   * channels interactors.
   */
  private Provider<AffiliatesManager> provideAffiliatesManagerProvider;

  /**
   * Unmemoized, so each get() builds a new File from the context. Only the rocket client captures
   * it.
   */
  private Provider<File> provideCacheFileProvider;

  /**
   * Needs only the module; captured by provideKochavaTrackerProvider.
   */
  private Provider<Kochava.AuthTracker> provideKochavaAuthTrackerProvider;

  /**
   * Needs only the module; also captured by provideKochavaTrackerProvider.
   */
  private Provider<Kochava.NavigationTracker> provideKochavaNavigationTrackerProvider;

  /**
   * Needs only the module; the third sub-tracker captured by provideKochavaTrackerProvider.
   */
  private Provider<Kochava.VideoTracker> provideKochavaVideoTrackerProvider;

  /**
   * Read by the cast manager and returned by castReceiverId().
   */
  private Provider<String> provideCastReceiverIdProvider;

  /**
   * Read only by provideNewRelicConfigurationFactoryProvider.
   */
  private Provider<String> provideNewRelicIdProvider;

  /**
   * Read only by the concurrency monitoring manager's factory.
   */
  private Provider<String> provideAdobeConcurrencyIdProvider;

  /**
   * Derived from provideIsKindleProvider. It is read only by the concurrency monitoring manager's
   * factory.
   */
  private Provider<ApplicationPlatform> provideAdobeConcurrencyApplicationPlatformProvider;


  /**
   * Unmemoized. The memoized provideConcurrencyMonitoringManagerProvider wraps it through
   * ConcurrencyMonitoringModule, so the exposed binding itself is built once.
   */
  private Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;

  /**
   * Built from the authentication manager. Only provideEarlyAuthCheckProvider captures it.
   */
  private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

  /**
   * Built from the context, content manager and authentication manager. It is read only by the
   * profile presenter.
   */
  private Provider<ProfileMessagesRepository> profileMessagesRepositoryProvider;

  /**
   * Context-based Observable of the advertiser id. Only provideOmnitureTrackerProvider captures
   * it.
   */
  private Provider<io.reactivex.Observable<String>> provideAdvertiserIdProvider;

  /**
   * Captured only by the remote video progress data source.
   */
  private Provider<io.reactivex.Scheduler> provideObserveOnSchedulerProvider;

  /**
   * Returned by castExpandedChooser(); no other binding here reads it.
   */
  private Provider<Cast.ExpandedFragmentChooser> providesExpandedFragmentChooserProvider;

  /**
   * Read only when LiveFragmentLegacy is injected.
   */
  private Provider<LiveScheduleExpandAdapterLegacy.Factory> provideLiveScheduleExpandLegacyAdapterFactoryProvider;

  /**
   * Context-based. It is captured only by the local data source.
   */
  private Provider<VideoProgressDao> provideVideoProgressDaoProvider;

  /**
   * Built from both schedulers, which are assigned just before it.
   */
  private Provider<VideoProgressDataSource> provideVideoProgressRemoteDataSourceProvider;

  /**
   * Built from the DAO and the subscribe-on scheduler. Its value also goes to each debug settings
   * presenter.
   */
  private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

  /**
   * A CastVideoProgressManager built from videoProgressManagerProvider. Only the cast manager
   * captures it, and the cast manager also captures the underlying manager.
   */
  private Provider<CastVideoProgressManager> provideVideoProgressManagerProvider;

  /**
   * Captured by both video progress data sources.
   */
  private Provider<io.reactivex.Scheduler> provideSubscribeOnSchedulerProvider;

  /**
   * Read only when LiveFragment is injected.
   */
  private Provider<LiveScheduleExpandAdapter.Factory> provideLiveScheduleExpandAdapterFactoryProvider;

  /**
   * Built from the context and the brand. It is captured by many root bindings and presenters.
   */
  private Provider<UserConfigRepository> provideUserConfigRepositoryProvider;

  /**
   * An empty DelegateFactory until its memoized delegate is set partway through initialize. After
   * that every reader, whenever it was wired, gets one Content.Manager.
   */
  private Provider<Content.Manager> provideContentManagerProvider;

  /**
   * Built from the authentication manager, the profile repository and the geo status repository.
   * Only the content manager's delegate captures it.
   */
  private Provider<Content.Service> provideContentServiceProvider;

  /**
   * Built from the remote and local data sources. It is captured by trackers, the profile manager,
   * cast bindings and several presenters.
   */
  private Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * Needs only the module. The three player presenters share it.
   */
  private Provider<AYSWManager> providesAYSWManagerProvider;

  /**
   * Built from the context and the captioning storage. The cast manager and the player presenters
   * share it.
   */
  private Provider<CaptioningRepository> provideCaptioningRepositoryProvider;

  /**
   * The storage binding handed to both the captioning and distributor repositories.
   */
  private Provider<KylnInternalStorage> provideCaptioningKylnProvider;

  /**
   * Built from distributorRepositoryKylnProvider. Only the geo status repository captures it.
   */
  private Provider<CurrentDistributorProvider> provideCurrentDistributorProvider;

  /**
   * Read by the three player presenters.
   */
  private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

  /**
   * Input to the config URL only.
   */
  private Provider<String> provideConfigBrandProvider;

  /**
   * Input to the config URL only.
   */
  private Provider<String> provideConfigVersionProvider;

  /**
   * Private, so instances come only from Builder.build. By then null modules have been replaced
   * with defaults, or the build has already failed on a missing ApplicationModule.
   */
  private DaggerFreeformApplicationComponent(
      BuildConfigModule buildConfigModuleParam, AbcModule abcModuleParam,
      AnalyticsModule analyticsModuleParam, ApplicationModule applicationModuleParam,
      ApiModule apiModuleParam, ManagerModule managerModuleParam,
      RepositoryModule repositoryModuleParam, CastModule castModuleParam,
      OneIdModule oneIdModuleParam, AuthModule authModuleParam,
      NavigationModule navigationModuleParam, LiveFactoryModule liveFactoryModuleParam,
      DistributorModule distributorModuleParam,
      ConcurrencyMonitoringModule concurrencyMonitoringModuleParam,
      MarketingPrivacyModule marketingPrivacyModuleParam) {
    // Only these two modules are stored; the others are passed to the initializers and dropped
    // once they return.
    this.marketingPrivacyModule = marketingPrivacyModuleParam;
    this.abcModule = abcModuleParam;
    // Must run before initialize2. initialize2 reads fields such as provideContextProvider,
    // provideComscoreAppNameProvider and provideMarketingPrivacyProvider, and a factory handed a
    // still-null field would keep that null.
    initialize(buildConfigModuleParam, abcModuleParam, analyticsModuleParam, applicationModuleParam, apiModuleParam, managerModuleParam, repositoryModuleParam, castModuleParam, oneIdModuleParam, authModuleParam, navigationModuleParam, liveFactoryModuleParam, distributorModuleParam, concurrencyMonitoringModuleParam, marketingPrivacyModuleParam);
    // Receives the same fifteen modules. Its parameters reuse the names abcModule and
    // marketingPrivacyModule, which inside it mean the arguments rather than the fields; here both
    // hold the same objects.
    initialize2(buildConfigModuleParam, abcModuleParam, analyticsModuleParam, applicationModuleParam, apiModuleParam, managerModuleParam, repositoryModuleParam, castModuleParam, oneIdModuleParam, authModuleParam, navigationModuleParam, liveFactoryModuleParam, distributorModuleParam, concurrencyMonitoringModuleParam, marketingPrivacyModuleParam);
  }

  /**
   * Assigns root providers in an order where each factory's inputs already exist, because
   * create(...) captures Provider references, not values. Where two bindings need each other, a
   * DelegateFactory is assigned first, handed out, and given its delegate later with setDelegate.
   */
  private void initialize(final BuildConfigModule buildConfigModuleParam,
      final AbcModule abcModuleParam, final AnalyticsModule analyticsModuleParam,
      final ApplicationModule applicationModuleParam, final ApiModule apiModuleParam,
      final ManagerModule managerModuleParam, final RepositoryModule repositoryModuleParam,
      final CastModule castModuleParam, final OneIdModule oneIdModuleParam,
      final AuthModule authModuleParam, final NavigationModule navigationModuleParam,
      final LiveFactoryModule liveFactoryModuleParam,
      final DistributorModule distributorModuleParam,
      final ConcurrencyMonitoringModule concurrencyMonitoringModuleParam,
      final MarketingPrivacyModule marketingPrivacyModuleParam) {
    this.providesExpandedFragmentChooserProvider = DoubleCheck.provider(AbcModule_ProvidesExpandedFragmentChooserFactory.create(abcModuleParam));
    this.provideCastReceiverIdProvider = DoubleCheck.provider(BuildConfigModule_ProvideCastReceiverIdFactory.create(buildConfigModuleParam));
    this.provideResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(applicationModuleParam));
    this.provideMessagesRepositoryProvider = DoubleCheck.provider(AbcModule_ProvideMessagesRepositoryFactory.create(abcModuleParam));
    // Captures provideResourcesProvider and provideMessagesRepositoryProvider, both assigned on
    // the lines before. Swapping the order would hand the factory a null provider.
    this.provideMessagesManagerProvider = DoubleCheck.provider(AbcModule_ProvideMessagesManagerFactory.create(abcModuleParam, provideResourcesProvider, provideMessagesRepositoryProvider));
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    // The first of many bindings that capture provideContextProvider, which is why the context is
    // assigned on the line before.
    this.provideAuthenticationServiceProvider = DoubleCheck.provider(AuthModule_ProvideAuthenticationServiceFactory.create(authModuleParam, provideContextProvider));
    this.provideAuthenticationRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAuthenticationRepositoryFactory.create(repositoryModuleParam, provideContextProvider));
    this.providerAuthorizationWorkflowProvider = DoubleCheck.provider(AuthModule_ProviderAuthorizationWorkflowFactory.create(authModuleParam));
    this.provideProtocolProvider = DoubleCheck.provider(BuildConfigModule_ProvideProtocolFactory.create(buildConfigModuleParam));
    this.provideConfigBrandProvider = DoubleCheck.provider(BuildConfigModule_ProvideConfigBrandFactory.create(buildConfigModuleParam));
    this.provideDeviceIdProvider = DoubleCheck.provider(AbcModule_ProvideDeviceIdFactory.create(abcModuleParam, provideContextProvider));
    this.provideConfigVersionProvider = DoubleCheck.provider(BuildConfigModule_ProvideConfigVersionFactory.create(buildConfigModuleParam));
    this.provideIsDebugProvider = DoubleCheck.provider(BuildConfigModule_ProvideIsDebugFactory.create(buildConfigModuleParam));
    this.debugSettingsProvider = DoubleCheck.provider(DebugSettingsConfigFactory.create(provideContextProvider, provideIsDebugProvider));
    // The config URL takes six providers. Protocol, config brand, device id, config version, debug
    // flag and debug settings are all assigned on the lines above for that reason.
    this.provideConfigUrlProvider = DoubleCheck.provider(AbcModule_ProvideConfigUrlFactory.create(abcModuleParam, provideContextProvider, provideProtocolProvider, provideConfigBrandProvider, provideDeviceIdProvider, provideConfigVersionProvider, debugSettingsProvider));
    this.provideBrandProvider = DoubleCheck.provider(BuildConfigModule_ProvideBrandFactory.create(buildConfigModuleParam));
    this.provideVersionNameProvider = DoubleCheck.provider(BuildConfigModule_ProvideVersionNameFactory.create(buildConfigModuleParam));
    this.accessEnablerDistributorProvider = DoubleCheck.provider(AccessEnablerDistributorProvider_Factory.create());
    this.provideDistributorProvider = DoubleCheck.provider(DistributorModule_ProvideDistributorProviderFactory.create(distributorModuleParam, accessEnablerDistributorProvider));
    // The startup service ends a chain: accessEnablerDistributorProvider feeds
    // provideDistributorProvider, and that, the config URL, brand, device id and version name must
    // all exist before this line.
    this.provideStartupServiceProvider = DoubleCheck.provider(ApiModule_ProvideStartupServiceFactory.create(apiModuleParam, provideContextProvider, provideConfigUrlProvider, provideBrandProvider, provideDeviceIdProvider, provideVersionNameProvider, provideDistributorProvider));
    this.provideCaptioningKylnProvider = DoubleCheck.provider(RepositoryModule_ProvideCaptioningKylnFactory.create(repositoryModuleParam, provideContextProvider));
    // This repository and provideCaptioningRepositoryProvider further down are both handed the
    // same memoized storage provider.
    this.distributorRepositoryKylnProvider = DoubleCheck.provider(DistributorRepositoryKyln_Factory.create(provideContextProvider, provideCaptioningKylnProvider));
    this.provideDistributorRepositoryProvider = DoubleCheck.provider(DistributorModule_ProvideDistributorRepositoryFactory.create(distributorModuleParam, distributorRepositoryKylnProvider));
    // Needs the startup service and the distributor repository, so it follows both. No binding
    // assigned earlier depends on the authentication manager.
    this.provideAuthenticationManagerProvider = DoubleCheck.provider(ManagerModule_ProvideAuthenticationManagerFactory.create(managerModuleParam, provideContextProvider, provideAuthenticationServiceProvider, provideAuthenticationRepositoryProvider, providerAuthorizationWorkflowProvider, provideStartupServiceProvider, provideDistributorRepositoryProvider));
    this.providerAuthenticationWorkflowProvider = DoubleCheck.provider(AuthModule_ProviderAuthenticationWorkflowFactory.create(authModuleParam));
    this.provideUserConfigRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUserConfigRepositoryFactory.create(repositoryModuleParam, provideContextProvider, provideBrandProvider));
    this.provideObserveOnSchedulerProvider = DoubleCheck.provider(RepositoryModule_ProvideObserveOnSchedulerFactory.create(repositoryModuleParam));
    this.provideSubscribeOnSchedulerProvider = DoubleCheck.provider(RepositoryModule_ProvideSubscribeOnSchedulerFactory.create(repositoryModuleParam));
    // Video progress is built bottom-up: the remote source needs both schedulers, the local source
    // needs the DAO, and the manager needs both sources.
    this.provideVideoProgressRemoteDataSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideVideoProgressRemoteDataSourceFactory.create(repositoryModuleParam, provideObserveOnSchedulerProvider, provideSubscribeOnSchedulerProvider));
    this.provideVideoProgressDaoProvider = DoubleCheck.provider(RepositoryModule_ProvideVideoProgressDaoFactory.create(repositoryModuleParam, provideContextProvider));
    this.provideVideoProgressLocalDataSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideVideoProgressLocalDataSourceFactory.create(repositoryModuleParam, provideVideoProgressDaoProvider, provideSubscribeOnSchedulerProvider));
    this.videoProgressManagerProvider = DoubleCheck.provider(VideoProgressManager_Factory.create(provideVideoProgressRemoteDataSourceProvider, provideVideoProgressLocalDataSourceProvider));
    // Wraps the already memoized videoProgressManagerProvider as the CastVideoProgressManager
    // binding.
    this.provideVideoProgressManagerProvider = DoubleCheck.provider(ManagerModule_ProvideVideoProgressManagerFactory.create(managerModuleParam, videoProgressManagerProvider));
    this.provideCaptioningRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCaptioningRepositoryFactory.create(repositoryModuleParam, provideContextProvider, provideCaptioningKylnProvider));
    this.provideCastListeningSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideCastListeningSubjectFactory.create(applicationModuleParam));
    this.provideProfileRepositoryProvider = DoubleCheck.provider(AbcModule_ProvideProfileRepositoryFactory.create(abcModuleParam, provideContextProvider));
    this.provideDefaultLocaleProvider = DoubleCheck.provider(BuildConfigModule_ProvideDefaultLocaleFactory.create(buildConfigModuleParam));
    this.provideCurrentDistributorProvider = DoubleCheck.provider(DistributorModule_ProvideCurrentDistributorProviderFactory.create(distributorModuleParam, distributorRepositoryKylnProvider));
    // Needs the default locale and the current distributor provider, which in turn reads
    // distributorRepositoryKylnProvider; all three are assigned above.
    this.geoStatusRepositoryKylnProvider = DoubleCheck.provider(GeoStatusRepositoryKyln_Factory.create(provideContextProvider, provideDefaultLocaleProvider, provideCurrentDistributorProvider));
    // Java generics are invariant, so a Provider of GeoStatusRepositoryKyln reaches a parameter of
    // another Provider type only through this raw, unchecked cast. The same cast recurs wherever
    // this field is captured.
    this.provideContentServiceProvider = DoubleCheck.provider(ApiModule_ProvideContentServiceFactory.create(apiModuleParam, provideAuthenticationManagerProvider, provideProfileRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider));
    this.provideIsKindleProvider = DoubleCheck.provider(ApplicationModule_ProvideIsKindleFactory.create(applicationModuleParam, provideContextProvider));
    this.provideFeedbackTicketPlatformProvider = DoubleCheck.provider(AbcModule_ProvideFeedbackTicketPlatformFactory.create(abcModuleParam, provideIsKindleProvider));
    // Placeholder for the content manager. The session delegate further down captures it before
    // the real binding exists, because that binding needs the token refresher, and the refresher
    // needs the session delegate.
    this.provideContentManagerProvider = new DelegateFactory<Content.Manager>();
    this.provideNewRelicTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNewRelicTrackerFactory.create(analyticsModuleParam));
    this.provideAdvertiserIdProvider = DoubleCheck.provider(AnalyticsModule_ProvideAdvertiserIdProviderFactory.create(analyticsModuleParam, provideContextProvider));
    this.adobeEarlyAuthCheckProvider = DoubleCheck.provider(AdobeEarlyAuthCheck_Factory.create(provideAuthenticationManagerProvider));
    this.provideEarlyAuthCheckProvider = DoubleCheck.provider(AuthModule_ProvideEarlyAuthCheckFactory.create(authModuleParam, adobeEarlyAuthCheckProvider));
    this.provideOmnitureTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideOmnitureTrackerFactory.create(analyticsModuleParam, provideContextProvider, videoProgressManagerProvider, provideUserConfigRepositoryProvider, provideBrandProvider, provideAdvertiserIdProvider, provideEarlyAuthCheckProvider));
    this.provideKochavaAuthTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaAuthTrackerFactory.create(analyticsModuleParam));
    this.provideKochavaNavigationTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaNavigationTrackerFactory.create(analyticsModuleParam));
    this.provideKochavaVideoTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaVideoTrackerFactory.create(analyticsModuleParam));
    this.provideKochavaTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaTrackerFactory.create(analyticsModuleParam, provideKochavaAuthTrackerProvider, provideKochavaNavigationTrackerProvider, provideKochavaVideoTrackerProvider));
    this.provideNielsenTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNielsenTrackerFactory.create(analyticsModuleParam));
    this.provideAppNameProvider = DoubleCheck.provider(ApplicationModule_ProvideAppNameFactory.create(applicationModuleParam, provideContextProvider));
    // Assigned without DoubleCheck, so OneTrustParams here, and MarketingPrivacy on the next line,
    // are rebuilt on every get(). The comScore tracker two lines down captures the unmemoized
    // provider.
    this.provideOneTrustConfigProvider = MarketingPrivacyModule_ProvideOneTrustConfigFactory.create(marketingPrivacyModuleParam, (Provider) geoStatusRepositoryKylnProvider);
    this.provideMarketingPrivacyProvider = MarketingPrivacyModule_ProvideMarketingPrivacyFactory.create(marketingPrivacyModuleParam, provideOneTrustConfigProvider, provideContextProvider);
    this.provideComScoreTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideComScoreTrackerFactory.create(analyticsModuleParam, provideUserConfigRepositoryProvider, provideBrandProvider, provideAppNameProvider, provideMarketingPrivacyProvider));
    this.provideBrazeTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideBrazeTrackerFactory.create(analyticsModuleParam, provideContextProvider, provideVersionNameProvider, provideAuthenticationManagerProvider));
    this.provideOpenMeasurementTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideOpenMeasurementTrackerFactory.create(analyticsModuleParam));
    this.provideAnalyticsTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsTrackerFactory.create(analyticsModuleParam, provideNewRelicTrackerProvider, provideOmnitureTrackerProvider, provideKochavaTrackerProvider, provideNielsenTrackerProvider, provideComScoreTrackerProvider, provideBrazeTrackerProvider, provideOpenMeasurementTrackerProvider));
    this.provideProfileServiceProvider = DoubleCheck.provider(ApiModule_ProvideProfileServiceFactory.create(apiModuleParam));
    this.provideProfileManagerProvider = DoubleCheck.provider(ManagerModule_ProvideProfileManagerFactory.create(managerModuleParam, provideContextProvider, provideProfileRepositoryProvider, provideProfileServiceProvider, videoProgressManagerProvider));
    this.brazePushSettingsProvider = BrazePushSettings_Factory.create(provideContextProvider);
    this.provideOneIdLoginRepositoryProvider = DoubleCheck.provider(OneIdModule_ProvideOneIdLoginRepositoryFactory.create(oneIdModuleParam, provideContextProvider));
    // Second placeholder of the same cycle: the session delegate needs the refresher, and the
    // refresher needs the session delegate.
    this.oneIdAccessTokenRefresherProvider = new DelegateFactory<OneIdAccessTokenRefresher>();
    // Captures both placeholders, provideContentManagerProvider and
    // oneIdAccessTokenRefresherProvider, while they are still empty. Nothing may call get() on
    // this binding until both setDelegate calls below have run.
    this.provideDIDSessionDelegateProvider = DoubleCheck.provider(OneIdModule_ProvideDIDSessionDelegateFactory.create(oneIdModuleParam, provideContextProvider, provideContentManagerProvider, provideAnalyticsTrackerProvider, provideProfileManagerProvider, brazePushSettingsProvider, provideOneIdLoginRepositoryProvider, provideUserConfigRepositoryProvider, oneIdAccessTokenRefresherProvider, (Provider) geoStatusRepositoryKylnProvider, debugSettingsProvider));
    // Fills the refresher placeholder with an unmemoized factory, so each get() on it builds a new
    // refresher. setDelegate is meant to be applied once per DelegateFactory.
    DelegateFactory.setDelegate(oneIdAccessTokenRefresherProvider, OneIdAccessTokenRefresher_Factory.create(provideDIDSessionDelegateProvider));
    // Closes the cycle with the content manager's memoized binding, which captures the refresher
    // placeholder, now filled. From here on, every provider holding provideContentManagerProvider
    // forwards to this one instance.
    DelegateFactory.setDelegate(provideContentManagerProvider, DoubleCheck.provider(ManagerModule_ProvideContentManagerFactory.create(managerModuleParam, provideContextProvider, provideContentServiceProvider, (Provider) geoStatusRepositoryKylnProvider, ContentCache_Factory.create(), provideVersionNameProvider, provideFeedbackTicketPlatformProvider, oneIdAccessTokenRefresherProvider)));
    this.provideAffiliatesManagerProvider = DoubleCheck.provider(ManagerModule_ProvideAffiliatesManagerFactory.create(managerModuleParam, provideStartupServiceProvider, provideDistributorRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider, provideUserConfigRepositoryProvider));
    this.provideCastLiveLoadingManagerProvider = DoubleCheck.provider(AbcModule_ProvideCastLiveLoadingManagerFactory.create(abcModuleParam, provideContextProvider, provideBrandProvider, provideContentManagerProvider, provideAffiliatesManagerProvider, provideUserConfigRepositoryProvider));
    this.nielsenOptOutManagerProvider = NielsenOptOutManager_Factory.create(provideContextProvider, provideIsKindleProvider);
    this.provideConnectionManagerProvider = DoubleCheck.provider(ManagerModule_ProvideConnectionManagerFactory.create(managerModuleParam, provideContextProvider, provideUserConfigRepositoryProvider));
    // Placeholder for the cast manager. provideOmnitureEnvironmentDataProvider on the next line
    // captures it, heartbeatTrackerProvider captures that binding, and the cast manager's own
    // binding captures heartbeatTrackerProvider.
    this.provideCastManagerProvider = new DelegateFactory<CastManager>();
    this.provideOmnitureEnvironmentDataProvider = DoubleCheck.provider(AbcModule_ProvideOmnitureEnvironmentDataFactory.create(abcModuleParam, provideUserConfigRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider, provideContextProvider, provideDistributorRepositoryProvider, provideConnectionManagerProvider, provideAuthenticationManagerProvider, provideProfileManagerProvider, provideCastManagerProvider, provideDIDSessionDelegateProvider));
    // Left unmemoized, so each get() builds a new HeartbeatTracker over the memoized environment
    // data.
    this.heartbeatTrackerProvider = HeartbeatTracker_Factory.create(provideBrandProvider, provideVersionNameProvider, provideContextProvider, provideDistributorRepositoryProvider, provideAuthenticationManagerProvider, provideProfileManagerProvider, provideUserConfigRepositoryProvider, provideOmnitureEnvironmentDataProvider);
    this.provideGuideRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideGuideRepositoryFactory.create(repositoryModuleParam));
    // Fills the cast manager placeholder with a memoized binding that captures sixteen providers,
    // all assigned above, including heartbeatTrackerProvider, nielsenOptOutManagerProvider and the
    // cast live loader.
    DelegateFactory.setDelegate(provideCastManagerProvider, DoubleCheck.provider(CastModule_ProvideCastManagerFactory.create(castModuleParam, provideContextProvider, provideCastReceiverIdProvider, provideAuthenticationManagerProvider, providerAuthenticationWorkflowProvider, providerAuthorizationWorkflowProvider, provideUserConfigRepositoryProvider, videoProgressManagerProvider, provideVideoProgressManagerProvider, provideCaptioningRepositoryProvider, provideCastListeningSubjectProvider, provideCastLiveLoadingManagerProvider, nielsenOptOutManagerProvider, heartbeatTrackerProvider, (Provider) geoStatusRepositoryKylnProvider, provideMarketingPrivacyProvider, provideGuideRepositoryProvider)));
    this.abcRouterProvider = DoubleCheck.provider(AbcRouter_Factory.create(provideContextProvider, provideDIDSessionDelegateProvider));
    this.provideRouterProvider = DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(navigationModuleParam, abcRouterProvider));
    this.provideContentAvailabilityCheckerProvider = DoubleCheck.provider(ApiModule_ProvideContentAvailabilityCheckerFactory.create(apiModuleParam, provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider, provideEarlyAuthCheckProvider));
    this.provideApplicationIdProvider = DoubleCheck.provider(BuildConfigModule_ProvideApplicationIdFactory.create(buildConfigModuleParam));
    this.inAppLinkManagerProvider = InAppLinkManager_Factory.create(provideAnalyticsTrackerProvider, provideContextProvider, provideRouterProvider);
    // Assigned only after the cast manager has its delegate and after the router, availability
    // checker and in-app link manager exist, because it captures all of them.
    this.provideNavigatorProvider = DoubleCheck.provider(NavigationModule_ProvideNavigatorFactory.create(navigationModuleParam, provideRouterProvider, provideContentManagerProvider, provideContentAvailabilityCheckerProvider, provideCastManagerProvider, provideAnalyticsTrackerProvider, provideApplicationIdProvider, inAppLinkManagerProvider, provideUserConfigRepositoryProvider, provideProfileManagerProvider, (Provider) geoStatusRepositoryKylnProvider, provideAuthenticationManagerProvider));
    this.provideDeepLinkSchemeProvider = DoubleCheck.provider(AbcModule_ProvideDeepLinkSchemeFactory.create(abcModuleParam, provideContextProvider));
    this.provideApiProxyProvider = DoubleCheck.provider(ApiModule_ProvideApiProxyFactory.create(apiModuleParam, provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider));
    // Needs the navigator and the API proxy, so it comes after both.
    // provideIAppboyNavigatorProvider and kochavaConfigurationFactoryProvider below depend on it.
    this.provideDeepLinkManagerProvider = DoubleCheck.provider(AbcModule_ProvideDeepLinkManagerFactory.create(abcModuleParam, provideContextProvider, provideNavigatorProvider, provideUserConfigRepositoryProvider, provideDeepLinkSchemeProvider, provideApiProxyProvider));
    this.provideIAppboyNavigatorProvider = DoubleCheck.provider(ApplicationModule_ProvideIAppboyNavigatorFactory.create(applicationModuleParam, provideDeepLinkManagerProvider));
    // Left unmemoized. The rocket client on the next line is the only binding that captures it.
    this.provideCacheFileProvider = ApplicationModule_ProvideCacheFileFactory.create(applicationModuleParam, provideContextProvider);
    this.provideRocketClientProvider = DoubleCheck.provider(ApplicationModule_ProvideRocketClientFactory.create(applicationModuleParam, provideCacheFileProvider));
    this.provideLifecycleTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvideLifecycleTrackerFactory.create(applicationModuleParam, provideUserConfigRepositoryProvider, provideAuthenticationManagerProvider));
    this.reboardingManagerProvider = DoubleCheck.provider(ReboardingManager_Factory.create(provideBrandProvider, provideContextProvider, provideDIDSessionDelegateProvider));
    this.provideNewRelicIdProvider = DoubleCheck.provider(BuildConfigModule_ProvideNewRelicIdFactory.create(buildConfigModuleParam));
    this.provideNewRelicConfigurationFactoryProvider = DoubleCheck.provider(AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory.create(analyticsModuleParam, provideContextProvider, provideNewRelicIdProvider));
    // Only the configuration factories that follow read the Application, so it can be assigned
    // this late.
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
    this.provideOmnitureConfigurationFactoryProvider = DoubleCheck.provider(AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory.create(analyticsModuleParam, provideApplicationProvider, provideOmnitureEnvironmentDataProvider, provideVersionNameProvider, provideBrandProvider));
    this.kochavaConfigurationFactoryProvider = DoubleCheck.provider(KochavaConfigurationFactory_Factory.create(provideContextProvider, provideDeepLinkManagerProvider, provideIsDebugProvider));
    this.nielsenConfigurationFactoryProvider = DoubleCheck.provider(NielsenConfigurationFactory_Factory.create(provideContextProvider, provideVersionNameProvider, provideUserConfigRepositoryProvider, provideIsDebugProvider));
    // The last two assignments of initialize feed comScoreConfigurationFactoryProvider, which is
    // created in initialize2.
    this.provideComscoreAppNameProvider = DoubleCheck.provider(AbcModule_ProvideComscoreAppNameFactory.create(abcModuleParam, provideContextProvider));
    this.provideComscorePublisherProvider = DoubleCheck.provider(AbcModule_ProvideComscorePublisherFactory.create(abcModuleParam, provideContextProvider));
  }

  /**
   * Continues the wiring; it may read only fields that initialize has assigned or that were
   * assigned earlier within it. The parameters abcModule and marketingPrivacyModule shadow the
   * fields of the same names, so plain references here mean the arguments.
   */
  private void initialize2(
      final BuildConfigModule buildConfigModule,
      final AbcModule abcModule,
      final AnalyticsModule analyticsModule,
      final ApplicationModule applicationModule,
      final ApiModule apiModule,
      final ManagerModule managerModule,
      final RepositoryModule repositoryModule,
      final CastModule castModule,
      final OneIdModule oneIdModule,
      final AuthModule authModule,
      final NavigationModule navigationModule,
      final LiveFactoryModule liveFactoryModule,
      final DistributorModule distributorModule,
      final ConcurrencyMonitoringModule concurrencyMonitoringModule,
      final MarketingPrivacyModule marketingPrivacyModule) {
    // The publisher id and secret providers are made here, right before the comScore configuration
    // factory captures them together with the three comScore-related providers from initialize.
    this.provideComscorePublisherIdProvider =
        DoubleCheck.provider(
            AbcModule_ProvideComscorePublisherIdFactory.create(
                abcModule, this.provideContextProvider));
    this.provideComscorePublisherSecretProvider =
        DoubleCheck.provider(
            AbcModule_ProvideComscorePublisherSecretFactory.create(
                abcModule, this.provideContextProvider));
    this.comScoreConfigurationFactoryProvider =
        DoubleCheck.provider(
            ComScoreConfigurationFactory_Factory.create(
                this.provideContextProvider,
                this.provideComscoreAppNameProvider,
                this.provideComscorePublisherProvider,
                this.provideComscorePublisherIdProvider,
                this.provideComscorePublisherSecretProvider,
                this.provideIsDebugProvider,
                this.provideMarketingPrivacyProvider));
    this.brazeConfigurationFactoryProvider =
        DoubleCheck.provider(
            BrazeConfigurationFactory_Factory.create(
                this.provideApplicationProvider, this.provideIsDebugProvider));
    this.heartbeatConfigurationFactoryProvider =
        DoubleCheck.provider(
            HeartbeatConfigurationFactory_Factory.create(
                this.provideVersionNameProvider,
                this.provideAppNameProvider,
                this.provideIsDebugProvider));
    this.provideOpenMeasurementConfigurationFactoryProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideOpenMeasurementConfigurationFactoryFactory.create(
                analyticsModule, this.provideVersionNameProvider, this.provideApplicationProvider));
    // Assigned after all eight configuration factory providers exist: four from initialize
    // (NewRelic, Omniture, kochava, nielsen) and the four made just above.
    this.provideAnalyticsConfigurationServiceProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsConfigurationServiceFactory.create(
                analyticsModule,
                this.provideNewRelicConfigurationFactoryProvider,
                this.provideOmnitureConfigurationFactoryProvider,
                this.kochavaConfigurationFactoryProvider,
                this.nielsenConfigurationFactoryProvider,
                this.comScoreConfigurationFactoryProvider,
                this.brazeConfigurationFactoryProvider,
                this.heartbeatConfigurationFactoryProvider,
                this.provideOpenMeasurementConfigurationFactoryProvider));
    this.provideAudioChangeDetectorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAudioChangeDetectorFactory.create(
                applicationModule, this.provideContextProvider));
    this.provideExternalDisplayCheckerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideExternalDisplayCheckerFactory.create(
                applicationModule, this.provideContextProvider));
    this.provideAnalyticsWatchProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsWatchFactory.create(analyticsModule));
    // Captures the messages manager from initialize along with the context.
    this.providePlayerCreationErrorHandlerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePlayerCreationErrorHandlerFactory.create(
                applicationModule, this.provideContextProvider, this.provideMessagesManagerProvider));
    this.providesAYSWManagerProvider =
        DoubleCheck.provider(ManagerModule_ProvidesAYSWManagerFactory.create(managerModule));
    this.provideAdobeConcurrencyIdProvider =
        DoubleCheck.provider(
            BuildConfigModule_ProvideAdobeConcurrencyIdFactory.create(buildConfigModule));
    this.provideAdobeConcurrencyApplicationPlatformProvider =
        DoubleCheck.provider(
            AbcModule_ProvideAdobeConcurrencyApplicationPlatformFactory.create(
                abcModule, this.provideIsKindleProvider));
    // Left unmemoized. The next assignment wraps it in DoubleCheck through
    // ConcurrencyMonitoringModule, so the exposed binding is built once.
    this.adobeConcurrencyMonitoringManagerProvider =
        AdobeConcurrencyMonitoringManager_Factory.create(
            this.provideContextProvider,
            this.provideAdobeConcurrencyIdProvider,
            this.provideAdobeConcurrencyApplicationPlatformProvider,
            this.providerAuthenticationWorkflowProvider);
    this.provideConcurrencyMonitoringManagerProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory.create(
                concurrencyMonitoringModule, this.adobeConcurrencyMonitoringManagerProvider));
    this.provideSearchContentProvider =
        DoubleCheck.provider(
            BuildConfigModule_ProvideSearchContentProviderFactory.create(buildConfigModule));
    // Captures the content manager placeholder, which by now has its delegate.
    this.profileMessagesRepositoryProvider =
        DoubleCheck.provider(
            ProfileMessagesRepository_Factory.create(
                this.provideContextProvider,
                this.provideContentManagerProvider,
                this.provideAuthenticationManagerProvider));
    this.provideAppConfigRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideAppConfigRepositoryFactory.create(
                repositoryModule, this.provideContextProvider));
    // Built before provideProviderServiceProvider, which captures it.
    this.distributorProviderServiceProvider =
        DoubleCheck.provider(
            DistributorProviderService_Factory.create(
                this.provideAuthenticationManagerProvider, this.provideDistributorRepositoryProvider));
    this.provideProviderServiceProvider =
        DoubleCheck.provider(
            DistributorModule_ProvideProviderServiceFactory.create(
                distributorModule, this.distributorProviderServiceProvider));
    // Two adapter factory bindings: LiveFragment is injected with this one and LiveFragmentLegacy
    // with the next.
    this.provideLiveScheduleExpandAdapterFactoryProvider =
        DoubleCheck.provider(
            LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory.create(liveFactoryModule));
    this.provideLiveScheduleExpandLegacyAdapterFactoryProvider =
        DoubleCheck.provider(
            LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory.create(
                liveFactoryModule));
  }

  /**
   * Sets only the two BaseActivity members. Each activity subcomponent below repeats these same
   * two calls before setting its own members.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectMessagesManager(
        instance, this.provideMessagesManagerProvider.get());
    // The first get() here builds the memoized cast manager; later calls return that same
    // instance.
    BaseActivity_MembersInjector.injectCastManager(instance, this.provideCastManagerProvider.get());
    return instance;
  }

  /**
   * Overloads are chosen at compile time, so passing a subclass such as MainActivity to this root
   * method sets only the two BaseActivity members and never its presenter. The matching
   * subcomponent's inject does that.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * Each call builds a new splash subcomponent with its own memoized providers, so its presenter
   * and start-up steps are shared within that instance only. A null module makes checkNotNull
   * throw NullPointerException.
   */
  @Override
  public AbcSplashScreenComponent plus(AbcSplashScreenModule module) {
    Preconditions.checkNotNull(module);
    return new AbcSplashScreenComponentImpl(module);
  }

  @Override
  public void inject(BaseApplication baseApplication) {
    injectBaseApplication(baseApplication);
  }

  /**
   * Every plus method below follows the same pattern: a null check, then a new subcomponent whose
   * DoubleCheck bindings live, and are shared, only within it. Calling plus twice yields two
   * presenters.
   */
  @Override
  public MainComponent plus(MainModule module) {
    Preconditions.checkNotNull(module);
    return new MainComponentImpl(module);
  }

  @Override
  public HomeComponent plus(HomeModule module) {
    Preconditions.checkNotNull(module);
    return new HomeComponentImpl(module);
  }

  @Override
  public VodPlayerComponent plus(VodPlayerModule vodPlayerModule) {
    Preconditions.checkNotNull(vodPlayerModule);
    return new VodPlayerComponentImpl(vodPlayerModule);
  }

  @Override
  public PlaylistComponent plus(PlaylistModule playlistModule) {
    Preconditions.checkNotNull(playlistModule);
    return new PlaylistComponentImpl(playlistModule);
  }

  @Override
  public ContentDetailsComponent plus(ContentDetailsModule detailsModule) {
    Preconditions.checkNotNull(detailsModule);
    return new ContentDetailsComponentImpl(detailsModule);
  }

  @Override
  public ContentDetailsAboutComponent plus(ContentDetailsAboutModule contentDetailsAboutModule) {
    Preconditions.checkNotNull(contentDetailsAboutModule);
    return new ContentDetailsAboutComponentImpl(contentDetailsAboutModule);
  }

  @Override
  public SearchComponent plus(SearchModule module) {
    Preconditions.checkNotNull(module);
    return new SearchComponentImpl(module);
  }

  @Override
  public ShowsCategoryComponent plus(ShowsCategoryModule showsCategoryModule) {
    Preconditions.checkNotNull(showsCategoryModule);
    return new ShowsCategoryComponentImpl(showsCategoryModule);
  }

  @Override
  public ProfilePageComponent plus(ProfilePageModule profileModule) {
    Preconditions.checkNotNull(profileModule);
    return new ProfilePageComponentImpl(profileModule);
  }

  @Override
  public ShowsComponent plus(ShowsModule showsModule) {
    Preconditions.checkNotNull(showsModule);
    return new ShowsComponentImpl(showsModule);
  }

  /**
   * UpSell's component keeps no providers, so the up-sell presenter is rebuilt on every inject.
   */
  @Override
  public UpSellComponent plus(UpSellModule upSellModule) {
    Preconditions.checkNotNull(upSellModule);
    return new UpSellComponentImpl(upSellModule);
  }

  @Override
  public AboutComponent plus(AboutModule aboutModule) {
    Preconditions.checkNotNull(aboutModule);
    return new AboutComponentImpl(aboutModule);
  }

  @Override
  public HelpComponent plus(HelpModule helpModule) {
    Preconditions.checkNotNull(helpModule);
    return new HelpComponentImpl(helpModule);
  }

  @Override
  public SettingsComponent plus(SettingsModule settingsModule) {
    Preconditions.checkNotNull(settingsModule);
    return new SettingsComponentImpl(settingsModule);
  }

  @Override
  public FeedbackComponent plus(FeedbackModule feedbackModule) {
    Preconditions.checkNotNull(feedbackModule);
    return new FeedbackComponentImpl(feedbackModule);
  }

  @Override
  public QuestionAnswerComponent plus(QuestionAnswerModule questionAnswerModule) {
    Preconditions.checkNotNull(questionAnswerModule);
    return new QuestionAnswerComponentImpl(questionAnswerModule);
  }

  /**
   * Separate from plus(QuestionAnswerModule): the two components hold different memoized presenter
   * providers, and nothing in this class makes an activity and its fragment share one presenter.
   */
  @Override
  public QuestionAnswerFragmentComponent plus(QuestionAnswerFragmentModule questionAnswerFragmentModule) {
    Preconditions.checkNotNull(questionAnswerFragmentModule);
    return new QuestionAnswerFragmentComponentImpl(questionAnswerFragmentModule);
  }

  @Override
  public ProviderSelectionComponent plus(ProviderSelectionModule providerSelectionModule) {
    Preconditions.checkNotNull(providerSelectionModule);
    return new ProviderSelectionComponentImpl(providerSelectionModule);
  }

  @Override
  public ProviderSignInComponent plus(ProviderSignInModule providerSignInModule) {
    Preconditions.checkNotNull(providerSignInModule);
    return new ProviderSignInComponentImpl(providerSignInModule);
  }

  @Override
  public MoreProvidersComponent plus(MoreProvidersModule providersModule) {
    Preconditions.checkNotNull(providersModule);
    return new MoreProvidersComponentImpl(providersModule);
  }

  @Override
  public LiveComponent plus(LiveModule liveModule) {
    Preconditions.checkNotNull(liveModule);
    return new LiveComponentImpl(liveModule);
  }

  @Override
  public LivePlayerComponent plus(LivePlayerModule livePlayerModule) {
    Preconditions.checkNotNull(livePlayerModule);
    return new LivePlayerComponentImpl(livePlayerModule);
  }

  @Override
  public LiveEventPlayerComponent plus(LiveEventPlayerModule livePlayerModule) {
    Preconditions.checkNotNull(livePlayerModule);
    return new LiveEventPlayerComponentImpl(livePlayerModule);
  }

  @Override
  public LiveCastingComponent plus(LiveCastingModule livePlayerModule) {
    Preconditions.checkNotNull(livePlayerModule);
    return new LiveCastingComponentImpl(livePlayerModule);
  }

  @Override
  public WebViewComponent plus(WebViewModule webViewModule) {
    Preconditions.checkNotNull(webViewModule);
    return new WebViewComponentImpl(webViewModule);
  }

  @Override
  public CastMenuComponent plus(CastMenuModule castMenuModule) {
    Preconditions.checkNotNull(castMenuModule);
    return new CastMenuComponentImpl(castMenuModule);
  }

  @Override
  public CastControllerVodComponent plus(CastControllerVodModule castControllerVodModule) {
    Preconditions.checkNotNull(castControllerVodModule);
    return new CastControllerVodComponentImpl(castControllerVodModule);
  }

  @Override
  public CastControllerLiveComponent plus(CastControllerLiveModule cctrlLiveModule) {
    Preconditions.checkNotNull(cctrlLiveModule);
    return new CastControllerLiveComponentImpl(cctrlLiveModule);
  }

  @Override
  public CastButtonComponent plus(CastButtonModule castButtonModule) {
    Preconditions.checkNotNull(castButtonModule);
    return new CastButtonComponentImpl(castButtonModule);
  }

  @Override
  public SignInSuccessComponent plus(SignInSuccessModule module) {
    Preconditions.checkNotNull(module);
    return new SignInSuccessComponentImpl(module);
  }

  @Override
  public ReboardingComponent plus(ReboardingModule module) {
    Preconditions.checkNotNull(module);
    return new ReboardingComponentImpl(module);
  }

  @Override
  public OnboardingComponent plus(OnboardingModule module) {
    Preconditions.checkNotNull(module);
    return new OnboardingComponentImpl(module);
  }

  @Override
  public OnboardingDialogComponent plus(OnboardingDialogModule module) {
    Preconditions.checkNotNull(module);
    return new OnboardingDialogComponentImpl(module);
  }

  @Override
  public CountrySelectionComponent plus(CountrySelectionModule module) {
    Preconditions.checkNotNull(module);
    return new CountrySelectionComponentImpl(module);
  }

  @Override
  public LiveEventComponent plus(LiveEventModule module) {
    Preconditions.checkNotNull(module);
    return new LiveEventComponentImpl(module);
  }

  @Override
  public ParentalControlComponent plus(ParentalControlModule module) {
    Preconditions.checkNotNull(module);
    return new ParentalControlComponentImpl(module);
  }

  /**
   * The static getters return the field itself as a raw Provider, so a subcomponent holds exactly
   * the root's object, memoized or not, and must cast each get() result. Taking the component as
   * an argument lets inner classes call them with DaggerFreeformApplicationComponent.this.
   */
  static Provider getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent component) {
    return component.provideEarlyAuthCheckProvider;
  }

  static Provider getExternalDisplayCheckerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideExternalDisplayCheckerProvider;
  }

  static Provider getGuideRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideGuideRepositoryProvider;
  }

  static Provider getIsDebugProvider(DaggerFreeformApplicationComponent component) {
    return component.provideIsDebugProvider;
  }

  static Provider getIsKindleProvider(DaggerFreeformApplicationComponent component) {
    return component.provideIsKindleProvider;
  }

  static Provider getLifecycleTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideLifecycleTrackerProvider;
  }

  static Provider getLiveScheduleExpandAdapterFactoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideLiveScheduleExpandAdapterFactoryProvider;
  }

  static Provider getLiveScheduleExpandLegacyAdapterFactoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideLiveScheduleExpandLegacyAdapterFactoryProvider;
  }

  /**
   * Returns the unmemoized provider, so a presenter built from it can obtain a new
   * MarketingPrivacy on each get().
   */
  static Provider getMarketingPrivacyProvider(DaggerFreeformApplicationComponent component) {
    return component.provideMarketingPrivacyProvider;
  }

  static Provider getMessagesManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideMessagesManagerProvider;
  }

  static Provider getMessagesRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideMessagesRepositoryProvider;
  }

  static Provider getNavigatorProvider(DaggerFreeformApplicationComponent component) {
    return component.provideNavigatorProvider;
  }

  static Provider getNewRelicConfigurationFactoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideNewRelicConfigurationFactoryProvider;
  }

  static Provider getOmnitureTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideOmnitureTrackerProvider;
  }

  static Provider getOpenMeasurementTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideOpenMeasurementTrackerProvider;
  }

  static Provider getPlayerCreationErrorHandlerProvider(
      DaggerFreeformApplicationComponent component) {
    return component.providePlayerCreationErrorHandlerProvider;
  }

  static Provider getProfileManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideProfileManagerProvider;
  }

  static Provider getProviderServiceProvider(DaggerFreeformApplicationComponent component) {
    return component.provideProviderServiceProvider;
  }

  static Provider getResourcesProvider(DaggerFreeformApplicationComponent component) {
    return component.provideResourcesProvider;
  }

  static Provider getSearchContentProvider(DaggerFreeformApplicationComponent component) {
    return component.provideSearchContentProvider;
  }

  static Provider getStartupServiceProvider(DaggerFreeformApplicationComponent component) {
    return component.provideStartupServiceProvider;
  }

  static Provider getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideUserConfigRepositoryProvider;
  }

  static Provider getVersionNameProvider(DaggerFreeformApplicationComponent component) {
    return component.provideVersionNameProvider;
  }

  static Provider getVideoProgressLocalDataSourceProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideVideoProgressLocalDataSourceProvider;
  }

  static Provider getAuthenticationWorkflowProvider(DaggerFreeformApplicationComponent component) {
    return component.providerAuthenticationWorkflowProvider;
  }

  static Provider getAuthorizationWorkflowProvider(DaggerFreeformApplicationComponent component) {
    return component.providerAuthorizationWorkflowProvider;
  }

  /**
   * Hands out the unmemoized provider; SettingsComponentImpl wraps it in its own push-settings
   * binding.
   */
  static Provider getBrazePushSettingsProvider(DaggerFreeformApplicationComponent component) {
    return component.brazePushSettingsProvider;
  }

  static Provider getAYSWManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.providesAYSWManagerProvider;
  }

  static Provider getDebugSettingsProvider(DaggerFreeformApplicationComponent component) {
    return component.debugSettingsProvider;
  }

  static Provider getReboardingManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.reboardingManagerProvider;
  }

  /**
   * The only public entry point, since the constructor is private; every component instance is
   * made through Builder.build.
   */
  public static Builder builder() {
    return new Builder();
  }

  static Provider getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent component) {
    return component.geoStatusRepositoryKylnProvider;
  }

  static Provider getVideoProgressManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.videoProgressManagerProvider;
  }

  /**
   * Unmemoized, so the player presenters that capture it may obtain more than one
   * HeartbeatTracker.
   */
  static Provider getHeartbeatTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.heartbeatTrackerProvider;
  }

  /**
   * Builds a new MarketingPrivacy on each call through getMarketingPrivacy; WebViewComponentImpl
   * uses it for WebViewActivity.
   */
  static MarketingPrivacy marketingPrivacyOf(DaggerFreeformApplicationComponent component) {
    return component.getMarketingPrivacy();
  }

  /**
   * Unmemoized; each get() builds a new opt-out manager.
   */
  static Provider getNielsenOptOutManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.nielsenOptOutManagerProvider;
  }

  static Completable namedCompletableOf(DaggerFreeformApplicationComponent component) {
    return component.getNamedCompletable();
  }

  static Provider getProfileMessagesRepositoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.profileMessagesRepositoryProvider;
  }

  static Provider getAffiliatesManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAffiliatesManagerProvider;
  }

  /**
   * Builds the value inline with fresh OneTrustParams and the shared context, bypassing
   * provideMarketingPrivacyProvider. Nothing stores the result, so each call yields a separate
   * object.
   */
  private MarketingPrivacy getMarketingPrivacy() {
    return MarketingPrivacyModule_ProvideMarketingPrivacyFactory.provideMarketingPrivacy(marketingPrivacyModule, getOneTrustParams(), provideContextProvider.get());
  }

  /**
   * Calls the stored module each time with the memoized session delegate, and nothing here caches
   * the Completable. The first call also builds the session delegate if no one has yet.
   */
  private Completable getNamedCompletable() {
    return abcModule.provideDebugSettingsOnEnvironmentToggle(provideDIDSessionDelegateProvider.get());
  }

  /**
   * Called from getMarketingPrivacy; each call builds new params from the one memoized geo status
   * repository.
   */
  private OneTrustParams getOneTrustParams() {
    return MarketingPrivacyModule_ProvideOneTrustConfigFactory.provideOneTrustConfig(marketingPrivacyModule, geoStatusRepositoryKylnProvider.get());
  }

  static Provider getAnalyticsConfigurationServiceProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideAnalyticsConfigurationServiceProvider;
  }

  static Provider getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAnalyticsTrackerProvider;
  }

  /**
   * The first call builds the memoized IBrazeDeeplinkHandler binding over the deep link manager;
   * later calls reuse it.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplication_MembersInjector.injectCustomBrazeNavigator(instance, provideIAppboyNavigatorProvider.get());
    return instance;
  }

  static Provider getAnalyticsWatchProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAnalyticsWatchProvider;
  }

  static Provider getAppConfigRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAppConfigRepositoryProvider;
  }

  static Provider getAppNameProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAppNameProvider;
  }

  static Provider getAudioChangeDetectorProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAudioChangeDetectorProvider;
  }

  static Provider getAuthenticationManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAuthenticationManagerProvider;
  }

  static Provider getBrandProvider(DaggerFreeformApplicationComponent component) {
    return component.provideBrandProvider;
  }

  static Provider getCaptioningRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideCaptioningRepositoryProvider;
  }

  static Provider getCastListeningSubjectProvider(DaggerFreeformApplicationComponent component) {
    return component.provideCastListeningSubjectProvider;
  }

  static Provider getCastManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideCastManagerProvider;
  }

  static Provider getConcurrencyMonitoringManagerProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideConcurrencyMonitoringManagerProvider;
  }

  static Provider getConnectionManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideConnectionManagerProvider;
  }

  static Provider getContentManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideContentManagerProvider;
  }

  static Provider getContextProvider(DaggerFreeformApplicationComponent component) {
    return component.provideContextProvider;
  }

  static Provider getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDIDSessionDelegateProvider;
  }

  static Provider getDeepLinkManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDeepLinkManagerProvider;
  }

  static Provider getDefaultLocaleProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDefaultLocaleProvider;
  }

  static Provider getDistributorRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDistributorRepositoryProvider;
  }

  /**
   * These exposition methods call get() on memoized root providers, so each returns the same
   * instance on every call.
   */
  @Override
  public Cast.ExpandedFragmentChooser castExpandedChooser() {
    return providesExpandedFragmentChooserProvider.get();
  }

  @Override
  public CastListeningSubject castListeningSubject() {
    return provideCastListeningSubjectProvider.get();
  }

  @Override
  public String castReceiverId() {
    return provideCastReceiverIdProvider.get();
  }

  /**
   * Unlike the other exposition methods, returns a new, stateless factory on every call; each
   * create() then makes a separate debug settings subcomponent.
   */
  @Override
  public DebugSettingsSubcomponent.Factory debugSettingsFragmentComponent() {
    return new DebugSettingsFragmentComponentFactory();
  }

  /**
   * Returns the Kyln instance under its interface type; it is the same object every subcomponent
   * receives.
   */
  @Override
  public GeoStatusRepository geoStatusRepository() {
    return geoStatusRepositoryKylnProvider.get();
  }

  @Override
  public AppLifecycleCallback getAppLifecycleCallback() {
    return provideLifecycleTrackerProvider.get();
  }

  @Override
  public DefaultRocketClient rocketClient() {
    return provideRocketClientProvider.get();
  }

  /**
   * Holds only its module. The presenter is rebuilt on every inject rather than memoized.
   */
  private final class DebugSettingsFragmentComponentImpl implements DebugSettingsSubcomponent {
    private final DebugSettingsModule debugSettingsFragmentModule;

    private DebugSettingsFragmentComponentImpl(
        DebugSettingsModule debugSettingsFragmentModuleParam) {
      this.debugSettingsFragmentModule = debugSettingsFragmentModuleParam;
    }

    private DebugSettingsPresenter getDebugSettingsPresenter() {
      // debugSettingsProvider here is the outer field. getNamedCompletable supplies a newly
      // requested Completable for each presenter.
      return DebugSettingsPresenterFactory.proxyProvidePresenter(debugSettingsFragmentModule, debugSettingsProvider.get(), DaggerFreeformApplicationComponent.this.provideContextProvider.get(), DaggerFreeformApplicationComponent.this.provideVideoProgressLocalDataSourceProvider.get(), DaggerFreeformApplicationComponent.this.getNamedCompletable());
    }

    private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment instance) {
      DebugSettingsFragmentMembersInjector.injectPresenter(instance, getDebugSettingsPresenter());
      return instance;
    }

    @Override
    public void inject(DebugSettingsFragment fragment) {
      injectDebugSettingsFragment(fragment);
    }
  }

  /**
   * Stateless. create() rejects a null module and returns a new subcomponent.
   */
  private final class DebugSettingsFragmentComponentFactory implements DebugSettingsSubcomponent.Factory {
    @Override
    public DebugSettingsSubcomponent create(DebugSettingsModule debugSettingsFragmentModuleParam) {
      Preconditions.checkNotNull(debugSettingsFragmentModuleParam);
      return new DebugSettingsFragmentComponentImpl(debugSettingsFragmentModuleParam);
    }
  }

  /**
   * Reads the root's fields directly through DaggerFreeformApplicationComponent.this rather than
   * through the static getters. The presenter is memoized for the life of this component.
   */
  private final class ParentalControlComponentImpl implements ParentalControlComponent {
    private Provider<ParentalControl.Presenter> provideParentalControlPresenterProvider;

    private ParentalControlComponentImpl(ParentalControlModule parentalControlModuleParam) {

      initialize(parentalControlModuleParam);
    }

    private void initialize(final ParentalControlModule parentalControlModuleParam) {
      this.provideParentalControlPresenterProvider = DoubleCheck.provider(ParentalControlModule_ProvideParentalControlPresenterFactory.create(parentalControlModuleParam, DaggerFreeformApplicationComponent.this.provideProfileManagerProvider, (Provider) DaggerFreeformApplicationComponent.this.geoStatusRepositoryKylnProvider));
    }

    @Override
    public void inject(ParentalControlDialogFragment fragment) {
      injectParentalControlDialogFragment(fragment);
    }

    private ParentalControlDialogFragment injectParentalControlDialogFragment(ParentalControlDialogFragment instance) {
      ParentalControlDialogFragment_MembersInjector.injectPresenter(instance, provideParentalControlPresenterProvider.get());
      return instance;
    }
  }
  /**
   * Live event screen: the presenter and ListInteractor are memoized per component, while the
   * event list presenter and adapter items are not.
   */
  private final class LiveEventComponentImpl implements LiveEventComponent {
    private Provider<EventListAdapterItem> eventListAdapterItemProvider;

    private LiveEventComponentImpl(LiveEventModule installedLiveEventModule) {
      initialize(installedLiveEventModule);
    }

    private Provider<LiveEvent.Presenter> provideLiveEventPresenterProvider;

    private Provider<ListInteractor> listInteractorProvider;

    private Provider<EventList.Presenter> provideEventListPresenterProvider;

    /**
     * Order matters: listInteractorProvider must exist before the event list presenter captures
     * it, and that presenter before the adapter item factory.
     */
    private void initialize(final LiveEventModule installedLiveEventModule) {
      this.provideLiveEventPresenterProvider = DoubleCheck.provider(LiveEventModule_ProvideLiveEventPresenterFactory.create(installedLiveEventModule, DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this)));
      this.listInteractorProvider = DoubleCheck.provider(ListInteractor_Factory.create(DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
      // Unmemoized, so every adapter item built below gets a new EventList presenter, and all of
      // them share the component's one ListInteractor.
      this.provideEventListPresenterProvider = LiveEventModule_ProvideEventListPresenterFactory.create(installedLiveEventModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), this.listInteractorProvider);
      this.eventListAdapterItemProvider = EventListAdapterItem_Factory.create(this.provideEventListPresenterProvider);
    }

    @Override
    public void inject(LiveEventActivity activity) {
      injectLiveEventActivity(activity);
    }

    private LiveEventActivity injectLiveEventActivity(LiveEventActivity instance) {
      // Same two BaseActivity members as injectBaseActivity. The call compiles only because
      // LiveEventActivity is a BaseActivity.
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LiveEventActivity_MembersInjector.injectPresenter(instance, provideLiveEventPresenterProvider.get());
      // Passes the provider itself, so the activity can create as many event list items as it
      // needs, each built fresh.
      LiveEventActivity_MembersInjector.injectEventListAdapterItemProvider(instance, eventListAdapterItemProvider);
      return instance;
    }
  }

  private final class ReboardingComponentImpl implements ReboardingComponent {
    private Provider<Reboarding.Presenter> provideReboardingPresenterProvider;

    private ReboardingComponentImpl(ReboardingModule reboardingModule) {
      initialize(reboardingModule);
    }

    private void initialize(final ReboardingModule reboardingModule) {
      // Captures the navigator, session delegate, reboarding manager, analytics tracker and
      // messages manager; the presenter is memoized per component.
      this.provideReboardingPresenterProvider = DoubleCheck.provider(ReboardingModule_ProvideReboardingPresenterFactory.create(reboardingModule, DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getReboardingManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(ReboardingActivity activity) {
      injectReboardingActivity(activity);
    }

    private ReboardingActivity injectReboardingActivity(ReboardingActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      ReboardingActivity_MembersInjector.injectReboardingPresenter(instance, provideReboardingPresenterProvider.get());
      return instance;
    }
  }

  private final class CountrySelectionComponentImpl implements CountrySelectionComponent {
    private Provider<CountrySelection.Presenter> provideCountrySelectionPresenterProvider;

    private CountrySelectionComponentImpl(CountrySelectionModule countrySelectionModule) {
      initialize(countrySelectionModule);
    }

    private void initialize(final CountrySelectionModule countrySelectionModule) {
      // Country selection presenter built from the authentication manager, distributor repository
      // and geo status repository.
      this.provideCountrySelectionPresenterProvider = DoubleCheck.provider(CountrySelectionModule_ProvideCountrySelectionPresenterFactory.create(countrySelectionModule, DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(CountrySelectionActivity activity) {
      injectCountrySelectionActivity(activity);
    }

    private CountrySelectionActivity injectCountrySelectionActivity(CountrySelectionActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      CountrySelectionActivity_MembersInjector.injectPresenter(instance, provideCountrySelectionPresenterProvider.get());
      return instance;
    }
  }

  private final class OnboardingComponentImpl implements OnboardingComponent {
    private Provider<Onboarding.Presenter> provideOnboardingPresenterProvider;

    private OnboardingComponentImpl(OnboardingModule onboardingModule) {
      initialize(onboardingModule);
    }

    private void initialize(final OnboardingModule onboardingModule) {
      // Onboarding presenter from the session delegate and the analytics tracker only.
      this.provideOnboardingPresenterProvider = DoubleCheck.provider(OnboardingModule_ProvideOnboardingPresenterFactory.create(onboardingModule, DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(OnboardingActivity activity) {
      injectOnboardingActivity(activity);
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      OnboardingActivity_MembersInjector.injectPresenter(instance, provideOnboardingPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Injects a fragment, so unlike the activity components there are no BaseActivity members to
   * set.
   */
  private final class OnboardingDialogComponentImpl implements OnboardingDialogComponent {
    private Provider<OnboardingDialog.Presenter> provideOnboardingDialogPresenterProvider;

    private OnboardingDialogComponentImpl(OnboardingDialogModule onboardingDialogModule) {
      initialize(onboardingDialogModule);
    }

    private void initialize(final OnboardingDialogModule onboardingDialogModule) {
      this.provideOnboardingDialogPresenterProvider = DoubleCheck.provider(OnboardingDialogModule_ProvideOnboardingDialogPresenterFactory.create(onboardingDialogModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(OnboardingDialogFragment fragment) {
      injectOnboardingDialogFragment(fragment);
    }

    private OnboardingDialogFragment injectOnboardingDialogFragment(OnboardingDialogFragment instance) {
      OnboardingDialogFragment_MembersInjector.injectPresenter(instance, provideOnboardingDialogPresenterProvider.get());
      return instance;
    }
  }

  private final class CastControllerLiveComponentImpl implements CastControllerLiveComponent {
    private Provider<CastController.Presenter> provideCastControllerPresenterProvider;

    private CastControllerLiveComponentImpl(
        CastControllerLiveModule castControllerLiveModule) {
      initialize(castControllerLiveModule);
    }

    private void initialize(final CastControllerLiveModule castControllerLiveModule) {
      // The cast controller, menu and button components all build their presenters from the same
      // four root providers: analytics tracker, cast manager, cast listening subject and
      // navigator.
      this.provideCastControllerPresenterProvider = DoubleCheck.provider(CastControllerLiveModule_ProvideCastControllerPresenterFactory.create(castControllerLiveModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastListeningSubjectProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(CastControllerLiveFragment fragment) {
      injectCastControllerLiveFragment(fragment);
    }

    private CastControllerLiveFragment injectCastControllerLiveFragment(CastControllerLiveFragment instance) {
      CastControllerLiveFragment_MembersInjector.injectPresenter(instance, provideCastControllerPresenterProvider.get());
      return instance;
    }
  }

  private final class CastControllerVodComponentImpl implements CastControllerVodComponent {
    private Provider<CastControllerVod.Presenter> provideCastControllerPresenterProvider;

    private CastControllerVodComponentImpl(CastControllerVodModule castControllerVodModule) {
      initialize(castControllerVodModule);
    }

    private void initialize(final CastControllerVodModule castControllerVodModule) {
      this.provideCastControllerPresenterProvider = DoubleCheck.provider(CastControllerVodModule_ProvideCastControllerPresenterFactory.create(castControllerVodModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastListeningSubjectProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(CastControllerVodFragment fragment) {
      injectCastControllerVodFragment(fragment);
    }

    private CastControllerVodFragment injectCastControllerVodFragment(CastControllerVodFragment instance) {
      CastControllerVodFragment_MembersInjector.injectPresenter(instance, provideCastControllerPresenterProvider.get());
      // Also receives the geo status repository, which the live controller fragment does not.
      CastControllerVodFragment_MembersInjector.injectGeoStatusRepository(instance, (GeoStatusRepository) DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }
  }

  private final class CastMenuComponentImpl implements CastMenuComponent {
    private Provider<CastMenu.Presenter> provideCastMenuPresenterProvider;

    private CastMenuComponentImpl(CastMenuModule castMenuModule) {
      initialize(castMenuModule);
    }

    private void initialize(final CastMenuModule castMenuModule) {
      this.provideCastMenuPresenterProvider = DoubleCheck.provider(CastMenuModule_ProvideCastMenuPresenterFactory.create(castMenuModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastListeningSubjectProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(CastMenuView menuView) {
      injectCastMenuView(menuView);
    }

    private CastMenuView injectCastMenuView(CastMenuView instance) {
      CastMenuView_MembersInjector.injectCastPresenter(instance, provideCastMenuPresenterProvider.get());
      return instance;
    }
  }

  private final class SignInSuccessComponentImpl implements SignInSuccessComponent {
    private Provider<AdapterItem.Factory> provideChannelAdapterItemFactoryProvider;

    private Provider<SignInSuccess.Presenter> provideSignInSuccessPresenterProvider;

    private SignInSuccessComponentImpl(SignInSuccessModule signInSuccessModule) {
      initialize(signInSuccessModule);
    }

    private void initialize(final SignInSuccessModule signInSuccessModule) {
      this.provideSignInSuccessPresenterProvider = DoubleCheck.provider(SignInSuccessModule_ProvideSignInSuccessPresenterFactory.create(signInSuccessModule, DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this)));
      // Needs only the module, so the adapter item factory is memoized per component and shared by
      // every injection through it.
      this.provideChannelAdapterItemFactoryProvider = DoubleCheck.provider(SignInSuccessModule_ProvideChannelAdapterItemFactoryFactory.create(signInSuccessModule));
    }

    @Override
    public void inject(SignInSuccessActivity activity) {
      injectSignInSuccessActivity(activity);
    }

    private SignInSuccessActivity injectSignInSuccessActivity(SignInSuccessActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      SignInSuccessActivity_MembersInjector.injectPresenter(instance, provideSignInSuccessPresenterProvider.get());
      SignInSuccessActivity_MembersInjector.injectFactory(instance, provideChannelAdapterItemFactoryProvider.get());
      return instance;
    }
  }

  private final class CastButtonComponentImpl implements CastButtonComponent {
    private Provider<CastButton.Presenter> provideCastButtonPresenterProvider;

    private CastButtonComponentImpl(CastButtonModule castButtonModule) {
      initialize(castButtonModule);
    }

    private void initialize(final CastButtonModule castButtonModule) {
      this.provideCastButtonPresenterProvider = DoubleCheck.provider(CastButtonModule_ProvideCastButtonPresenterFactory.create(castButtonModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastListeningSubjectProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(CastButtonView castButtonView) {
      injectCastButtonView(castButtonView);
    }

    private CastButtonView injectCastButtonView(CastButtonView instance) {
      CastButtonView_MembersInjector.injectCastButtonPresenter(instance, provideCastButtonPresenterProvider.get());
      return instance;
    }
  }


  /**
   * Sets the analytics tracker and marketing privacy on top of the BaseActivity members.
   */
  private final class WebViewComponentImpl implements WebViewComponent {
    private WebViewComponentImpl(WebViewModule webViewModule) {
    }
    @Override
    public void inject(WebViewActivity webviewActivity) {
      injectWebViewActivity(webviewActivity);
    }

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      WebViewActivity_MembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this).get());
      // marketingPrivacyOf builds a new MarketingPrivacy here, so each WebViewActivity gets its
      // own.
      WebViewActivity_MembersInjector.injectMarketingPrivacy(instance, DaggerFreeformApplicationComponent.marketingPrivacyOf(DaggerFreeformApplicationComponent.this));
      return instance;
    }
  }

  private final class LiveCastingComponentImpl implements LiveCastingComponent {
    @Override
    public void inject(LiveCastingFragment liveCastingFragment) {
      injectLiveCastingFragment(liveCastingFragment);
    }

    private Provider<LiveCasting.Presenter> provideLiveCastingPresenterProvider;

    private LiveCastingComponentImpl(LiveCastingModule liveCastingModuleParam) {

      initialize(liveCastingModuleParam);

    }

    private void initialize(final LiveCastingModule liveCastingModuleParam) {
      // The live casting presenter depends only on the cast manager.
      this.provideLiveCastingPresenterProvider = DoubleCheck.provider(LiveCastingModule_ProvideLiveCastingPresenterFactory.create(liveCastingModuleParam, DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private LiveCastingFragment injectLiveCastingFragment(LiveCastingFragment instance) {
      LiveCastingFragment_MembersInjector.injectPresenter(instance, this.provideLiveCastingPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Live event player: its presenter is memoized per component and built from many root providers
   * plus two component-local ones.
   */
  private final class LiveEventPlayerComponentImpl implements LiveEventPlayerComponent {
    @Override
    public void inject(LiveEventPlayerFragment liveEventPlayerFragment) {
      injectLiveEventPlayerFragment(liveEventPlayerFragment);
    }

    private Provider<AccessibilityManager> accessibilityManagerProvider;

    private Provider<PalSdkManager> palSdkManagerProvider;

    private Provider<EventPlayer.Presenter> provideLivePlayerPresenterProvider;

    private LiveEventPlayerComponentImpl(LiveEventPlayerModule liveEventPlayerModuleParam) {

      initialize(liveEventPlayerModuleParam);

    }

    private void initialize(final LiveEventPlayerModule liveEventPlayerModuleParam) {
      // AccessibilityManager and PalSdkManager are unmemoized and component-local; the presenter
      // captures their providers.
      this.accessibilityManagerProvider = AccessibilityManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getIsKindleProvider(DaggerFreeformApplicationComponent.this));
      this.palSdkManagerProvider = PalSdkManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this));
      this.provideLivePlayerPresenterProvider = DoubleCheck.provider(LiveEventPlayerModule_ProvideLivePlayerPresenterFactory.create(liveEventPlayerModuleParam, DaggerFreeformApplicationComponent.getAudioChangeDetectorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCaptioningRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConnectionManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getExternalDisplayCheckerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getPlayerCreationErrorHandlerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGuideRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAYSWManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthorizationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getHeartbeatTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this), accessibilityManagerProvider, DaggerFreeformApplicationComponent.getNielsenOptOutManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConcurrencyMonitoringManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this), palSdkManagerProvider));
    }

    private LiveEventPlayerFragment injectLiveEventPlayerFragment(LiveEventPlayerFragment instance) {
      // BaseLivePlayerFragment's member is set before the fragment's own presenter.
      BaseLivePlayerFragment_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LiveEventPlayerFragment_MembersInjector.injectPresenter(instance, this.provideLivePlayerPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Same structure as the live event player, but its presenter also captures the analytics watch,
   * the geo status repository and the cast manager.
   */
  private final class LivePlayerComponentImpl implements LivePlayerComponent {
    @Override
    public void inject(LivePlayerFragment livePlayerFragment) {
      injectLivePlayerFragment(livePlayerFragment);
    }

    private Provider<AccessibilityManager> accessibilityManagerProvider;

    private Provider<PalSdkManager> palSdkManagerProvider;

    private Provider<LivePlayer.Presenter> provideLivePlayerPresenterProvider;

    private LivePlayerComponentImpl(LivePlayerModule livePlayerModuleParam) {

      initialize(livePlayerModuleParam);

    }

    private void initialize(final LivePlayerModule livePlayerModuleParam) {
      this.accessibilityManagerProvider = AccessibilityManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getIsKindleProvider(DaggerFreeformApplicationComponent.this));
      this.palSdkManagerProvider = PalSdkManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this));
      this.provideLivePlayerPresenterProvider = DoubleCheck.provider(LivePlayerModule_ProvideLivePlayerPresenterFactory.create(livePlayerModuleParam, DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCaptioningRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAudioChangeDetectorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConnectionManagerProvider(DaggerFreeformApplicationComponent.this), accessibilityManagerProvider, DaggerFreeformApplicationComponent.getExternalDisplayCheckerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsWatchProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getPlayerCreationErrorHandlerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthorizationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGuideRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAYSWManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getHeartbeatTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNielsenOptOutManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConcurrencyMonitoringManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this), palSdkManagerProvider, DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private LivePlayerFragment injectLivePlayerFragment(LivePlayerFragment instance) {
      BaseLivePlayerFragment_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LivePlayerFragment_MembersInjector.injectPresenter(instance, this.provideLivePlayerPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Live tab: the hardware location manager and Live presenter are memoized per component, while
   * featured channel objects are rebuilt on each injection.
   */
  private final class LiveComponentImpl implements LiveComponent {
    private Provider<HardwareLocationManager> provideHardwareLocationManagerProvider;

    private Provider<Live.Presenter> provideLivePresenterProvider;

    /**
     * Made by the field initializer, which runs before the constructor body, so it exists whenever
     * getPresenter is called.
     */
    private final FeaturedChannelsModule featuredChannelsModule = new FeaturedChannelsModule();

    private LiveComponentImpl(LiveModule liveModuleParam) {

      initialize(liveModuleParam);

    }

    private void initialize(final LiveModule liveModuleParam) {
      // Must precede the Live presenter, which captures it. getPresenter and
      // getFeaturedChannelsInteractor read the same instance.
      this.provideHardwareLocationManagerProvider = DoubleCheck.provider(LiveModule_ProvideHardwareLocationManagerFactory.create(liveModuleParam));
      this.provideLivePresenterProvider = DoubleCheck.provider(LiveModule_ProvideLivePresenterFactory.create(liveModuleParam, DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), this.provideHardwareLocationManagerProvider, DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGuideRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getBrandProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getResourcesProvider(DaggerFreeformApplicationComponent.this)));
    }

    private LiveFragment injectLiveFragment(LiveFragment instance) {
      LiveFragment_MembersInjector.injectPresenter(instance, this.provideLivePresenterProvider.get());
      // getPresenter builds a new featured channels presenter for each fragment injected.
      LiveFragment_MembersInjector.injectFeaturedChannelsPresenter(instance, getPresenter());
      LiveFragment_MembersInjector.injectNavigator(instance, (Navigator) DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragment_MembersInjector.injectLiveScheduleExpandAdapterFactory(instance, (LiveScheduleExpandAdapter.Factory) DaggerFreeformApplicationComponent.getLiveScheduleExpandAdapterFactoryProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragment_MembersInjector.injectEarlyAuthCheck(instance, (EarlyAuthCheck) DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragment_MembersInjector.injectAffiliatesManager(instance, (AffiliatesManager) DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragment_MembersInjector.injectHardwareLocationManager(instance, this.provideHardwareLocationManagerProvider.get());
      LiveFragment_MembersInjector.injectAppName(instance, (String) DaggerFreeformApplicationComponent.getAppNameProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }

    /**
     * Mirrors injectLiveFragment but takes the legacy adapter factory binding.
     */
    private LiveFragmentLegacy injectLiveFragmentLegacy(LiveFragmentLegacy instance) {
      LiveFragmentLegacy_MembersInjector.injectPresenter(instance, this.provideLivePresenterProvider.get());
      LiveFragmentLegacy_MembersInjector.injectFeaturedChannelsPresenter(instance, getPresenter());
      LiveFragmentLegacy_MembersInjector.injectNavigator(instance, (Navigator) DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragmentLegacy_MembersInjector.injectLiveScheduleExpandAdapterFactory(instance, (LiveScheduleExpandAdapterLegacy.Factory) DaggerFreeformApplicationComponent.getLiveScheduleExpandLegacyAdapterFactoryProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragmentLegacy_MembersInjector.injectEarlyAuthCheck(instance, (EarlyAuthCheck) DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragmentLegacy_MembersInjector.injectAffiliatesManager(instance, (AffiliatesManager) DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragmentLegacy_MembersInjector.injectHardwareLocationManager(instance, this.provideHardwareLocationManagerProvider.get());
      LiveFragmentLegacy_MembersInjector.injectAppName(instance, (String) DaggerFreeformApplicationComponent.getAppNameProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }

    @Override
    public void inject(LiveFragment instance) {
      injectLiveFragment(instance);
    }

    @Override
    public void inject(LiveFragmentLegacy liveFragmentLegacy) {
      injectLiveFragmentLegacy(liveFragmentLegacy);
    }

    /**
     * Builds a new interactor from current get() values on each call; the hardware location
     * manager is the component's memoized one.
     */
    private FeaturedChannelsInteractor getFeaturedChannelsInteractor() {
      return new FeaturedChannelsInteractor((AffiliatesManager) DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this).get(), (Content.Manager) DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this).get(), this.provideHardwareLocationManagerProvider.get());
    }

    /**
     * Resolves every dependency eagerly with get() and builds through the static provide method,
     * unlike ContentDetails and Home, which keep a provider for this presenter.
     */
    private FeaturedChannels.Presenter getPresenter() {
      return FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory.provideFeaturedChannelsPresenter(featuredChannelsModule, (Resources) DaggerFreeformApplicationComponent.getResourcesProvider(DaggerFreeformApplicationComponent.this).get(), getFeaturedChannelsInteractor(), (Navigator) DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this).get(), (AuthenticationManager) DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this).get(), (UserConfigRepository) DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this).get(), (EarlyAuthCheck) DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this).get(), this.provideHardwareLocationManagerProvider.get());
    }
  }

  /**
   * Used for MoreProviders activity
   */

  private final class MoreProvidersComponentImpl implements MoreProvidersComponent {

    private Provider<MoreProviders.Presenter> provideMoreProvidersPresenterProvider;

    private MoreProvidersComponentImpl(MoreProvidersModule moreProvidersModuleParam) {

      initialize(moreProvidersModuleParam);

    }

    private MoreProvidersActivity injectMoreProvidersActivity(MoreProvidersActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      MoreProvidersActivity_MembersInjector.injectPresenter(instance, this.provideMoreProvidersPresenterProvider.get());
      return instance;
    }

    private void initialize(final MoreProvidersModule moreProvidersModule) {
      // Calls the outer class's static getters unqualified, which an inner class may do; each
      // returns the root field.
      this.provideMoreProvidersPresenterProvider = DoubleCheck.provider(MoreProvidersModule_ProvideMoreProvidersPresenterFactory.create(moreProvidersModule, getProviderServiceProvider(DaggerFreeformApplicationComponent.this), getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(MoreProvidersActivity activity) {
      injectMoreProvidersActivity(activity);
    }
  }

  /**
   * Used for About fragment
   */
  private final class AboutComponentImpl implements AboutComponent {
    private Provider<About.Presenter> provideAboutPresenterProvider;

    private AboutComponentImpl(AboutModule aboutModule) {
      initialize(aboutModule);
    }

    private void initialize(final AboutModule aboutModule) {
      this.provideAboutPresenterProvider = DoubleCheck.provider(AboutModule_ProvideAboutPresenterFactory.create(aboutModule, getContentManagerProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getContextProvider(DaggerFreeformApplicationComponent.this), getVersionNameProvider(DaggerFreeformApplicationComponent.this), getAppNameProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this)));
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      AboutFragment_MembersInjector.injectPresenter(instance, provideAboutPresenterProvider.get());
      // AppConfigRepository and GeoStatusRepository come straight from root providers, with casts
      // because the getters are raw.
      AboutFragment_MembersInjector.injectAppConfigRepository(instance, (AppConfigRepository) getAppConfigRepositoryProvider(DaggerFreeformApplicationComponent.this).get());
      AboutFragment_MembersInjector.injectGeoRepository(instance, (GeoStatusRepository) getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }

    @Override
    public void inject(AboutFragment fragment) {
      injectAboutFragment(fragment);
    }
  }

  /**
   * Used for Help fragment
   */
  private final class HelpComponentImpl implements HelpComponent {
    private Provider<Help.Presenter> provideHelpPresenterProvider;

    private HelpComponentImpl(HelpModule helpModule) {
      initialize(helpModule);
    }

    private void initialize(final HelpModule helpModule) {
      // Help presenter from the content manager, navigator, context and analytics tracker.
      this.provideHelpPresenterProvider = DoubleCheck.provider(HelpModule_ProvideHelpPresenterFactory.create(helpModule, getContentManagerProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getContextProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private HelpFragment injectHelpFragment(HelpFragment instance) {
      HelpFragment_MembersInjector.injectPresenter(instance, provideHelpPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(HelpFragment fragment) {
      injectHelpFragment(fragment);
    }
  }

  /**
   * Used for Feedback activity
   */
  private final class FeedbackComponentImpl implements FeedbackComponent {
    private Provider<Feedback.Presenter> provideFeedbackPresenterProvider;

    private FeedbackComponentImpl(FeedbackModule feedbackModule) {
      initialize(feedbackModule);
    }

    private void initialize(final FeedbackModule feedbackModule) {
      // The feedback presenter needs only the content manager and the analytics tracker.
      this.provideFeedbackPresenterProvider = DoubleCheck.provider(FeedbackModule_ProvideFeedbackPresenterFactory.create(feedbackModule, getContentManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      FeedbackActivity_MembersInjector.injectPresenter(instance, provideFeedbackPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(FeedbackActivity activity) {
      injectFeedbackActivity(activity);
    }
  }

  /**
   * Used for Question and Answer activity
   */
  private final class QuestionAnswerComponentImpl implements QuestionAnswerComponent {
    private Provider<QuestionAnswer.Presenter> provideQuestionAnswerPresenterProvider;

    private QuestionAnswerComponentImpl(QuestionAnswerModule questionAnswerModule) {
      initialize(questionAnswerModule);
    }

    private void initialize(final QuestionAnswerModule questionAnswerModule) {
      // Question-answer presenter built from the analytics tracker alone.
      this.provideQuestionAnswerPresenterProvider = DoubleCheck.provider(QuestionAnswerModule_ProvideQuestionAnswerPresenterFactory.create(questionAnswerModule, getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private QuestionAnswerActivity injectQuestionAnswerActivity(QuestionAnswerActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      QuestionAnswerActivity_MembersInjector.injectPresenter(instance, provideQuestionAnswerPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(QuestionAnswerActivity activity) {
      injectQuestionAnswerActivity(activity);
    }
  }

  /**
   * Used for Question and Answer fragment UI
   */
  private final class QuestionAnswerFragmentComponentImpl implements QuestionAnswerFragmentComponent {
    private Provider<QuestionAnswer.Presenter> provideQuestionAnswerPresenterProvider;

    private QuestionAnswerFragmentComponentImpl(QuestionAnswerFragmentModule questionAnswerFragmentModule) {
      initialize(questionAnswerFragmentModule);
    }

    private void initialize(final QuestionAnswerFragmentModule questionAnswerFragmentModule) {
      // Same presenter type as the activity component, but built through a different module's
      // factory.
      this.provideQuestionAnswerPresenterProvider = DoubleCheck.provider(QuestionAnswerFragmentModule_ProvideQuestionAnswerPresenterFactory.create(questionAnswerFragmentModule, getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private QuestionAnswerFragment injectQuestionAnswerFragment(QuestionAnswerFragment instance) {
      QuestionAnswerFragment_MembersInjector.injectPresenter(instance, provideQuestionAnswerPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(QuestionAnswerFragment fragment) {
      injectQuestionAnswerFragment(fragment);
    }
  }

  /**
   * Used for ProviderSignIn activity
   */
  private final class ProviderSignInComponentImpl implements ProviderSignInComponent {
    private Provider<ProviderSignIn.Presenter> provideProviderSignInPresenterProvider;

    private ProviderSignInComponentImpl(ProviderSignInModule providerSignInModule) {
      initialize(providerSignInModule);
    }

    private void initialize(final ProviderSignInModule providerSignInModule) {
      this.provideProviderSignInPresenterProvider = DoubleCheck.provider(ProviderSignInModule_ProvideProviderSignInPresenterFactory.create(providerSignInModule, getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private ProviderSignInActivity injectProviderSignInActivity(ProviderSignInActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      ProviderSignInActivity_MembersInjector.injectPresenter(instance, provideProviderSignInPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ProviderSignInActivity activity) {
      injectProviderSignInActivity(activity);
    }
  }

  /**
   * Used for ProviderSelection activity
   */
  private final class ProviderSelectionComponentImpl implements ProviderSelectionComponent {
    private Provider<GlobalDistributorsRequester> provideGlobalDistributorsRequesterProvider;

    private Provider<ProviderSelection.Presenter> provideProviderSelectionPresenterProvider;

    private ProviderSelectionComponentImpl(ProviderSelectionModule providerSelectionModule) {
      initialize(providerSelectionModule);
    }

    private void initialize(final ProviderSelectionModule providerSelectionModule) {
      // A GlobalDistributorsRequester of this component's own. MainComponentImpl builds a separate
      // one from the same three root providers.
      this.provideGlobalDistributorsRequesterProvider = DoubleCheck.provider(ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory.create(providerSelectionModule, getStartupServiceProvider(DaggerFreeformApplicationComponent.this), getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));
      // Assigned after the requester it captures.
      this.provideProviderSelectionPresenterProvider = DoubleCheck.provider(ProviderSelectionModule_ProvideProviderSelectionPresenterFactory.create(providerSelectionModule, getProviderServiceProvider(DaggerFreeformApplicationComponent.this), getAppConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this), provideGlobalDistributorsRequesterProvider));
    }

    private ProviderSelectionActivity injectProviderSelectionActivity(
        ProviderSelectionActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      ProviderSelectionActivity_MembersInjector.injectPresenter(instance, provideProviderSelectionPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ProviderSelectionActivity activity) {
      injectProviderSelectionActivity(activity);
    }
  }

  /**
   * Used to present the up sell dialog
   */
  private final class UpSellComponentImpl implements UpSellComponent {
    /**
     * Keeps the module instead of providers because getUpSellPresenter calls the static provide
     * method each time.
     */
    private final UpSellModule upSellModule;

    private UpSellComponentImpl(UpSellModule upSellModule) {
      this.upSellModule = upSellModule;
    }

    private UpSellPresenter getUpSellPresenter() {
      // Fetches the current session delegate, profile manager, analytics tracker and navigator,
      // giving a new presenter per inject.
      return UpSellModule_ProvideUpSellPresenterFactory.provideUpSellPresenter(upSellModule, (OneIdSessionDelegate) getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this).get(), (Profile.Manager) getProfileManagerProvider(DaggerFreeformApplicationComponent.this).get(), (AnalyticsTracker) getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this).get(), (Navigator) getNavigatorProvider(DaggerFreeformApplicationComponent.this).get());
    }

    private UpSellDialogFragment injectUpSellDialogFragment(UpSellDialogFragment instance) {
      UpSellDialogFragment_MembersInjector.injectPresenter(instance, getUpSellPresenter());
      return instance;
    }

    @Override
    public void inject(UpSellDialogFragment fragment) {
      injectUpSellDialogFragment(fragment);
    }
  }

  /**
   * Used for Settings fragment
   */
  private final class SettingsComponentImpl implements SettingsComponent {
    private Provider<PushNotificationProviderSettings> providePushNotificationProviderSettingsProvider;

    private Provider<Settings.Presenter> provideSettingsPresenterProvider;

    private SettingsComponentImpl(SettingsModule settingsModule) {
      initialize(settingsModule);
    }

    private void initialize(final SettingsModule settingsModule) {
      // Unmemoized wrapper around the also unmemoized brazePushSettingsProvider. The memoized
      // settings presenter captures it.
      this.providePushNotificationProviderSettingsProvider = SettingsModule_ProvidePushNotificationProviderSettingsFactory.create(settingsModule, getBrazePushSettingsProvider(DaggerFreeformApplicationComponent.this));
      this.provideSettingsPresenterProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsPresenterFactory.create(settingsModule, getContextProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getSearchContentProvider(DaggerFreeformApplicationComponent.this), getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getProfileManagerProvider(DaggerFreeformApplicationComponent.this), providePushNotificationProviderSettingsProvider, getContentManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPresenter(instance, provideSettingsPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }
  }

  /**
   * Used for shows fragment
   */
  private final class ShowsComponentImpl implements ShowsComponent {
    private Provider<Shows.Presenter> provideShowPresenterProvider;

    private ShowsComponentImpl(ShowsModule showsModule) {
      initialize(showsModule);
    }

    private void initialize(final ShowsModule showsModule) {
      // Captures getOmnitureTrackerProvider in addition to the analytics tracker; no other
      // subcomponent here reads that getter.
      this.provideShowPresenterProvider = DoubleCheck.provider(ShowsModule_ProvideShowPresenterFactory.create(showsModule, getContentManagerProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getOmnitureTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectPresenter(instance, provideShowPresenterProvider.get());
      return instance;
    }

        @Override
        public void inject(ShowsFragment fragment) {
            injectShowsFragment(fragment);
        }
  }

    private final class ProfilePageComponentImpl implements ProfilePageComponent {
        private Provider<com.evtetec.datg.android.abc.more.Profile.Presenter> provideProfilePresenterProvider;

        private ProfilePageComponentImpl(ProfilePageModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            ProfileFragment_MembersInjector.injectPresenter(instance, provideProfilePresenterProvider.get());
            // The raw getter makes the Boolean cast necessary; the flag comes from the memoized
            // BuildConfigModule value.
            ProfileFragment_MembersInjector.injectIsDebug(instance,
                    (Boolean) DaggerFreeformApplicationComponent.getIsDebugProvider(DaggerFreeformApplicationComponent.this).get());
            return instance;
        }

        @SuppressWarnings("unchecked")
        private void initialize(ProfilePageModule module) {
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

    private final class ShowsCategoryComponentImpl implements ShowsCategoryComponent {
        private Provider<AdapterItem.Factory> provideShowTileFactoryProvider;
        private Provider<ShowsCategory.Presenter> provideShowsCategoryPresenterProvider;

        private ShowsCategoryComponentImpl(ShowsCategoryModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(ShowsCategoryModule module) {
            // The presenter comes first because the tile factory in the next assignment captures
            // its provider. Since that provider is memoized, the factory and the fragment see one
            // presenter.
            this.provideShowsCategoryPresenterProvider = DoubleCheck.provider(ShowsCategoryModule_ProvideShowsCategoryPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this)));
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

    private final class SearchComponentImpl implements SearchComponent {
        private Provider<Search.Presenter> provideSearchPresenterProvider;
        private Provider<SearchRecentSuggestions> provideSearchRecentSuggestionsProvider;
        private Provider<AdapterItem.Factory> provideShowTileFactoryProvider;

        private SearchComponentImpl(SearchModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(SearchModule module) {
            // Built from the context and the search content string; memoized per component.
            this.provideSearchRecentSuggestionsProvider = DoubleCheck.provider(SearchModule_ProvideSearchRecentSuggestionsFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getSearchContentProvider(DaggerFreeformApplicationComponent.this)));
            this.provideSearchPresenterProvider = DoubleCheck.provider(SearchModule_ProvideSearchPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this)));
            // Assigned after the search presenter, whose memoized provider it captures, so tiles
            // and the fragment share that presenter.
            this.provideShowTileFactoryProvider = DoubleCheck.provider(SearchModule_ProvideShowTileFactoryFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this),
                    provideSearchPresenterProvider));
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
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

    private final class ContentDetailsAboutComponentImpl implements ContentDetailsAboutComponent {
        private Provider<ContentDetailsAbout.Presenter> provideShowDetailsPresenterProvider;

        private ContentDetailsAboutComponentImpl(ContentDetailsAboutModule module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private ContentDetailsAboutActivity injectContentDetailsAboutActivity(ContentDetailsAboutActivity instance) {
            BaseActivity_MembersInjector.injectMessagesManager(instance,
                    (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
            BaseActivity_MembersInjector.injectCastManager(instance,
                    (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
            ContentDetailsAboutActivity_MembersInjector.injectPresenter(instance, provideShowDetailsPresenterProvider.get());
            return instance;
        }

        @SuppressWarnings("unchecked")
        private void initialize(ContentDetailsAboutModule module) {
            // About-details presenter from the context, analytics tracker and geo status
            // repository.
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
     * Content details screen: only the details presenter and hardware location manager are
     * memoized; the row and featured-channel pieces are unmemoized and handed over as providers.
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
         * Its own FeaturedChannelsModule, created by the field initializer before initialize runs,
         * since initialize captures it.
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
            // Unmemoized and injected as a provider, so each get() by the activity builds a new
            // tile row presenter.
            this.provideTileRowPresenterProvider = ContentDetailsModule_ProvideTileRowPresenterFactory.create(module,
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getVideoProgressManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this));
            this.marketingModulePresenterProvider = MarketingModulePresenter_Factory.create(
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this));
            // Memoized per component. The interactor and the featured channels presenter below
            // both capture it, so they share one manager.
            this.provideHardwareLocationManagerProvider = DoubleCheck.provider(ContentDetailsModule_ProvideHardwareLocationManagerFactory.create(module,
                    DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this)));
            this.featuredChannelsInteractorProvider = FeaturedChannelsInteractor_Factory.create(
                    DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                    provideHardwareLocationManagerProvider);
            this.provideFeaturedChannelsPresenterProvider = FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory.create(featuredChannelsModule,
                    DaggerFreeformApplicationComponent.getResourcesProvider(DaggerFreeformApplicationComponent.this),
                    this.featuredChannelsInteractorProvider,
                    DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this),
                    DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                    this.provideHardwareLocationManagerProvider);
            // Each get() builds a new adapter item over a new featured channels presenter and
            // interactor.
            this.featuredChannelsAdapterItemProvider = FeaturedChannelsAdapterItem_Factory.create(provideFeaturedChannelsPresenterProvider);
        }

        @SuppressWarnings("unchecked")
        private ContentDetailsActivity injectContentDetailsActivity(ContentDetailsActivity instance) {
            BaseActivity_MembersInjector.injectMessagesManager(instance,
                    (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
            BaseActivity_MembersInjector.injectCastManager(instance,
                    (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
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

    private final class PlaylistComponentImpl implements PlaylistComponent {
        private Provider<Playlist.Presenter> providePlaylistPresenterProvider;

        private PlaylistComponentImpl(PlaylistModule module) {
            initialize(module);
        }

        private PlaylistFragment injectPlaylistFragment(PlaylistFragment instance) {
            PlaylistFragment_MembersInjector.injectPresenter(instance, providePlaylistPresenterProvider.get());
            PlaylistFragment_MembersInjector.injectGeoStatusRepository(instance,
                    (GeoStatusRepository) DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
            return instance;
        }

        @SuppressWarnings("unchecked")
        private void initialize(PlaylistModule module) {
            // Playlist presenter from the content, authentication and video progress managers, the
            // navigator, analytics tracker and early auth check.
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
     * VOD player: four memoized bindings and two unmemoized managers, assigned so each exists
     * before anything captures it.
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

        @SuppressWarnings("unchecked")
        private void initialize(final VodPlayerModule vodPlayerModuleParam) {
            // Needs only the module. It is memoized, so the video analytics tracker works with one
            // PlayerData per component.
            this.providePlayerDataProvider =
                    DoubleCheck.provider(
                            VodPlayerModule_ProvidePlayerDataFactory.create(vodPlayerModuleParam));

            // Captures the player data and, from the root, the analytics tracker and analytics
            // watch; the presenter captures this tracker later.
            this.provideVideoAnalyticsTrackerProvider =
                    DoubleCheck.provider(
                            VodPlayerModule_ProvideVideoAnalyticsTrackerFactory.create(
                                    vodPlayerModuleParam,
                                    providePlayerDataProvider,
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsWatchProvider(DaggerFreeformApplicationComponent.this)));

            this.accessibilityManagerProvider =
                    AccessibilityManager_Factory.create(
                            getContextProvider(DaggerFreeformApplicationComponent.this),
                            getIsKindleProvider(DaggerFreeformApplicationComponent.this));

            this.palSdkManagerProvider =
                    PalSdkManager_Factory.create(
                            getContextProvider(DaggerFreeformApplicationComponent.this));

            // Captures the component's video analytics tracker alongside the root analytics
            // tracker, so the presenter receives both.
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

            // Built from root providers only; it does not depend on the main player presenter.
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

        private VodPlayerActivity injectVodPlayerActivity(VodPlayerActivity instance) {
            BaseActivity_MembersInjector.injectMessagesManager(instance,
                    (Messages.Manager) getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
            BaseActivity_MembersInjector.injectCastManager(instance,
                    (CastManager) getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
            VodPlayerActivity_MembersInjector.injectPresenter(instance,
                    provideVodPlayerPresenterProvider.get());
            VodPlayerActivity_MembersInjector.injectEndCardPlaylistPresenter(instance,
                    provideEndCardPlaylistPresenterProvider.get());

            // Also sets the geo status repository, cast from the raw getter's result.
            VodPlayerActivity_MembersInjector.injectGeoStatusRepository(instance,
                    (GeoStatusRepository) getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
            return instance;
        }

        @Override
        public void inject(VodPlayerActivity target) {
            injectVodPlayerActivity(target);
        }
    }

    /**
     * Home tab: the page and hero presenters are memoized, while row presenters and adapter items
     * are unmemoized and handed to the fragment as providers.
     */
    private final class HomeComponentImpl implements HomeComponent {
        /**
         * Final, and assigned in the constructor before initialize, because initialize passes it
         * to the featured channels factory.
         */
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
            // Must come before initialize; assigning it afterwards would leave the factory holding
            // null.
            this.featuredChannelsModule = new FeaturedChannelsModule();
            initialize(homeModule);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final HomeModule homeModuleParam) {
            this.provideRateThisAppManagerProvider =
                    DoubleCheck.provider(
                            HomeModule_ProvideRateThisAppManagerFactory.create(
                                    homeModuleParam,
                                    getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this),
                                    getVersionNameProvider(DaggerFreeformApplicationComponent.this)));

            // Captures provideRateThisAppManagerProvider, assigned just above.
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

            // Unmemoized; the fragment gets the provider, and each get() builds a new tile row
            // presenter.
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

            // Memoized per component and captured by the populated my-list, unpopulated my-list
            // and event list presenters, so all three share one ListInteractor.
            this.listInteractorProvider =
                    DoubleCheck.provider(
                            ListInteractor_Factory.create(
                                    getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                                    getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

            this.provideMyListRowPresenterProvider =
                    HomeModule_ProvideMyListRowPresenterFactory.create(
                            homeModuleParam,
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            listInteractorProvider);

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

            // Unmemoized, so each history list presenter built below gets its own interactor.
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

            this.marketingModulePresenterProvider =
                    MarketingModulePresenter_Factory.create(
                            getNavigatorProvider(DaggerFreeformApplicationComponent.this),
                            getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this),
                            getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this),
                            getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this),
                            getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this));

            // Memoized; the featured channels interactor and presenter share it.
            this.provideHardwareLocationManagerProvider =
                    DoubleCheck.provider(
                            HomeModule_ProvideHardwareLocationManagerFactory.create(homeModuleParam));

            this.featuredChannelsInteractorProvider =
                    FeaturedChannelsInteractor_Factory.create(
                            getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this),
                            getContentManagerProvider(DaggerFreeformApplicationComponent.this),
                            provideHardwareLocationManagerProvider);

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

        private HomeFragment injectHomeFragment(HomeFragment instance) {
            HomeFragment_MembersInjector.injectPresenter(instance,
                    provideHomePresenterProvider.get());
            HomeFragment_MembersInjector.injectHeroPresenter(instance,
                    provideHeroPresenterProvider.get());
            // From here on each member is a provider rather than an instance, so the fragment
            // decides how many rows and items to build.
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

        @Override
        public void inject(HomeFragment target) {
            injectHomeFragment(target);
        }
    }


    /**
     * Main screen: five start-up step bindings are built first and captured by the main presenter.
     */
    private final class MainComponentImpl implements MainComponent {

        private Provider<AuthenticationChecker> provideAuthenticationCheckerProvider;

        private Provider<AuthManagerInitializer> provideAuthManagerInitializerProvider;

        private Provider<AnalyticsInitializer> provideAnalyticsInitializerProvider;
    private Provider<MessagesRetrieval> provideMessagesRetrievalProvider;

    private Provider<GlobalDistributorsRequester> provideGlobalDistributorsRequesterProvider;

    private Provider<Main.Presenter> provideMainPresenterProvider;

    private MainComponentImpl(MainModule mainModule) {

      initialize(mainModule);

    }

    private void initialize(final MainModule mainModule) {
      // Captures the default locale, startup service and messages repository from the root.
      this.provideMessagesRetrievalProvider = DoubleCheck.provider(MainModule_ProvideMessagesRetrievalFactory.create(mainModule, DaggerFreeformApplicationComponent.getDefaultLocaleProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getStartupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesRepositoryProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAnalyticsInitializerProvider = DoubleCheck.provider(MainModule_ProvideAnalyticsInitializerFactory.create(mainModule, DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsConfigurationServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getLifecycleTrackerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideGlobalDistributorsRequesterProvider = DoubleCheck.provider(MainModule_ProvideGlobalDistributorsRequesterFactory.create(mainModule, DaggerFreeformApplicationComponent.getStartupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAuthManagerInitializerProvider = DoubleCheck.provider(MainModule_ProvideAuthManagerInitializerFactory.create(mainModule, DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAuthenticationCheckerProvider = DoubleCheck.provider(MainModule_ProvideAuthenticationCheckerFactory.create(mainModule, DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this)));

      // Assigned last because it captures all five step providers made above.
      this.provideMainPresenterProvider = DoubleCheck.provider(MainModule_ProvideMainPresenterFactory.create(mainModule, DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this), provideMessagesRetrievalProvider, provideAnalyticsInitializerProvider, provideGlobalDistributorsRequesterProvider, provideAuthManagerInitializerProvider, provideAuthenticationCheckerProvider));
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      MainActivity_MembersInjector.injectPresenter(instance, provideMainPresenterProvider.get());
      return instance;
    }
    }

  /**
   * Collects modules. In build(), any left unset except ApplicationModule is replaced with a new
   * default instance.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private AnalyticsModule analyticsModule;

    private AuthModule authModule;

    private ApiModule apiModule;

    private BuildConfigModule buildConfigModule;

    private CastModule castModule;

    private AbcModule abcModule;

    private OneIdModule oneIdModule;

    private ManagerModule managerModule;

    private RepositoryModule repositoryModule;

    private NavigationModule navigationModule;

    private LiveFactoryModule liveFactoryModule;

    private DistributorModule distributorModule;

    private ConcurrencyMonitoringModule concurrencyMonitoringModule;

    private MarketingPrivacyModule marketingPrivacyModule;

    /**
     * Private; a Builder is obtained from DaggerFreeformApplicationComponent.builder().
     */
    private Builder() {
    }

    /**
     * Every setter rejects null through checkNotNull and returns the builder for chaining.
     */
    public Builder applicationModule(ApplicationModule module) {
      this.applicationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule module) {
      this.analyticsModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder authModule(AuthModule module) {
      this.authModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder apiModule(ApiModule module) {
      this.apiModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder buildConfigModule(BuildConfigModule module) {
      this.buildConfigModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder castModule(CastModule module) {
      this.castModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder abcModule(AbcModule module) {
      this.abcModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder oneIdModule(OneIdModule module) {
      this.oneIdModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder managerModule(ManagerModule module) {
      this.managerModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder repositoryModule(RepositoryModule module) {
      this.repositoryModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder navigationModule(NavigationModule module) {
      this.navigationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder liveFactoryModule(LiveFactoryModule module) {
      this.liveFactoryModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder distributorModule(DistributorModule module) {
      this.distributorModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder concurrencyMonitoringModule(ConcurrencyMonitoringModule module) {
      this.concurrencyMonitoringModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder marketingPrivacyModule(MarketingPrivacyModule module) {
      this.marketingPrivacyModule = Preconditions.checkNotNull(module);
      return this;
    }

    // The module is no longer used; it is only null-checked.
    @Deprecated
    public Builder debugSettingsLibraryModule(DebugSettingsParentModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Example: builder().applicationModule(m).build() gets fourteen default modules. A second
     * build() reuses the defaults stored by the first, so both components share module objects but
     * each builds its own providers.
     */
    public FreeformApplicationComponent build() {
      if (buildConfigModule == null) {
        this.buildConfigModule = new BuildConfigModule();
      }
      if (abcModule == null) {
        this.abcModule = new AbcModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // ApplicationModule has no default. If it was never set, checkBuilderRequirement throws
      // here, after the three defaults above have already been stored.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (managerModule == null) {
        this.managerModule = new ManagerModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (castModule == null) {
        this.castModule = new CastModule();
      }
      if (oneIdModule == null) {
        this.oneIdModule = new OneIdModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (liveFactoryModule == null) {
        this.liveFactoryModule = new LiveFactoryModule();
      }
      if (distributorModule == null) {
        this.distributorModule = new DistributorModule();
      }
      if (concurrencyMonitoringModule == null) {
        this.concurrencyMonitoringModule = new ConcurrencyMonitoringModule();
      }
      if (marketingPrivacyModule == null) {
        this.marketingPrivacyModule = new MarketingPrivacyModule();
      }
      // The argument order must match the constructor's parameter list.
      return new DaggerFreeformApplicationComponent(buildConfigModule, abcModule, analyticsModule, applicationModule, apiModule, managerModule, repositoryModule, castModule, oneIdModule, authModule, navigationModule, liveFactoryModule, distributorModule, concurrencyMonitoringModule, marketingPrivacyModule);
    }
  }

  /**
   * Splash screen: thirteen start-up step providers feed SplashScreenInteractor, which the module
   * wraps and the presenter captures.
   */
  private final class AbcSplashScreenComponentImpl implements AbcSplashScreenComponent {
    private Provider<InternetConnectivityChecker> provideInternetConnectivityCheckerProvider;

    private Provider<ConfigLoader> provideConfigLoaderProvider;

    private Provider<VersionChecker> provideVersionCheckerProvider;

    private Provider<DeviceTimeChecker> provideDeviceTimeCheckerProvider;

    private Provider<GeoChecker> provideGeoCheckerProvider;

    private Provider<ProfileChecker> provideProfileCheckerProvider;

    private Provider<OneIdChecker> providerOneIdCheckerProvider;

    private Provider<AppStartupTracker> provideAppStartupTrackerProvider;

    private Provider<VideoProgressLoader> provideVideoProgressLoaderProvider;

    private Provider<FavoriteListLoader> provideFavoriteListLoaderProvider;

    private Provider<OneTimePushNotificationEnabler> oneTimePushNotificationEnablerProvider;

    private Provider<PreAuthorizedResourcesChecker> providePreAuthCheckerProvider;

    private Provider<TrackAppLaunchStep> provideTrackAppLaunchStepProvider;

    private Provider<SplashScreenInteractor> splashScreenInteractorProvider;

    private Provider<SplashScreen.Interactor> provideSplashScreenInteractorProvider;

    /**
     * Named like the root field but typed OnboardingRepositoryKyln. Inside this class the plain
     * name refers to this field, not to the root's OneIdLoginStatusRepository.
     */
    private Provider<OnboardingRepositoryKyln> provideOneIdLoginRepositoryProvider;

    private Provider<SplashScreen.Presenter> provideSplashScreenPresenterProvider;

    private AbcSplashScreenComponentImpl(AbcSplashScreenModule abcSplashScreenModule) {

      initialize(abcSplashScreenModule);

    }

    private void initialize(final AbcSplashScreenModule abcSplashScreenModule) {
      this.provideInternetConnectivityCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this)));

      this.provideConfigLoaderProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideConfigLoaderFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getStartupServiceProvider(DaggerFreeformApplicationComponent.this)));

      this.provideVersionCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideVersionCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getStartupServiceProvider(DaggerFreeformApplicationComponent.this)));

      this.provideDeviceTimeCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getStartupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));

      this.provideGeoCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideGeoCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getStartupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideProfileCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideProfileCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getStartupServiceProvider(DaggerFreeformApplicationComponent.this)));

      this.providerOneIdCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProviderOneIdCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAppStartupTrackerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideAppStartupTrackerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideVideoProgressLoaderProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideVideoProgressLoaderFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getProfileManagerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideFavoriteListLoaderProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideFavoriteListLoaderFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getProfileManagerProvider(DaggerFreeformApplicationComponent.this)));

      // Unmemoized, unlike the other steps.
      this.oneTimePushNotificationEnablerProvider = OneTimePushNotificationEnabler_Factory.create(DaggerFreeformApplicationComponent.getProfileManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this));

      this.providePreAuthCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvidePreAuthCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideTrackAppLaunchStepProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

      // Unmemoized on its own; the next assignment wraps the module's SplashScreen.Interactor
      // binding in DoubleCheck.
      this.splashScreenInteractorProvider = SplashScreenInteractor_Factory.create(provideInternetConnectivityCheckerProvider, provideConfigLoaderProvider, provideVersionCheckerProvider, provideDeviceTimeCheckerProvider, provideGeoCheckerProvider, provideProfileCheckerProvider, providerOneIdCheckerProvider, provideAppStartupTrackerProvider, provideVideoProgressLoaderProvider, provideFavoriteListLoaderProvider, oneTimePushNotificationEnablerProvider, providePreAuthCheckerProvider, provideTrackAppLaunchStepProvider);

      this.provideSplashScreenInteractorProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideSplashScreenInteractorFactory.create(abcSplashScreenModule, splashScreenInteractorProvider));

      this.provideOneIdLoginRepositoryProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this)));

      // Assigned last because it captures the interactor binding and the component's repository.
      this.provideSplashScreenPresenterProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideSplashScreenPresenterFactory.create(abcSplashScreenModule, provideSplashScreenInteractorProvider, DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getReboardingManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), provideOneIdLoginRepositoryProvider, DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }

    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectPresenter(instance, provideSplashScreenPresenterProvider.get());
      // DoubleCheck.lazy over the unmemoized provider defers building MarketingPrivacy until the
      // activity first asks, then returns that same object to this activity.
      SplashScreenActivity_MembersInjector.injectMarketingPrivacy(instance, DoubleCheck.lazy(DaggerFreeformApplicationComponent.getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this)));
      // Injected as an instance: the same memoized factory the analytics configuration service
      // uses.
      SplashScreenActivity_MembersInjector.injectNewRelicConfigurationFactory(instance, (NewRelicConfigurationFactory) DaggerFreeformApplicationComponent.getNewRelicConfigurationFactoryProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }
  }
}
