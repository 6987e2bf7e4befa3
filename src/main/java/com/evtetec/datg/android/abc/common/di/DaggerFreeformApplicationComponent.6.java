package com.evtetec.datg.android.abc.common.di;
import android.content.res.Resources;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager_Factory;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager_Factory;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannels;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsInteractor;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.abc.common.ui.WebViewActivity;
import com.evtetec.datg.android.abc.common.ui.WebViewActivity_MembersInjector;
import com.evtetec.datg.android.abc.common.ui.WebViewComponent;
import com.evtetec.datg.android.abc.live.BaseLivePlayerFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;
import com.evtetec.datg.android.abc.live.Live;
import com.evtetec.datg.android.abc.live.LiveCasting;
import com.evtetec.datg.android.abc.live.LiveCastingComponent;
import com.evtetec.datg.android.abc.live.LiveCastingFragment;
import com.evtetec.datg.android.abc.live.LiveCastingFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.LiveCastingModule;
import com.evtetec.datg.android.abc.live.LiveCastingModule_ProvideLiveCastingPresenterFactory;
import com.evtetec.datg.android.abc.live.LiveComponent;
import com.evtetec.datg.android.abc.live.LiveFragment;
import com.evtetec.datg.android.abc.live.LiveFragmentLegacy;
import com.evtetec.datg.android.abc.live.LiveFragmentLegacy_MembersInjector;
import com.evtetec.datg.android.abc.live.LiveFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.LiveModule;
import com.evtetec.datg.android.abc.live.LiveModule_ProvideHardwareLocationManagerFactory;
import com.evtetec.datg.android.abc.live.LiveModule_ProvideLivePresenterFactory;
import com.evtetec.datg.android.abc.live.LivePlayer;
import com.evtetec.datg.android.abc.live.LivePlayerComponent;
import com.evtetec.datg.android.abc.live.LivePlayerFragment;
import com.evtetec.datg.android.abc.live.LivePlayerFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.LivePlayerModule;
import com.evtetec.datg.android.abc.live.LivePlayerModule_ProvideLivePlayerPresenterFactory;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;
import com.evtetec.datg.android.abc.live.liveevent.EventPlayer;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerFragment;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerFragment_MembersInjector;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerModule;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerModule_ProvideLivePlayerPresenterFactory;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.abc.signin.MoreProviders;
import com.evtetec.datg.android.abc.signin.MoreProvidersActivity;
import com.evtetec.datg.android.abc.signin.MoreProvidersActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.MoreProvidersComponent;
import com.evtetec.datg.android.abc.signin.MoreProvidersModule;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Root implementation of FreeformApplicationComponent. The nested component classes are inner, not
 * static, so each one reads app-wide bindings through DaggerFreeformApplicationComponent.this and
 * shares them with every other subcomponent. A subcomponent keeps its own providers only for its
 * module's bindings, and lives no longer than its enclosing instance.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {

  /**
   * Keeps no state of its own. Every dependency is fetched from the enclosing component each time
   * inject runs.
   */
  private final class WebViewComponentImpl implements WebViewComponent {
    @Override
    public void inject(WebViewActivity webviewActivity) {
      injectWebViewActivity(webviewActivity);
    }

    /**
     * The base activity fields are set before WebViewActivity's own fields, and all four are in
     * place before inject returns. The marketing privacy value comes from a plain getter rather
     * than through a provider.
     */
    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      // The cast fixes the value to the field's type. A binding of any other type fails here with
      // ClassCastException at injection time, not when the component is built.
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      WebViewActivity_MembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this).get());
      WebViewActivity_MembersInjector.injectMarketingPrivacy(instance, DaggerFreeformApplicationComponent.getMarketingPrivacy(DaggerFreeformApplicationComponent.this));
      return instance;
    }
  }

  /**
   * Holds one cached presenter, so every LiveCastingFragment injected through the same instance
   * gets the same presenter.
   */
  private final class LiveCastingComponentImpl implements LiveCastingComponent {
    @Override
    public void inject(LiveCastingFragment liveCastingFragment) {
      injectLiveCastingFragment(liveCastingFragment);
    }

    private Provider<LiveCasting.Presenter> provideLiveCastingPresenterProvider;

    /**
     * All providers are built once, in initialize. inject only reads them, so initialize must have
     * run before any inject call.
     */
    private LiveCastingComponentImpl(LiveCastingModule liveCastingModuleParam) {

      initialize(liveCastingModuleParam);

    }

    private void initialize(final LiveCastingModule liveCastingModuleParam) {
      // DoubleCheck caches the result. The module's provide method runs on the first get() only,
      // and later injections reuse that instance, including into a recreated fragment.
      this.provideLiveCastingPresenterProvider = DoubleCheck.provider(LiveCastingModule_ProvideLiveCastingPresenterFactory.create(liveCastingModuleParam, DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private LiveCastingFragment injectLiveCastingFragment(LiveCastingFragment instance) {
      // The first injection through this component is what creates the presenter and calls into
      // the module.
      LiveCastingFragment_MembersInjector.injectPresenter(instance, this.provideLiveCastingPresenterProvider.get());
      return instance;
    }
  }

  private final class LiveEventPlayerComponentImpl implements LiveEventPlayerComponent {
    @Override
    public void inject(LiveEventPlayerFragment liveEventPlayerFragment) {
      injectLiveEventPlayerFragment(liveEventPlayerFragment);
    }

    /**
     * The accessibility and PAL managers use plain factories with no DoubleCheck, so this
     * component does not cache them.
     */
    private Provider<AccessibilityManager> accessibilityManagerProvider;

    private Provider<PalSdkManager> palSdkManagerProvider;

    private Provider<EventPlayer.Presenter> provideLivePlayerPresenterProvider;

    private LiveEventPlayerComponentImpl(LiveEventPlayerModule liveEventPlayerModuleParam) {

      initialize(liveEventPlayerModuleParam);

    }

    /**
     * Order matters here. The two manager providers are passed by field value into the presenter
     * factory. Assigning them after the presenter line would hand that factory null.
     */
    private void initialize(final LiveEventPlayerModule liveEventPlayerModuleParam) {
      this.accessibilityManagerProvider = AccessibilityManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getISKindleProvider(DaggerFreeformApplicationComponent.this));
      this.palSdkManagerProvider = PalSdkManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this));
      // Only the presenter is cached. The accessibility and PAL managers it receives come from
      // uncached factories, so any other consumer of those providers would get separate instances.
      this.provideLivePlayerPresenterProvider = DoubleCheck.provider(LiveEventPlayerModule_ProvideLivePlayerPresenterFactory.create(liveEventPlayerModuleParam, DaggerFreeformApplicationComponent.getAudioChangeDetectorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCaptioningRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConnectionManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getExternalDisplayCheckerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getPlayerCreationErrorHandlerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGuideRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAYSWManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthorizationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getHeartbeatTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this), accessibilityManagerProvider, DaggerFreeformApplicationComponent.getNielsenOptOutManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConcurrencyMonitoringManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDisneyIdentitySessionDelegateProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this), palSdkManagerProvider));
    }

    private LiveEventPlayerFragment injectLiveEventPlayerFragment(LiveEventPlayerFragment instance) {
      // The cast manager goes through the base fragment injector before the presenter is set. Both
      // fields are filled before inject returns.
      BaseLivePlayerFragment_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LiveEventPlayerFragment_MembersInjector.injectPresenter(instance, this.provideLivePlayerPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Same layout as LiveEventPlayerComponentImpl: one cached presenter per component, plus uncached
   * accessibility and PAL managers.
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

    /**
     * The same ordering rule applies. Both manager providers must be assigned before the presenter
     * factory captures them.
     */
    private void initialize(final LivePlayerModule livePlayerModuleParam) {
      this.accessibilityManagerProvider = AccessibilityManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getISKindleProvider(DaggerFreeformApplicationComponent.this));
      this.palSdkManagerProvider = PalSdkManager_Factory.create(DaggerFreeformApplicationComponent.getContextProvider(DaggerFreeformApplicationComponent.this));
      // Cached per component. The cast manager reaches the presenter through its provider and is
      // also set directly on the fragment during injection.
      this.provideLivePlayerPresenterProvider = DoubleCheck.provider(LivePlayerModule_ProvideLivePlayerPresenterFactory.create(livePlayerModuleParam, DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCaptioningRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAudioChangeDetectorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConnectionManagerProvider(DaggerFreeformApplicationComponent.this), accessibilityManagerProvider, DaggerFreeformApplicationComponent.getExternalDisplayCheckerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsWatchProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getPlayerCreationErrorHandlerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthenticationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAuthorizationWorkflowProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGuideRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAYSWManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getHeartbeatTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNielsenOptOutManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getConcurrencyMonitoringManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDisneyIdentitySessionDelegateProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this), palSdkManagerProvider, DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private LivePlayerFragment injectLivePlayerFragment(LivePlayerFragment instance) {
      BaseLivePlayerFragment_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LivePlayerFragment_MembersInjector.injectPresenter(instance, this.provideLivePlayerPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Serves both LiveFragment and LiveFragmentLegacy. Within one component both share the cached
   * Live presenter and the cached HardwareLocationManager. Each injection, however, gets its own
   * featured channels presenter and interactor.
   */
  private final class LiveComponentImpl implements LiveComponent {
    private Provider<HardwareLocationManager> provideHardwareLocationManagerProvider;

    private Provider<Live.Presenter> provideLivePresenterProvider;

    /**
     * Created here rather than passed to the constructor, so the featured channels bindings cannot
     * be supplied from outside this component.
     */
    private final FeaturedChannelsModule featuredChannelsModule = new FeaturedChannelsModule();

    private LiveComponentImpl(LiveModule liveModuleParam) {

      initialize(liveModuleParam);

    }

    /**
     * The hardware location manager provider is assigned first because the Live presenter factory
     * receives it by field value. Swapping the two lines would pass null.
     */
    private void initialize(final LiveModule liveModuleParam) {
      // Cached so the Live presenter, the fragments and the featured channels interactor all see
      // one HardwareLocationManager per component.
      this.provideHardwareLocationManagerProvider = DoubleCheck.provider(LiveModule_ProvideHardwareLocationManagerFactory.create(liveModuleParam));
      this.provideLivePresenterProvider = DoubleCheck.provider(LiveModule_ProvideLivePresenterFactory.create(liveModuleParam, DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), this.provideHardwareLocationManagerProvider, DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGuideRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getBrandProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getResourcesProvider(DaggerFreeformApplicationComponent.this)));
    }

    /**
     * The Live presenter is fetched before the featured channels presenter is built. Both end up
     * holding the same cached hardware location manager.
     */
    private LiveFragment injectLiveFragment(LiveFragment instance) {
      LiveFragment_MembersInjector.injectPresenter(instance, this.provideLivePresenterProvider.get());
      LiveFragment_MembersInjector.injectFeaturedChannelsPresenter(instance, getPresenter());
      LiveFragment_MembersInjector.injectNavigator(instance, (Navigator) DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this).get());
      // This is the only binding that differs from the legacy path: LiveFragment takes
      // LiveScheduleExpandAdapter.Factory, while LiveFragmentLegacy takes the Legacy factory.
      LiveFragment_MembersInjector.injectLiveScheduleExpandAdapterFactory(instance, (LiveScheduleExpandAdapter.Factory) DaggerFreeformApplicationComponent.getLiveScheduleExpandAdapterFactoryProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragment_MembersInjector.injectEarlyAuthCheck(instance, (EarlyAuthCheck) DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragment_MembersInjector.injectAffiliatesManager(instance, (AffiliatesManager) DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      LiveFragment_MembersInjector.injectHardwareLocationManager(instance, this.provideHardwareLocationManagerProvider.get());
      // The app name is injected as a plain String binding from the enclosing component.
      LiveFragment_MembersInjector.injectAppName(instance, (String) DaggerFreeformApplicationComponent.getAppNameProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }

    private LiveFragmentLegacy injectLiveFragmentLegacy(LiveFragmentLegacy instance) {
      LiveFragmentLegacy_MembersInjector.injectPresenter(instance, this.provideLivePresenterProvider.get());
      LiveFragmentLegacy_MembersInjector.injectFeaturedChannelsPresenter(instance, getPresenter());
      LiveFragmentLegacy_MembersInjector.injectNavigator(instance, (Navigator) DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this).get());
      // Uses the Legacy adapter factory. Every other field matches injectLiveFragment.
      LiveFragmentLegacy_MembersInjector.injectLiveScheduleExpandAdapterFactory(instance, (LiveScheduleExpandAdapterLegacy.Factory) DaggerFreeformApplicationComponent.getLiveScheduleExpandAdapterLegacyFactoryProvider(DaggerFreeformApplicationComponent.this).get());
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
     * Builds a new interactor on every call, with nothing cached. The hardware location manager
     * passed in is still the single cached instance.
     */
    private FeaturedChannelsInteractor getFeaturedChannelsInteractor() {
      return new FeaturedChannelsInteractor((AffiliatesManager) DaggerFreeformApplicationComponent.getAffiliatesManagerProvider(DaggerFreeformApplicationComponent.this).get(), (Content.Manager) DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this).get(), this.provideHardwareLocationManagerProvider.get());
    }

    /**
     * Calls the module's provide method directly instead of going through a provider, so every
     * call yields a fresh presenter with a fresh interactor. For example, two injections give two
     * distinct featured channels presenters.
     */
    private FeaturedChannels.Presenter getPresenter() {
      return FeaturedChannelsModule_ProvideFeaturedChannelsPresenterFactory.provideFeaturedChannelsPresenter(featuredChannelsModule, (Resources) DaggerFreeformApplicationComponent.getResourcesProvider(DaggerFreeformApplicationComponent.this).get(), getFeaturedChannelsInteractor(), (Navigator) DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this).get(), (AuthenticationManager) DaggerFreeformApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this).get(), (UserConfigRepository) DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this).get(), (EarlyAuthCheck) DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this).get(), this.provideHardwareLocationManagerProvider.get());
    }
  }

  /**
   * The presenter provider is assigned in initialize during construction.
   * injectMoreProvidersActivity reads it, so injection depends on that having run.
   */
  private final class MoreProvidersComponentImpl implements MoreProvidersComponent {
    private Provider<MoreProviders.Presenter> provideMoreProvidersPresenterProvider;

    private MoreProvidersComponentImpl(MoreProvidersModule moreProvidersModuleParam) {

      initialize(moreProvidersModuleParam);

    }

    /**
     * The base activity fields are set first, then the MoreProviders presenter. All three are in
     * place before the method returns.
     */
    private MoreProvidersActivity injectMoreProvidersActivity(MoreProvidersActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      MoreProvidersActivity_MembersInjector.injectPresenter(instance, this.provideMoreProvidersPresenterProvider.get());
      return instance;
    }
  }
}
