/*
 * Declares the public surface of the application-level object graph. It has two methods that
 * inject dependencies into the application and the base activity, a few accessors for shared
 * objects, and a plus method for each screen or feature module that returns that feature's
 * component. Because it extends CastComponent, whatever that interface declares is part of this
 * contract too. Features get their dependencies by calling plus with their module and then using
 * the returned component, so adding a feature means adding one plus overload here for its module
 * type.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.BaseApplication;
import com.evtetec.datg.android.abc.about.AboutComponent;
import com.evtetec.datg.android.abc.about.AboutModule;
import com.evtetec.datg.android.abc.chromecast.CastButtonComponent;
import com.evtetec.datg.android.abc.chromecast.CastButtonModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerLiveModule;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodComponent;
import com.evtetec.datg.android.abc.chromecast.CastControllerVodModule;
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject;
import com.evtetec.datg.android.abc.chromecast.CastMenuComponent;
import com.evtetec.datg.android.abc.chromecast.CastMenuModule;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.common.ui.BaseActivity;
import com.evtetec.datg.android.abc.common.ui.WebViewComponent;
import com.evtetec.datg.android.abc.common.ui.WebViewModule;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlComponent;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlModule;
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
import com.evtetec.datg.android.abc.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerModule;
import com.evtetec.datg.android.abc.main.MainComponent;
import com.evtetec.datg.android.abc.main.MainModule;
import com.evtetec.datg.android.abc.more.ProfilePageComponent;
import com.evtetec.datg.android.abc.more.ProfilePageModule;
import com.evtetec.datg.android.abc.onboarding.OnboardingComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogModule;
import com.evtetec.datg.android.abc.onboarding.OnboardingModule;
import com.evtetec.datg.android.abc.player.VodPlayerComponent;
import com.evtetec.datg.android.abc.player.VodPlayerModule;
import com.evtetec.datg.android.abc.playlists.PlaylistComponent;
import com.evtetec.datg.android.abc.playlists.PlaylistModule;
import com.evtetec.datg.android.abc.reboarding.ReboardingComponent;
import com.evtetec.datg.android.abc.reboarding.ReboardingModule;
import com.evtetec.datg.android.abc.search.SearchComponent;
import com.evtetec.datg.android.abc.search.SearchModule;
import com.evtetec.datg.android.abc.settings.SettingsComponent;
import com.evtetec.datg.android.abc.settings.SettingsModule;
import com.evtetec.datg.android.abc.shows.ShowsComponent;
import com.evtetec.datg.android.abc.shows.ShowsModule;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryComponent;
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryModule;
import com.evtetec.datg.android.abc.signin.MoreProvidersComponent;
import com.evtetec.datg.android.abc.signin.MoreProvidersModule;
import com.evtetec.datg.android.abc.signin.ProviderSelectionComponent;
import com.evtetec.datg.android.abc.signin.ProviderSelectionModule;
import com.evtetec.datg.android.abc.signin.ProviderSignInComponent;
import com.evtetec.datg.android.abc.signin.ProviderSignInModule;
import com.evtetec.datg.android.abc.signin.SignInSuccessComponent;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionComponent;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionModule;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenComponent;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.rocket.DefaultRocketClient;
import com.evtetec.dtci.android.debugsettings.DebugSettingsSubcomponent.DebugSettingsSubcomponentFactory;

/**
 * Method shapes follow Dagger component conventions: a void method taking one object injects into
 * it, a method with no arguments returns an object from the graph, and a method taking a module
 * and returning a component type creates that component.
 */
public interface BaseApplicationComponent extends CastComponent {
    /**
     * Call this before the application reads any injected field, because those fields stay null
     * until injection runs.
     */
    void inject(BaseApplication baseApplication);

    /**
     * Members injection follows the parameter's static type, so a subclass passed here gets only
     * the members declared in BaseActivity and its superclasses, not the ones the subclass adds.
     */
    void inject(BaseActivity baseActivity);

    /**
     * Exposes the DefaultRocketClient held by the graph so code outside injection can reach it;
     * whether repeated calls return one client depends on the scope of the binding.
     */
    DefaultRocketClient rocketClient();

    /**
     * Accessor for the GeoStatusRepository, for code that cannot receive it by injection.
     */
    GeoStatusRepository geoStatusRepository();

