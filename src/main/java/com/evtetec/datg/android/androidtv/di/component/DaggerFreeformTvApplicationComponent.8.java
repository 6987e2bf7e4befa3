package com.evtetec.datg.android.androidtv.di.component;
import androidx.paging.PagedList;
import com.evtetec.datg.android.androidtv.ads.PalSdkManager;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.content.ContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayer;
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayerActivity;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler;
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
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ContextFactory;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEvent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvideLiveEventPresenterFactory;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvidePaginationConfigFactory;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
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
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Each nested *ComponentImpl holds one screen's module. It fills that screen's fields from the
 * module plus the bindings reached through this outer component.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {

  /**
   * This is an inner, non-static class so it can reach the enclosing component's providers through
   * DaggerFreeformTvApplicationComponent.this. The module passed in is kept for the life of this
   * object and reused on every inject call.
   */
  private final class ContentPancakePlayerComponentImpl implements ContentPancakePlayerComponent {

    private final ContentPancakePlayerModule contentPancakePlayerModule;

    private ContentPancakePlayerComponentImpl(ContentPancakePlayerModule contentPancakePlayerModule) {

      this.contentPancakePlayerModule = contentPancakePlayerModule;
    }

    @Override
    public void inject(ContentPancakePlayerActivity target) {
      injectContentPancakePlayerActivity(target);
    }

    /**
     * Nothing here is cached. Every call builds a new presenter, ErrorHandler and PalSdkManager,
     * so each injected activity gets its own set. Only the arguments fetched from the outer
     * component's providers follow whatever scoping those providers have.
     */
    private ContentPancakePlayer.Presenter getPresenter() {
      // Each get() result is cast to the parameter type. If a provider yields another type, this
      // fails at runtime with ClassCastException rather than at compile time.
      return ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory
              .providePancakePlayerPresenter(
                  contentPancakePlayerModule,
                  (MediaPlayerManager) DaggerFreeformTvApplicationComponent.getMediaPlayerManagerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (AppBuildConfig) DaggerFreeformTvApplicationComponent.getProvideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (VideoPlayer.Service) DaggerFreeformTvApplicationComponent.getProvideVideoPlayerServiceProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (MediaPlayerRepository) DaggerFreeformTvApplicationComponent.getMediaPlayerRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (AppLifecycleCallback) DaggerFreeformTvApplicationComponent.getProvideLifecycleTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (NielsenManager) DaggerFreeformTvApplicationComponent.getNielsenManagerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  getErrorHandler(),
                  getPalSdkManager());
    }

    private ErrorHandler getErrorHandler() {
      // A new ErrorHandler is created on each call, around the MessageHandler from the outer
      // component.
      return new ErrorHandler((MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private PalSdkManager getPalSdkManager() {
      // A new PalSdkManager is created on each injection, built from the context the application
      // module supplies.
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)));
    }

    private ContentPancakePlayerActivity injectContentPancakePlayerActivity(
        ContentPancakePlayerActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(
          instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      PancakePlayerActivity_MembersInjector.injectPresenter(instance, getPresenter());
      PancakePlayerActivity_MembersInjector.injectConnectivityUtil(
          instance, (ConnectivityUtil) DaggerFreeformTvApplicationComponent.getProvideConnectivityUtilProvider(DaggerFreeformTvApplicationComponent.this).get());
      // The early auth check comes from an accessor on the outer component, not from a provider's
      // get().
      PancakePlayerActivity_MembersInjector.injectEarlyAuthCheck(
          instance, DaggerFreeformTvApplicationComponent.getEarlyAuthCheckOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }
  }

  private final class LiveEventComponentImpl implements LiveEventComponent {

    private Provider<PagedList.Config> providePaginationConfigProvider;

    private Provider<LiveEvent.Presenter> provideLiveEventPresenterProvider;

    /**
     * The constructor only wires providers. No presenter exists until an inject call reaches
     * get().
     */
    private LiveEventComponentImpl(LiveEventModule liveEventModule) {
      initialize(liveEventModule);
    }

    private void initialize(final LiveEventModule liveEventModule) {
      // This must be assigned before the presenter provider below, because the presenter factory
      // is handed this field's value when it is created. Swapping the two assignments would pass
      // it null. It is not wrapped in DoubleCheck, so each get() asks the module for a config
      // again.
      this.providePaginationConfigProvider =
          LiveEventModule_ProvidePaginationConfigFactory.create(liveEventModule);
      // Wrapped in DoubleCheck, so the presenter is built on the first get() and that same
      // instance is returned to every later injection through this component object. A new
      // LiveEventComponentImpl builds its own presenter.
      this.provideLiveEventPresenterProvider =
          DoubleCheck.provider(
              LiveEventModule_ProvideLiveEventPresenterFactory.create(
                  liveEventModule,
                  DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProvideEarlyAuthCheckProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  providePaginationConfigProvider,
                  DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this)));
    }

    @Override
    public void inject(LiveEventActivity liveEventActivity) {
      injectLiveEventActivity(liveEventActivity);
    }

    private LiveEventActivity injectLiveEventActivity(LiveEventActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      // This calls get() on the scoped provider. Injecting two activities through the same
      // component gives both the same presenter instance.
      LiveEventActivity_MembersInjector.injectPresenter(instance, provideLiveEventPresenterProvider.get());
      // The activation router and the authentication manager come from outer accessors. The two
      // workflows are read through provider get() calls.
      LiveEventActivity_MembersInjector.injectActivationRouter(instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      LiveEventActivity_MembersInjector.injectAuthenticationManager(instance, DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this));
      LiveEventActivity_MembersInjector.injectAuthenticationWorkflow(
          instance, (AuthenticationWorkflow) DaggerFreeformTvApplicationComponent.getProviderAuthenticationWorkflowProvider(DaggerFreeformTvApplicationComponent.this).get());
      LiveEventActivity_MembersInjector.injectAuthorizationWorkflow(
          instance, (AuthorizationWorkflow) DaggerFreeformTvApplicationComponent.getProviderAuthorizationWorkflowProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }
  }

  private final class ReboardingComponentImpl implements ReboardingComponent {

    private Provider<Reboarding.Presenter> provideReboardingPresenterProvider;

    /**
     * The constructor only wires the presenter provider. Construction happens on the first
     * injection.
     */
    private ReboardingComponentImpl(ReboardingModule reboardingModule) {
      initialize(reboardingModule);
    }

    private void initialize(final ReboardingModule reboardingModule) {
      // The DoubleCheck means one reboarding presenter per ReboardingComponentImpl, shared by
      // every activity injected through it.
      this.provideReboardingPresenterProvider =
          DoubleCheck.provider(
              ReboardingModule_ProvideReboardingPresenterFactory.create(
                  reboardingModule,
                  DaggerFreeformTvApplicationComponent.getReboardingManagerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProvideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this)));
    }

    @Override
    public void inject(ReboardingActivity reboardingActivity) {
      injectReboardingActivity(reboardingActivity);
    }

    private ReboardingActivity injectReboardingActivity(ReboardingActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      ReboardingActivity_MembersInjector.injectReboardingPresenter(
          instance, provideReboardingPresenterProvider.get());
      ReboardingActivity_MembersInjector.injectActivationRouter(
          instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }
  }

  private final class SignInSuccessComponentImpl implements SignInSuccessComponent {

    private Provider<SignInSuccess.Presenter> provideSignInSuccessPresenterProvider;

    /**
     * The constructor only wires the presenter provider. Construction happens on the first
     * injection.
     */
    private SignInSuccessComponentImpl(SignInSuccessModule signInSuccessModule) {
      initialize(signInSuccessModule);
    }

    private void initialize(final SignInSuccessModule signInSuccessModule) {
      // The DoubleCheck means one sign-in success presenter per SignInSuccessComponentImpl. The
      // dependency providers are passed unresolved and are only read when the factory first builds
      // the presenter.
      this.provideSignInSuccessPresenterProvider =
          DoubleCheck.provider(
              SignInSuccessModule_ProvideSignInSuccessPresenterFactory.create(
                  signInSuccessModule,
                  DaggerFreeformTvApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProfileManagerProvider(DaggerFreeformTvApplicationComponent.this)));
    }

    @Override
    public void inject(SignInSuccessActivity signInSuccessActivity) {
      injectSignInSuccessActivity(signInSuccessActivity);
    }

    private SignInSuccessActivity injectSignInSuccessActivity(SignInSuccessActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      SignInSuccessActivity_MembersInjector.injectPresenter(
          instance, provideSignInSuccessPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Module reference is kept, and the presenter is rebuilt on every inject call.
   */
  private final class ContentDetailsContentComponentImpl implements ContentDetailsContentComponent {

    private final ContentDetailsContentModule contentDetailsContentModule;

    private ContentDetailsContentComponentImpl(ContentDetailsContentModule contentDetailsContentModule) {

      this.contentDetailsContentModule = contentDetailsContentModule;
    }

    @Override
    public void inject(ContentDetailsContentFragment target) {
      injectContentDetailsContentFragment(target);
    }

    /**
     * Each call builds a new content presenter. It also receives the application name String from
     * the outer component; a non-String value from that provider fails at the cast.
     */
    private Content.Presenter getPresenter() {
      return ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory
              .provideContentDetailsContentPresenter(
                  contentDetailsContentModule,
                  (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (ApiProxy) DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (String) DaggerFreeformTvApplicationComponent.getProvideAppNameProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private ContentDetailsContentFragment injectContentDetailsContentFragment(
        ContentDetailsContentFragment instance) {
      // This fragment receives no BaseActivity members, only the presenter and the in-app message
      // listener.
      ContentFragment_MembersInjector.injectPresenter(instance, getPresenter());
      ContentDetailsContentFragment_MembersInjector.injectCustomInAppMessageManagerListener(
          instance, (CustomInAppMessageManagerListener) DaggerFreeformTvApplicationComponent.getCustomInAppMessageManagerListenerProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }
  }

  /**
   * Module reference is kept. Both the concrete and the module-provided presenter are rebuilt on
   * every inject call.
   */
  private final class ContentDetailsComponentImpl implements ContentDetailsComponent {

    private final ContentDetailsModule contentDetailsModule;

    private ContentDetailsComponentImpl(ContentDetailsModule contentDetailsModule) {

      this.contentDetailsModule = contentDetailsModule;
    }

    @Override
    public void inject(ContentDetailsActivity target) {
      injectContentDetailsActivity(target);
    }

    /**
     * Builds the concrete presenter from the module's values (show id, type, video source,
     * category filter, view) and from the outer component's objects. Each call returns a new
     * instance.
     */
    private ContentDetailsPresenter getContentDetailsPresenter() {
      return new ContentDetailsPresenter(
          contentDetailsModule.provideShowId(),
          ContentDetailsModule_ProvideTypeFactory.provideType(contentDetailsModule),
          contentDetailsModule.provideVideoSource(),
          contentDetailsModule.provideContentPageCategoryFilter(),
          ContentDetailsModule_ProvideContentDetailsViewFactory.provideContentDetailsView(contentDetailsModule),
          (ConnectivityUtil) DaggerFreeformTvApplicationComponent.getProvideConnectivityUtilProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (ShowService) DaggerFreeformTvApplicationComponent.getProvideShowServiceProvider(DaggerFreeformTvApplicationComponent.this).get(),
          DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this),
          (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (FavoriteRepository) DaggerFreeformTvApplicationComponent.getProvideFavoriteRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * The concrete presenter is handed to the module, and whatever the module returns is what the
     * activity receives as ContentDetails.Presenter. A new pair is built for every injection.
     */
    private ContentDetails.Presenter getPresenter() {
      return ContentDetailsModule_ProvideContentDetailsPresenterFactory.provideContentDetailsPresenter(
              contentDetailsModule, getContentDetailsPresenter());
    }

    /**
     * Base activity fields are set first, then the presenter. The authentication manager comes
     * from an outer accessor, not a provider's get().
     */
    private ContentDetailsActivity injectContentDetailsActivity(ContentDetailsActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      ContentDetailsActivity_MembersInjector.injectPresenter(instance, getPresenter());
      ContentDetailsActivity_MembersInjector.injectDistributorProvider(
          instance, (DistributorProvider) DaggerFreeformTvApplicationComponent.getDistributorProvider(DaggerFreeformTvApplicationComponent.this).get());
      ContentDetailsActivity_MembersInjector.injectMenuRepository(
          instance, (MenuRepository) DaggerFreeformTvApplicationComponent.getProvideMenuRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      ContentDetailsActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }
  }

  /**
   * Module reference is kept for the life of this component object.
   */
  private final class OneIdUpsellComponentImpl implements OneIdUpsellComponent {

    private final OneIdUpsellModule oneIdUpsellModule;

    private OneIdUpsellComponentImpl(OneIdUpsellModule oneIdUpsellModule) {

      this.oneIdUpsellModule = oneIdUpsellModule;
    }

    @Override
    public void inject(OneIdUpsellFragment target) {
      injectOneIdUpsellFragment(target);
    }

    /**
     * The presenter is set before the activation router. No base-class members are injected for
     * this fragment.
     */
    private OneIdUpsellFragment injectOneIdUpsellFragment(OneIdUpsellFragment instance) {
      OneIdUpsellFragment_MembersInjector.injectPresenter(instance, getPresenter());
      OneIdUpsellFragment_MembersInjector.injectActivationRouter(instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }
  }
}
