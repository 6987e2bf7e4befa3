package com.evtetec.datg.android.abc.common.di;
import com.evtetec.datg.android.abc.about.About;
import com.evtetec.datg.android.abc.about.AboutComponent;
import com.evtetec.datg.android.abc.about.AboutFragment;
import com.evtetec.datg.android.abc.about.AboutFragment_MembersInjector;
import com.evtetec.datg.android.abc.about.AboutModule;
import com.evtetec.datg.android.abc.about.AboutModule_ProvideAboutPresenterFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.pushnotifications.PushNotificationProviderSettings;
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.abc.details.upsell.UpSellComponent;
import com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment;
import com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment_MembersInjector;
import com.evtetec.datg.android.abc.details.upsell.UpSellModule;
import com.evtetec.datg.android.abc.details.upsell.UpSellModule_ProvideUpSellPresenterFactory;
import com.evtetec.datg.android.abc.details.upsell.UpSellPresenter;
import com.evtetec.datg.android.abc.help.Help;
import com.evtetec.datg.android.abc.help.HelpComponent;
import com.evtetec.datg.android.abc.help.HelpFragment;
import com.evtetec.datg.android.abc.help.HelpFragment_MembersInjector;
import com.evtetec.datg.android.abc.help.HelpModule;
import com.evtetec.datg.android.abc.help.HelpModule_ProvideHelpPresenterFactory;
import com.evtetec.datg.android.abc.help.feedback.Feedback;
import com.evtetec.datg.android.abc.help.feedback.FeedbackActivity;
import com.evtetec.datg.android.abc.help.feedback.FeedbackActivity_MembersInjector;
import com.evtetec.datg.android.abc.help.feedback.FeedbackComponent;
import com.evtetec.datg.android.abc.help.feedback.FeedbackModule;
import com.evtetec.datg.android.abc.help.feedback.FeedbackModule_ProvideFeedbackPresenterFactory;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswer;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity_MembersInjector;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerComponent;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragment;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragmentComponent;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragmentModule;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragmentModule_ProvideQuestionAnswerPresenterFactory;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragment_MembersInjector;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerModule;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerModule_ProvideQuestionAnswerPresenterFactory;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.abc.settings.Settings;
import com.evtetec.datg.android.abc.settings.SettingsComponent;
import com.evtetec.datg.android.abc.settings.SettingsFragment;
import com.evtetec.datg.android.abc.settings.SettingsFragment_MembersInjector;
import com.evtetec.datg.android.abc.settings.SettingsModule;
import com.evtetec.datg.android.abc.settings.SettingsModule_ProvidePushNotificationProviderSettingsFactory;
import com.evtetec.datg.android.abc.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.evtetec.datg.android.abc.shows.Shows;
import com.evtetec.datg.android.abc.shows.ShowsComponent;
import com.evtetec.datg.android.abc.shows.ShowsFragment;
import com.evtetec.datg.android.abc.shows.ShowsFragment_MembersInjector;
import com.evtetec.datg.android.abc.shows.ShowsModule;
import com.evtetec.datg.android.abc.shows.ShowsModule_ProvideShowPresenterFactory;
import com.evtetec.datg.android.abc.signin.MoreProviders;
import com.evtetec.datg.android.abc.signin.MoreProvidersActivity;
import com.evtetec.datg.android.abc.signin.MoreProvidersComponent;
import com.evtetec.datg.android.abc.signin.MoreProvidersModule;
import com.evtetec.datg.android.abc.signin.MoreProvidersModule_ProvideMoreProvidersPresenterFactory;
import com.evtetec.datg.android.abc.signin.ProviderSelection;
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity;
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.ProviderSelectionComponent;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule_ProvideProviderSelectionPresenterFactory;
import com.evtetec.datg.android.abc.signin.ProviderSignIn;
import com.evtetec.datg.android.abc.signin.ProviderSignInActivity;
import com.evtetec.datg.android.abc.signin.ProviderSignInActivity_MembersInjector;
import com.evtetec.datg.android.abc.signin.ProviderSignInComponent;
import com.evtetec.datg.android.abc.signin.ProviderSignInModule;
import com.evtetec.datg.android.abc.signin.ProviderSignInModule_ProvideProviderSignInPresenterFactory;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Application-level component. Each nested ...ComponentImpl is an inner, non-static class, so it
 * reaches the parent's shared providers through DaggerFreeformApplicationComponent.this. It adds
 * only its own screen's presenter on top of them.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {

  /**
   * Used for About fragment
   */
  private final class AboutComponentImpl implements AboutComponent {
    /**
     * Memoized by DoubleCheck, so there is one About presenter per AboutComponentImpl instance. A
     * new component instance yields a new presenter.
     */
    private Provider<About.Presenter> provideAboutPresenterProvider;

    private AboutComponentImpl(AboutModule aboutModule) {
      initialize(aboutModule);
    }

    /**
     * DoubleCheck defers the factory call until the first get(). Building this component therefore
     * creates no presenter, and the parent providers passed in are not read yet.
     */
    private void initialize(final AboutModule aboutModule) {
      this.provideAboutPresenterProvider = DoubleCheck.provider(AboutModule_ProvideAboutPresenterFactory.create(aboutModule, getContentManagerProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getContextProvider(DaggerFreeformApplicationComponent.this), getVersionNameProvider(DaggerFreeformApplicationComponent.this), getAppNameProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this), getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), getMarketingPrivacyProvider(DaggerFreeformApplicationComponent.this)));
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      // The first inject on this component creates the presenter. Later injects through the same
      // component, such as a recreated fragment, receive that same instance.
      AboutFragment_MembersInjector.injectPresenter(instance, provideAboutPresenterProvider.get());
      // get() returns an untyped value that is cast here. A binding of another type fails at this
      // line with ClassCastException, not when the component is built.
      AboutFragment_MembersInjector.injectAppConfigRepository(instance, (AppConfigRepository) getAppConfigRepositoryProvider(DaggerFreeformApplicationComponent.this).get());
      AboutFragment_MembersInjector.injectGeoRepository(instance, (GeoStatusRepository) getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }

    /**
     * Fields are set in place on the given fragment. The instance returned by the helper is not
     * needed.
     */
    @Override
    public void inject(AboutFragment fragment) {
      injectAboutFragment(fragment);
    }
  }

  /**
   * Used for Help fragment
   */
  private final class HelpComponentImpl implements HelpComponent {
    /**
     * Memoized per HelpComponentImpl instance, like the About presenter.
     */
    private Provider<Help.Presenter> provideHelpPresenterProvider;

    private HelpComponentImpl(HelpModule helpModule) {
      initialize(helpModule);
    }

    private void initialize(final HelpModule helpModule) {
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
    /**
     * One Feedback presenter per FeedbackComponentImpl instance, created on the first inject.
     */
    private Provider<Feedback.Presenter> provideFeedbackPresenterProvider;

    private FeedbackComponentImpl(FeedbackModule feedbackModule) {
      initialize(feedbackModule);
    }

    private void initialize(final FeedbackModule feedbackModule) {
      this.provideFeedbackPresenterProvider = DoubleCheck.provider(FeedbackModule_ProvideFeedbackPresenterFactory.create(feedbackModule, getContentManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      // BaseActivity members are injected before the subclass presenter, following the class
      // hierarchy. Every activity component here keeps this order.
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
    /**
     * This provider and the one in QuestionAnswerFragmentComponentImpl come from different modules
     * and have separate DoubleCheck wrappers. The activity and the fragment therefore each get
     * their own QuestionAnswer.Presenter instance, never a shared one.
     */
    private Provider<QuestionAnswer.Presenter> provideQuestionAnswerPresenterProvider;

    private QuestionAnswerComponentImpl(QuestionAnswerModule questionAnswerModule) {
      initialize(questionAnswerModule);
    }

    private void initialize(final QuestionAnswerModule questionAnswerModule) {
      // The only parent dependency is the analytics tracker.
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
    /**
     * Separate from the activity's presenter provider, so this fragment's presenter is a distinct
     * instance, as noted for QuestionAnswerComponentImpl.
     */
    private Provider<QuestionAnswer.Presenter> provideQuestionAnswerPresenterProvider;

    private QuestionAnswerFragmentComponentImpl(QuestionAnswerFragmentModule questionAnswerFragmentModule) {
      initialize(questionAnswerFragmentModule);
    }

    private void initialize(final QuestionAnswerFragmentModule questionAnswerFragmentModule) {
      // Same single dependency as the activity variant, but built through
      // QuestionAnswerFragmentModule.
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
   * Used for MoreProviders activity
   */
  private final class MoreProvidersComponentImpl implements MoreProvidersComponent {
    /**
     * Memoized per component instance once initialize has run.
     */
    private Provider<MoreProviders.Presenter> provideMoreProvidersPresenterProvider;

    /**
     * Presenter creation is deferred by DoubleCheck until the first get(), so none of these parent
     * providers is read here.
     */
    private void initialize(final MoreProvidersModule moreProvidersModule) {
      this.provideMoreProvidersPresenterProvider = DoubleCheck.provider(MoreProvidersModule_ProvideMoreProvidersPresenterFactory.create(moreProvidersModule, getProviderRepositoryProvider(DaggerFreeformApplicationComponent.this), getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(MoreProvidersActivity activity) {
      injectMoreProvidersActivity(activity);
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
    /**
     * Memoized, so every consumer inside this component shares one requester.
     */
    private Provider<GlobalDistributorsRequester> provideGlobalDistributorsRequesterProvider;

    private Provider<ProviderSelection.Presenter> provideProviderSelectionPresenterProvider;

    private ProviderSelectionComponentImpl(ProviderSelectionModule providerSelectionModule) {
      initialize(providerSelectionModule);
    }

    /**
     * Order matters. The presenter factory captures the current value of
     * provideGlobalDistributorsRequesterProvider, so that field must be assigned first. Swapping
     * the two lines would pass null into the presenter factory.
     */
    private void initialize(final ProviderSelectionModule providerSelectionModule) {
      this.provideGlobalDistributorsRequesterProvider = DoubleCheck.provider(ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory.create(providerSelectionModule, getStartupServiceProvider(DaggerFreeformApplicationComponent.this), getDistributorRepositoryProvider(DaggerFreeformApplicationComponent.this), getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent.this)));
      // Depends on the requester assigned above. The presenter and any later user of
      // provideGlobalDistributorsRequesterProvider share the same requester instance.
      this.provideProviderSelectionPresenterProvider = DoubleCheck.provider(ProviderSelectionModule_ProvideProviderSelectionPresenterFactory.create(providerSelectionModule, getProviderRepositoryProvider(DaggerFreeformApplicationComponent.this), getAppConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getAuthenticationManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getDeepLinkManagerProvider(DaggerFreeformApplicationComponent.this), provideGlobalDistributorsRequesterProvider));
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
     * No provider fields here; only the module is kept, and the presenter is built on demand.
     */
    private final UpSellModule upSellModule;

    private UpSellComponentImpl(UpSellModule upSellModule) {
      this.upSellModule = upSellModule;
    }

    /**
     * Not wrapped in DoubleCheck. Each call builds a new UpSellPresenter, with its dependencies
     * fetched from the parent providers at call time. Two dialogs injected through one component
     * get two presenters.
     */
    private UpSellPresenter getUpSellPresenter() {
      return UpSellModule_ProvideUpSellPresenterFactory.provideUpSellPresenter(upSellModule, (OneIdSessionDelegate) getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent.this).get(), (Profile.Manager) getProfileManagerProvider(DaggerFreeformApplicationComponent.this).get(), (AnalyticsTracker) getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this).get(), (Navigator) getNavigatorProvider(DaggerFreeformApplicationComponent.this).get());
    }

    private UpSellDialogFragment injectUpSellDialogFragment(UpSellDialogFragment instance) {
      // A fresh presenter is created for every injected dialog.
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
    /**
     * Not memoized. Each get() on this provider asks the module factory again.
     */
    private Provider<PushNotificationProviderSettings> providePushNotificationProviderSettingsProvider;

    private Provider<Settings.Presenter> provideSettingsPresenterProvider;

    private SettingsComponentImpl(SettingsModule settingsModule) {
      initialize(settingsModule);
    }

    /**
     * The push settings provider must be assigned before the presenter factory is created, because
     * that factory captures the field's current value. In the other order it would receive null.
     */
    private void initialize(final SettingsModule settingsModule) {
      // Braze push settings come from the parent component.
      this.providePushNotificationProviderSettingsProvider = SettingsModule_ProvidePushNotificationProviderSettingsFactory.create(settingsModule, getBrazePushSettingsProvider(DaggerFreeformApplicationComponent.this));
      // Memoized. The push settings are requested only when this presenter is first built, so one
      // presenter holds the settings it got at that moment.
      this.provideSettingsPresenterProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsPresenterFactory.create(settingsModule, getContextProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getSearchContentProvider(DaggerFreeformApplicationComponent.this), getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), getProfileManagerProvider(DaggerFreeformApplicationComponent.this), providePushNotificationProviderSettingsProvider, getContentManagerProvider(DaggerFreeformApplicationComponent.this)));
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // The first inject creates the Settings presenter. Later injects through the same component
      // reuse it.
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
    /**
     * Memoized per ShowsComponentImpl instance.
     */
    private Provider<Shows.Presenter> provideShowPresenterProvider;

    private ShowsComponentImpl(ShowsModule showsModule) {
      initialize(showsModule);
    }

    private void initialize(final ShowsModule showsModule) {
      // Receives both the analytics tracker and the Omniture tracker from the parent.
      this.provideShowPresenterProvider = DoubleCheck.provider(ShowsModule_ProvideShowPresenterFactory.create(showsModule, getContentManagerProvider(DaggerFreeformApplicationComponent.this), getNavigatorProvider(DaggerFreeformApplicationComponent.this), getMessagesManagerProvider(DaggerFreeformApplicationComponent.this), getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent.this), getOmnitureTrackerProvider(DaggerFreeformApplicationComponent.this)));
    }

    /**
     * Sets only the presenter. Shows presenter creation is deferred until this first get().
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectPresenter(instance, provideShowPresenterProvider.get());
      return instance;
    }
  }
}