    /**
     * Java picks a plus overload only by its module parameter type, so there can be just one plus
     * per module type. The returned component gets this graph's bindings along with those of the
     * module passed in.
     */
    AboutComponent plus(AboutModule aboutModule);

    /**
     * Four cast-related components are created through plus, while the CastListeningSubject below
     * is exposed directly rather than through a subcomponent.
     */
    CastButtonComponent plus(CastButtonModule castButtonModule);

    CastControllerLiveComponent plus(CastControllerLiveModule castControllerLiveModule);

    CastControllerVodComponent plus(CastControllerVodModule castControllerVodModule);

    CastMenuComponent plus(CastMenuModule castMenuModule);

    /**
     * Direct accessor for the CastListeningSubject, for callers that are not injected.
     */
    CastListeningSubject castListeningSubject();

    /**
     * Accessor for the AppLifecycleCallback. The get prefix is part of this contract, unlike the
     * other accessors, so an implementing class must keep this exact name.
     */
    AppLifecycleCallback getAppLifecycleCallback();

    WebViewComponent plus(WebViewModule webViewModule);

    ParentalControlComponent plus (ParentalControlModule parentalControlModule);

    /**
     * The parameter name differs from the module type, but only the type ContentDetailsModule
     * decides which overload runs.
     */
    ContentDetailsComponent plus(ContentDetailsModule showDetailsModule);

    ContentDetailsAboutComponent plus(ContentDetailsAboutModule contentDetailsAboutModule);

    UpSellComponent plus(UpSellModule upSellModule);

    HelpComponent plus(HelpModule helpModule);

    FeedbackComponent plus(FeedbackModule feedbackModule);

    /**
     * The question-and-answer feature has two separate components, one for each module type, so a
     * caller gets the one that matches the module it passes.
     */
    QuestionAnswerComponent plus(QuestionAnswerModule questionAnswerModule);

    QuestionAnswerFragmentComponent plus(QuestionAnswerFragmentModule questionAnswerFragmentModule);

    HomeComponent plus(HomeModule homeModule);

    LiveCastingComponent plus(LiveCastingModule liveCastingModule);

    LiveComponent plus(LiveModule liveModule);

    LivePlayerComponent plus(LivePlayerModule livePlayerModule);

    LiveEventComponent plus(LiveEventModule liveEventModule);

    LiveEventPlayerComponent plus(LiveEventPlayerModule liveEventPlayerComponent);

    MainComponent plus(MainModule mainModule);

    ProfilePageComponent plus(ProfilePageModule profilePageModule);

    OnboardingComponent plus(OnboardingModule onboardingModule);

    OnboardingDialogComponent plus(OnboardingDialogModule onboardingDialogModule);

    VodPlayerComponent plus(VodPlayerModule vodPlayerModule);

    PlaylistComponent plus(PlaylistModule playlistModule);

    ReboardingComponent plus(ReboardingModule reboardingModule);

    SearchComponent plus(SearchModule searchModule);

    SettingsComponent plus(SettingsModule settingsModule);

    ShowsComponent plus(ShowsModule showsModule);

    ShowsCategoryComponent plus(ShowsCategoryModule showsCategoryModule);

    /**
     * The five sign-in components (more providers, provider selection, provider sign-in, sign-in
     * success and country selection) each come from their own plus overload.
     */
    MoreProvidersComponent plus(MoreProvidersModule moreProvidersModule);

    ProviderSelectionComponent plus(ProviderSelectionModule providerSelectionModule);

    ProviderSignInComponent plus(ProviderSignInModule providerSignInModule);

    SignInSuccessComponent plus(SignInSuccessModule signInSuccessModule);

    CountrySelectionComponent plus(CountrySelectionModule countrySelectionModule);

    /**
     * The splash-screen component from the startup package, which, like every plus here, can be
     * created only after this component exists.
     */
    AbcSplashScreenComponent plus(AbcSplashScreenModule abcSplashScreenModule);

    /**
     * Unlike the plus methods, this one takes no module and returns a factory type, so callers get
     * that factory here and build the debug-settings component from it afterwards.
     */
    DebugSettingsSubcomponentFactory debugSettingsFragmentComponent();
}
