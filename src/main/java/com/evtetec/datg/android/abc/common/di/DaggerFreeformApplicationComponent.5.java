package com.evtetec.datg.android.abc.common.di;
import com.evtetec.datg.android.abc.chromecast.CastButton;
import com.evtetec.datg.android.abc.chromecast.CastButtonComponent;
import com.evtetec.datg.android.abc.chromecast.CastButtonModule;
import com.evtetec.datg.android.abc.chromecast.CastButtonModule_ProvideCastButtonPresenterFactory;
import com.evtetec.datg.android.abc.chromecast.CastButtonView;
import com.evtetec.datg.android.abc.chromecast.CastButtonView_MembersInjector;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveModule_ProvideCastControllerPresenterFactory;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodModule_ProvideCastControllerPresenterFactory;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.chromecast.CastMenu;
import com.evtetec.datg.android.abc.chromecast.CastMenuComponent;
import com.evtetec.datg.android.abc.chromecast.CastMenuModule;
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
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.abc.common.ui.WebViewComponent;
import com.evtetec.datg.android.abc.common.ui.WebViewModule;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlComponent;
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
import com.evtetec.datg.android.abc.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule_ProvideEventListPresenterFactory;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule_ProvideLiveEventPresenterFactory;
import com.evtetec.datg.android.abc.onboarding.Onboarding;
import com.evtetec.datg.android.abc.onboarding.OnboardingActivity;
import com.evtetec.datg.android.abc.onboarding.OnboardingActivity_MembersInjector;
import com.evtetec.datg.android.abc.onboarding.OnboardingComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialog;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogFragment;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogFragment_MembersInjector;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogModule;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogModule_ProvideOnboardingDialogPresenterFactory;
import com.evtetec.datg.android.abc.onboarding.OnboardingModule;
import com.evtetec.datg.android.abc.onboarding.OnboardingModule_ProvideOnboardingPresenterFactory;
import com.evtetec.datg.android.abc.reboarding.Reboarding;
import com.evtetec.datg.android.abc.reboarding.ReboardingActivity;
import com.evtetec.datg.android.abc.reboarding.ReboardingActivity_MembersInjector;
import com.evtetec.datg.android.abc.reboarding.ReboardingComponent;
import com.evtetec.datg.android.abc.reboarding.ReboardingModule;
import com.evtetec.datg.android.abc.reboarding.ReboardingModule_ProvideReboardingPresenterFactory;
import com.evtetec.datg.android.abc.signin.SignInSuccess;
import com.evtetec.datg.android.abc.signin.SignInSuccessActivity;
import com.evtetec.datg.android.abc.signin.SignInSuccessActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.SignInSuccessComponent;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule_ProvideChannelAdapterItemFactoryFactory;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule_ProvideSignInSuccessPresenterFactory;
import com.evtetec.datg.android.abc.signin.country.CountrySelection;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionActivity;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionComponent;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionModule;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionModule_ProvideCountrySelectionPresenterFactory;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Root of the dependency graph. Each nested *ComponentImpl is an inner class, so it resolves
 * shared bindings through this instance's provider accessors instead of holding copies of them.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {
  /**
   * Bindings for one LiveEventActivity. The DoubleCheck fields below belong to this instance, so a
   * new LiveEventComponentImpl starts with a new presenter and a new ListInteractor.
   */
  private final class LiveEventComponentImpl implements LiveEventComponent {
    /**
     * Kept as a Provider and handed to the activity as is. Each get() builds a new
     * EventListAdapterItem with its own EventList presenter.
     */
    private Provider<EventListAdapterItem> eventListAdapterItemProvider;

    private LiveEventComponentImpl(LiveEventModule installedLiveEventModule) {
      initialize(installedLiveEventModule);
    }

    private Provider<LiveEvent.Presenter> provideLiveEventPresenterProvider;

    private Provider<ListInteractor> listInteractorProvider;

    private Provider<EventList.Presenter> provideEventListPresenterProvider;

    /**
     * Order matters. Each create() call reads the current value of the fields passed to it. If
     * listInteractorProvider or provideEventListPresenterProvider were assigned later, the
     * factories after them would capture null and fail on their first get().
     */
    private void initialize(final LiveEventModule installedLiveEventModule) {
      // DoubleCheck memoizes the first get(), so every get() on this subcomponent returns the same
      // LiveEvent presenter. The parent bindings are passed as providers and are only resolved
      // when that first get() happens.
      this.provideLiveEventPresenterProvider = DoubleCheck.provider(LiveEventModule_ProvideLiveEventPresenterFactory.create(installedLiveEventModule, DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.provideAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this)));
      // Scoped here, but the EventList presenter below is not. Every adapter item therefore gets
      // its own presenter, while all of them share this one ListInteractor.
      this.listInteractorProvider = DoubleCheck.provider(ListInteractor_Factory.create(DaggerFreeformApplicationComponent.getContentManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
      // Deliberately left unwrapped. Wrapping it in DoubleCheck would make every adapter item
      // share a single EventList presenter.
      this.provideEventListPresenterProvider = LiveEventModule_ProvideEventListPresenterFactory.create(installedLiveEventModule, DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), this.listInteractorProvider);
      // Depends on the unscoped presenter provider, so each item is built with a new presenter.
      // Must stay after the assignment above.
      this.eventListAdapterItemProvider = EventListAdapterItem_Factory.create(this.provideEventListPresenterProvider);
    }

    @Override
    public void inject(LiveEventActivity activity) {
      injectLiveEventActivity(activity);
    }

    /**
     * Members declared on the base activity are injected before the subclass members. This follows
     * Java's usual base-first order, so anything the subclass presenter setup reads from the base
     * is already set.
     */
    private LiveEventActivity injectLiveEventActivity(LiveEventActivity instance) {
      // The value from the parent provider is cast to the field type before injection.
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      // The first inject() creates the presenter. Any later inject() through this same
      // subcomponent gets the same cached presenter back.
      LiveEventActivity_MembersInjector.injectPresenter(instance, provideLiveEventPresenterProvider.get());
      // The provider itself is injected, not an item. This lets the activity create as many event
      // list items as it needs, whenever it needs them.
      LiveEventActivity_MembersInjector.injectEventListAdapterItemProvider(instance, eventListAdapterItemProvider);
      return instance;
    }
  }

  /**
   * Scoped to this subcomponent instance. The Reboarding presenter is created once per
   * ReboardingComponentImpl.
   */
  private final class ReboardingComponentImpl implements ReboardingComponent {
    private Provider<Reboarding.Presenter> provideReboardingPresenterProvider;

    private ReboardingComponentImpl(ReboardingModule reboardingModule) {
      initialize(reboardingModule);
    }

    private void initialize(final ReboardingModule reboardingModule) {
      // Five parent bindings are captured as providers. None of them are looked up until the
      // presenter is first requested.
      this.provideReboardingPresenterProvider = DoubleCheck.provider(ReboardingModule_ProvideReboardingPresenterFactory.create(reboardingModule, DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getReboardingManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(ReboardingActivity activity) {
      injectReboardingActivity(activity);
    }

    /**
     * Same base-then-subclass order as the other activities. The messages and cast managers come
     * straight from the parent on every injection.
     */
    private ReboardingActivity injectReboardingActivity(ReboardingActivity instance) {
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.getCastManagerProvider(DaggerFreeformApplicationComponent.this).get());
      ReboardingActivity_MembersInjector.injectReboardingPresenter(instance, provideReboardingPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Country selection reuses the parent's authentication, distributor and geo-status bindings.
   */
  private final class CountrySelectionComponentImpl implements CountrySelectionComponent {
    private Provider<CountrySelection.Presenter> provideCountrySelectionPresenterProvider;

    private CountrySelectionComponentImpl(CountrySelectionModule countrySelectionModule) {
      initialize(countrySelectionModule);
    }

    private void initialize(final CountrySelectionModule countrySelectionModule) {
      // The geo-status binding here goes through the same parent accessor that the VOD cast
      // controller uses for its GeoStatusRepository.
      this.provideCountrySelectionPresenterProvider = DoubleCheck.provider(CountrySelectionModule_ProvideCountrySelectionPresenterFactory.create(countrySelectionModule, DaggerFreeformApplicationComponent.provideAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));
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

  /**
   * One cached Onboarding presenter per subcomponent instance.
   */
  private final class OnboardingComponentImpl implements OnboardingComponent {
    private Provider<Onboarding.Presenter> provideOnboardingPresenterProvider;

    private OnboardingComponentImpl(OnboardingModule onboardingModule) {
      initialize(onboardingModule);
    }

    private void initialize(final OnboardingModule onboardingModule) {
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
   * Used for the onboarding dialog fragment. It only needs analytics from the parent.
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

    /**
     * Fragments do not get the base activity members. Only the presenter is injected.
     */
    private OnboardingDialogFragment injectOnboardingDialogFragment(OnboardingDialogFragment instance) {
      OnboardingDialogFragment_MembersInjector.injectPresenter(instance, provideOnboardingDialogPresenterProvider.get());
      return instance;
    }
  }

  private final class ParentalControlComponentImpl implements ParentalControlComponent {
    private Provider<ParentalControl.Presenter> provideParentalControlPresenterProvider;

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
   * The live and VOD cast controllers are built from the same four parent bindings, each through
   * its own module.
   */
  private final class CastControllerLiveComponentImpl implements CastControllerLiveComponent {
    private Provider<CastController.Presenter> provideCastControllerPresenterProvider;

    private CastControllerLiveComponentImpl(
        CastControllerLiveModule castControllerLiveModule) {
      initialize(castControllerLiveModule);
    }

    private void initialize(final CastControllerLiveModule castControllerLiveModule) {
      // This field keeps its cached presenter only while this component instance is alive. A
      // separate CastControllerLiveComponentImpl builds a separate presenter.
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

  /**
   * The field name matches the one in the live component, but here it holds a CastControllerVod
   * presenter.
   */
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
      // The cached presenter is injected before the geo-status repository. Neither one depends on
      // the other being set first.
      CastControllerVodFragment_MembersInjector.injectPresenter(instance, provideCastControllerPresenterProvider.get());
      // Pulled from the parent on every injection. Whether fragments share one instance depends on
      // how the parent scopes that binding.
      CastControllerVodFragment_MembersInjector.injectGeoStatusRepository(instance, (GeoStatusRepository) DaggerFreeformApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }
  }

  /**
   * Backs CastMenuView. It uses the same parent bindings as the cast button and cast controllers.
   */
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

  /**
   * Two independent scoped bindings. Each one is created at most once per subcomponent instance.
   */
  private final class SignInSuccessComponentImpl implements SignInSuccessComponent {
    private Provider<AdapterItem.Factory> provideChannelAdapterItemFactoryProvider;

    private Provider<SignInSuccess.Presenter> provideSignInSuccessPresenterProvider;

    private SignInSuccessComponentImpl(SignInSuccessModule signInSuccessModule) {
      initialize(signInSuccessModule);
    }

    /**
     * Neither factory reads the other's field, so these two assignments may be reordered safely.
     */
    private void initialize(final SignInSuccessModule signInSuccessModule) {
      this.provideSignInSuccessPresenterProvider = DoubleCheck.provider(SignInSuccessModule_ProvideSignInSuccessPresenterFactory.create(signInSuccessModule, DaggerFreeformApplicationComponent.provideAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getNavigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this)));
      // Wrapped in DoubleCheck, so every injection through this subcomponent receives the same
      // AdapterItem.Factory.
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
      // Unlike the live event activity, this activity receives a built factory instance rather
      // than a Provider.
      SignInSuccessActivity_MembersInjector.injectFactory(instance, provideChannelAdapterItemFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Backs CastButtonView. Each CastButtonComponentImpl caches its own CastButton presenter.
   */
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

    /**
     * The view is only given its presenter. The cast manager reaches it through the presenter's
     * parent bindings rather than being injected into the view.
     */
    private CastButtonView injectCastButtonView(CastButtonView instance) {
      CastButtonView_MembersInjector.injectCastButtonPresenter(instance, provideCastButtonPresenterProvider.get());
      return instance;
    }
  }

  private final class WebViewComponentImpl implements WebViewComponent {
    private WebViewComponentImpl(WebViewModule webViewModule) {
    }
  }
}
