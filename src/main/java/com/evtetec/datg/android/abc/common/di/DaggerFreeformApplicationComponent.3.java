package com.evtetec.datg.android.abc.common.di;

import android.app.Application;
import android.content.Context;
import com.evtetec.datg.android.abc.BaseApplication;
import com.evtetec.datg.android.abc.about.AboutComponent;
import com.evtetec.datg.android.abc.about.AboutModule;
import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAnalyticsConfigurationServiceFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAnalyticsWatchFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOpenMeasurementConfigurationFactoryFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch;
import com.evtetec.datg.android.abc.analytics.braze.BrazeConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.braze.BrazeConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.openmeasurement.OpenMeasurementConfigurationFactory;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.chromecast.CastButtonComponent;
import com.evtetec.datg.android.abc.chromecast.CastButtonModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodModule;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.chromecast.CastMenuComponent;
import com.evtetec.datg.android.abc.chromecast.CastMenuModule;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector;
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.ui.BaseActivity;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.abc.common.ui.WebViewComponent;
import com.evtetec.datg.android.abc.common.ui.WebViewModule;
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker;
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler;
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
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerModule;
import com.evtetec.datg.android.abc.main.MainComponent;
import com.evtetec.datg.android.abc.main.MainModule;
import com.evtetec.datg.android.abc.more.ProfileMessagesRepository;
import com.evtetec.datg.android.abc.more.ProfileMessagesRepository_Factory;
import com.evtetec.datg.android.abc.more.ProfilePageComponent;
import com.evtetec.datg.android.abc.more.ProfilePageModule;
import com.evtetec.datg.android.abc.player.VodPlayerComponent;
import com.evtetec.datg.android.abc.player.VodPlayerModule;
import com.evtetec.datg.android.abc.playlists.PlaylistComponent;
import com.evtetec.datg.android.abc.playlists.PlaylistModule;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.abc.search.SearchComponent;
import com.evtetec.datg.android.abc.search.SearchModule;
import com.evtetec.datg.android.abc.settings.SettingsComponent;
import com.evtetec.datg.android.abc.settings.SettingsModule;
import com.evtetec.datg.android.abc.shows.ShowsComponent;
import com.evtetec.datg.android.abc.shows.ShowsModule;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryComponent;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule;
import com.evtetec.datg.android.abc.signin.DistributorProviderService;
import com.evtetec.datg.android.abc.signin.DistributorProviderService_Factory;
import com.evtetec.datg.android.abc.signin.MoreProvidersComponent;
import com.evtetec.datg.android.abc.signin.MoreProvidersModule;
import com.evtetec.datg.android.abc.signin.ProviderSelectionComponent;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule;
import com.evtetec.datg.android.abc.signin.ProviderService;
import com.evtetec.datg.android.abc.signin.ProviderSignInComponent;
import com.evtetec.datg.android.abc.signin.ProviderSignInModule;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenComponent;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager_Factory;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.player.AYSWManager;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements FreeformApplicationComponent by holding one Provider per binding. Every binding
 * wrapped in DoubleCheck is created at most once per component instance, on its first get(), and
 * reused after that, so the app should build a single instance of this class.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {
  /**
   * The Android Context binding. Most factories in initialize2 capture this Provider, so it has to
   * be assigned before initialize2 runs.
   */
  private Provider<Context> provideContextProvider;

  private Provider<String> provideComscorePublisherIdProvider;

  private Provider<String> provideComscorePublisherSecretProvider;

  private Provider<String> provideComscoreAppNameProvider;

  private Provider<String> provideComscorePublisherProvider;

  private Provider<Boolean> provideIsDebugProvider;

  private Provider<MarketingPrivacy> provideMarketingPrivacyProvider;

  private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

  private Provider<String> provideVersionNameProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;

  private Provider<OpenMeasurementConfigurationFactory>
      provideOpenMeasurementConfigurationFactoryProvider;

  private Provider<AnalyticsConfigurationService> provideAnalyticsConfigurationServiceProvider;

  private Provider<AudioChangeDetector> provideAudioChangeDetectorProvider;

  private Provider<ExternalDisplayChecker> provideExternalDisplayCheckerProvider;

  private Provider<AnalyticsWatch> provideAnalyticsWatchProvider;

  private Provider<Messages.Manager> provideMessagesManagerProvider;

  private Provider<PlayerCreationErrorHandler> providePlayerCreationErrorHandlerProvider;

  private Provider<AYSWManager> providesAYSWManagerProvider;

  private Provider<String> provideAdobeConcurrencyIdProvider;

  private Provider<ApplicationPlatform> provideAdobeConcurrencyApplicationPlatformProvider;

  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  /**
   * This is the only binding in initialize2 that is not wrapped in DoubleCheck, so each get() on
   * it builds a new AdobeConcurrencyMonitoringManager. Only
   * provideConcurrencyMonitoringManagerProvider reads it here, and that wrapper is memoized.
   */
  private Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;

  private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

  private Provider<String> provideSearchContentProvider;

  private Provider<Content.Manager> provideContentManagerProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<ProfileMessagesRepository> profileMessagesRepositoryProvider;

  private Provider<AppConfigRepository> provideAppConfigRepositoryProvider;

  private Provider<DistributorProviderService> distributorProviderServiceProvider;

  private Provider<ProviderService> provideProviderServiceProvider;

  private Provider<CastManager> provideCastManagerProvider;

  private Provider<LiveScheduleExpandAdapter.Factory>
      provideLiveScheduleExpandAdapterFactoryProvider;

  private Provider<LiveScheduleExpandAdapterLegacy.Factory>
      provideLiveScheduleExpandLegacyAdapterFactoryProvider;

  private Provider<DistributorRepository> provideDistributorRepositoryProvider;

  private Provider<Boolean> provideIsKindleProvider;

  private Provider<NewRelicConfigurationFactory> provideNewRelicConfigurationFactoryProvider;

  private Provider<OmnitureConfigurationFactory> provideOmnitureConfigurationFactoryProvider;

  private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

  private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

  /**
   * Builds the second batch of providers. Each create(...) call copies the Provider references it
   * is given at call time, not their later values. So every field read here must already hold a
   * Provider when this runs, including the context, Comscore app name and publisher, debug flag,
   * marketing privacy, application, version name, app name, messages manager, Kindle flag, auth
   * workflow, content manager, authentication manager, distributor repository, and the NewRelic,
   * Omniture, Kochava and Nielsen factory providers. If one of them is still null, the factory
   * stores that null and fails on its first get(), not during setup.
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
    // The Comscore publisher id and secret come from AbcModule using the Context. They are
    // assigned before comScoreConfigurationFactoryProvider because that factory captures both
    // fields on the next statements.
    this.provideComscorePublisherIdProvider =
        DoubleCheck.provider(
            AbcModule_ProvideComscorePublisherIdFactory.create(
                abcModule, this.provideContextProvider));
    this.provideComscorePublisherSecretProvider =
        DoubleCheck.provider(
            AbcModule_ProvideComscorePublisherSecretFactory.create(
                abcModule, this.provideContextProvider));
    // Uses seven inputs. Two of them, the publisher id and secret, are set just above; the other
    // five must already be assigned. Swapping this block with the two before it would capture
    // nulls.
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
    // Braze takes the Application binding rather than the Context binding.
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
    // The analytics configuration service combines eight configuration factories. Comscore, Braze,
    // Heartbeat and Open Measurement are assigned earlier in this method, and the other four must
    // already be assigned. Any new factory added to this list has to be assigned above this
    // statement.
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
    // AnalyticsWatch depends only on the module, so its position in this method does not matter.
    this.provideAnalyticsWatchProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsWatchFactory.create(analyticsModule));
    // Captures provideMessagesManagerProvider, which this method never assigns, so that field must
    // already be set.
    this.providePlayerCreationErrorHandlerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePlayerCreationErrorHandlerFactory.create(
                applicationModule, this.provideContextProvider, this.provideMessagesManagerProvider));
    this.providesAYSWManagerProvider =
        DoubleCheck.provider(ManagerModule_ProvidesAYSWManagerFactory.create(managerModule));
    // The Adobe concurrency id comes from the build configuration module and takes no runtime
    // inputs.
    this.provideAdobeConcurrencyIdProvider =
        DoubleCheck.provider(
            BuildConfigModule_ProvideAdobeConcurrencyIdFactory.create(buildConfigModule));
    // The platform value depends on the Kindle flag. It is memoized, so the flag is read once, on
    // the first get(), and the result does not change after that.
    this.provideAdobeConcurrencyApplicationPlatformProvider =
        DoubleCheck.provider(
            AbcModule_ProvideAdobeConcurrencyApplicationPlatformFactory.create(
                abcModule, this.provideIsKindleProvider));
    // Four inputs: context, concurrency id, platform, and auth workflow. The id and platform are
    // assigned just above; the context and auth workflow must already be assigned.
    this.adobeConcurrencyMonitoringManagerProvider =
        AdobeConcurrencyMonitoringManager_Factory.create(
            this.provideContextProvider,
            this.provideAdobeConcurrencyIdProvider,
            this.provideAdobeConcurrencyApplicationPlatformProvider,
            this.providerAuthenticationWorkflowProvider);
    // Exposes the Adobe manager through the ConcurrencyMonitoringManager type. The DoubleCheck
    // here is what makes the result a single shared instance, even though the provider it wraps is
    // not memoized.
    this.provideConcurrencyMonitoringManagerProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory.create(
                concurrencyMonitoringModule, this.adobeConcurrencyMonitoringManagerProvider));
    this.provideSearchContentProvider =
        DoubleCheck.provider(
            BuildConfigModule_ProvideSearchContentProviderFactory.create(buildConfigModule));
    // Needs the content manager and authentication manager, which this method reads but does not
    // assign.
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
    // distributorProviderServiceProvider has to be assigned before provideProviderServiceProvider,
    // because the next statement captures it to expose the service as ProviderService.
    this.distributorProviderServiceProvider =
        DoubleCheck.provider(
            DistributorProviderService_Factory.create(
                this.provideAuthenticationManagerProvider, this.provideDistributorRepositoryProvider));
    this.provideProviderServiceProvider =
        DoubleCheck.provider(
            DistributorModule_ProvideProviderServiceFactory.create(
                distributorModule, this.distributorProviderServiceProvider));
    // The two schedule adapter factories depend only on liveFactoryModule. The current one and the
    // legacy one are separate singletons.
    this.provideLiveScheduleExpandAdapterFactoryProvider =
        DoubleCheck.provider(
            LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory.create(liveFactoryModule));
    this.provideLiveScheduleExpandLegacyAdapterFactoryProvider =
        DoubleCheck.provider(
            LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory.create(
                liveFactoryModule));
  }

  /**
   * Sets BaseActivity's members by calling get() at injection time. Because both providers are
   * memoized, every activity receives the same messages manager and cast manager instances. The
   * instance passed in is returned unchanged, as the same object.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // The first get() on a memoized provider builds the object on the calling thread, which is
    // usually the main thread for an activity.
    BaseActivity_MembersInjector.injectMessagesManager(
        instance, this.provideMessagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, this.provideCastManagerProvider.get());
    return instance;
  }

  /**
   * Injection happens when this method is called, not when the activity is constructed. Members
   * read before the call are still unset.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public AbcSplashScreenComponent plus(AbcSplashScreenModule module) {
    // A null module fails right here with a NullPointerException, before any subcomponent is
    // built. Every plus(...) method below follows the same rule.
    Preconditions.checkNotNull(module);
    return new AbcSplashScreenComponentImpl(module);
  }

  /**
   * Injects the application object. This uses the same singleton providers as the activity
   * injection, so objects shared between the two are the same instances.
   */
  @Override
  public void inject(BaseApplication baseApplication) {
    injectBaseApplication(baseApplication);
  }

  @Override
  public MainComponent plus(MainModule module) {
    // Each call builds a new MainComponentImpl from the given module. Calling it twice gives two
    // separate subcomponents.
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
    // A new VodPlayerComponentImpl is built on every call, one per module passed in.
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
    // Live, live player, live event player and live casting each get their own subcomponent type.
    // Passing a module of one kind cannot produce another kind, because the overload is chosen by
    // the parameter type at compile time.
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
    // The cast menu, VOD controller, live controller and button subcomponents are built fresh on
    // each call. Anything they share comes from this component's singletons.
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
}
