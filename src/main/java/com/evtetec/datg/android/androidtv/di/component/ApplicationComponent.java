/*
 * Declares the entry points of the application's dependency graph, and defines no bindings itself.
 * It offers three kinds of method: members-injection methods that fill in an existing object's
 * injected fields, two provision methods that hand out single bindings, and plus methods that open
 * child graphs for individual screens and features. Code holding an implementation calls inject on
 * objects it did not build through the graph, such as activities, fragments and presenters. It
 * calls plus with a module to get a subcomponent that sees this graph's bindings plus the module's
 * own. The bindings come from the modules of whichever annotated component implements this
 * contract.
 */
package com.evtetec.datg.android.androidtv.di.component;

import com.evtetec.datg.android.androidtv.AndroidTvApplication;
import com.evtetec.datg.android.androidtv.MainActivity;
import com.evtetec.datg.android.androidtv.account.AccountComponent;
import com.evtetec.datg.android.androidtv.account.AccountModule;
import com.evtetec.datg.android.androidtv.account.AccountProductComponent;
import com.evtetec.datg.android.androidtv.account.AccountProductModule;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsComponent;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsModule;
import com.evtetec.datg.android.androidtv.account.information.about.AboutComponent;
import com.evtetec.datg.android.androidtv.account.information.about.AboutModule;
import com.evtetec.datg.android.androidtv.account.information.help.HelpComponent;
import com.evtetec.datg.android.androidtv.account.information.help.HelpModule;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountComponent;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule;
import com.evtetec.datg.android.androidtv.account.settings.SettingsComponent;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderComponent;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule;
import com.evtetec.datg.android.androidtv.ads.view.AdsController;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData;
import com.evtetec.datg.android.androidtv.common.BaseActivity;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.content.ContentPresenter;
import com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter;
import com.evtetec.datg.android.androidtv.content.event.EventTilePresenter;
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter;
import com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter;
import com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter;
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter;
import com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter;
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule;
import com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter;
import com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter;
import com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsComponent;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentComponent;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentModule;
import com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory;
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter;
import com.evtetec.datg.android.androidtv.home.HomeComponent;
import com.evtetec.datg.android.androidtv.home.HomeModule;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter;
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity;
import com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment;
import com.evtetec.datg.android.androidtv.live.view.LiveViewController;
import com.evtetec.datg.android.androidtv.main.controller.MainActivityController;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.notification.NotificationPresenter;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule;
import com.evtetec.datg.android.androidtv.parentalcontrol.ParentalControlActivity;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingComponent;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingModule;
import com.evtetec.datg.android.androidtv.search.SearchComponentAbc;
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc;
import com.evtetec.datg.android.androidtv.showdetails.view.AboutShowFragment;
import com.evtetec.datg.android.androidtv.shows.ShowsChannelsViewController;
import com.evtetec.datg.android.androidtv.shows.ShowsGridFragment;
import com.evtetec.datg.android.androidtv.shows.ShowsGridViewController;
import com.evtetec.datg.android.androidtv.startup.SplashScreenComponent;
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessComponent;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessModule;
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController;
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController;
import com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity;

import com.evtetec.dtci.android.debugsettings.DebugSettingsSubcomponent;

public interface ApplicationComponent {

    void inject(AndroidTvApplication androidTvApplication);
    void inject(MainActivity mainActivity);
    void inject(AdsController adsController);
    /**
     * Injection follows the parameter's declared type. Passing a subclass of BaseActivity here
     * fills only the members that BaseActivity and its supertypes declare, so members added by a
     * subclass need an overload of their own.
     */
    void inject(BaseActivity baseActivity);
    void inject(ContentPresenter contentPresenter);
    void inject(ModuleErrorPresenter moduleErrorPresenter);
    void inject(EventTilePresenter eventTilePresenter);
    void inject(FreeTextPresenter freeTextPresenter);
    void inject(HeroRowPresenter heroRowPresenter);
    void inject(VideoTilePresenter videoTilePresenter);
    void inject(TileGroupPresenter tileGroupPresenter);
    void inject(KeyInformationPresenter keyInformationPresenter);
    void inject(LinkTilePresenter linkTilePresenter);
    /**
     * The declared-type rule applies here as well: a subclass of MarketingModuleBasePresenter gets
     * only the members declared on this base type and above.
     */
    void inject(MarketingModuleBasePresenter marketingModuleBasePresenter);
    void inject(OnNowPresenter onNowPresenter);
    void inject(ShowTilePresenter showTilePresenter);
    void inject(EndCardPresenter endCardPresenter);
    void inject(LivePlayerPresenter livePlayerPresenter);
    /**
     * The same declared-type rule covers BaseLiveActivity and the BaseVideoPlayerActivity overload
     * further down. Fields declared only in their subclasses stay unset by these calls.
     */
    void inject(BaseLiveActivity baseLiveActivity);
    void inject(LiveControlsFragment liveControlsFragment);
    void inject(LiveViewController liveViewController);
    void inject(MainActivityController mainActivityController);
    void inject(Navigator navigator);
    void inject(NotificationPresenter notificationPresenter);
    void inject(ParentalControlActivity parentalControlActivity);
    void inject(AboutShowFragment aboutShowFragment);
    void inject(ShowsChannelsViewController showsChannelsViewController);
    void inject(ShowsGridFragment showsGridFragment);
    void inject(ShowsGridViewController showsGridViewController);
    void inject(VideoPlayerViewController videoPlayerViewController);
    void inject(PlayerControlsController playerControlsController);
    void inject(BaseVideoPlayerActivity baseVideoPlayerActivity);
    void inject(OmnitureEnvironmentData omnitureEnvironmentData);
    /**
     * DeeplinkHandler_Factory already sets the authentication manager on handlers the graph
     * constructs. This overload serves handlers created by other means, and calling it on a
     * graph-built handler sets that member a second time.
     */
    void inject(DeeplinkHandler deeplinkHandler);
    void inject(AmazonCapabilityReceiver amazonCapabilityReceiver);

    /**
     * Provision methods return the bound object directly to code outside the graph. Whether
     * repeated calls return the same instance depends on the scope of the binding behind each one.
     */
    DaggerWorkerFactory getWorkerFactory();
    AppBuildConfig getAppBuildConfig();

    /**
     * Each plus call takes a module instance and returns a new child component. That child can use
     * every binding reachable here plus those its module provides. Two calls give two separate
     * subcomponents, so bindings scoped inside them are not shared between the two.
     */
    AccountComponent plus(AccountModule module);
    AccountProductComponent plus(AccountProductModule module);
    DetailSettingsComponent plus(DetailSettingsModule module);
    AboutComponent plus(AboutModule module);
    HelpComponent plus(HelpModule module);
    OneIdAccountComponent plus(OneIdAccountModule module);
    SettingsComponent plus(SettingsModule module);
    TvProviderComponent plus(TvProviderModule module);
    ContentComponent plus(ContentModule module);
    ContentPancakePlayerComponent plus(ContentPancakePlayerModule module);
    ContentDetailsComponent plus(ContentDetailsModule module);
    ContentDetailsContentComponent plus(ContentDetailsContentModule module);
    HomeComponent plus(HomeModule module);
    LiveEventComponent plus(LiveEventModule module);
    OneIdLicensePlateComponent plus(OneIdLicensePlateModule module);
    OneIdUpsellComponent plus(OneIdUpsellModule module);
    ReboardingComponent plus(ReboardingModule module);
    /**
     * Works like the other plus methods. The different parameter name has no effect on how the
     * child graph is built.
     */
    SearchComponentAbc plus(SearchModuleAbc moduleAbc);
    SplashScreenComponent plus(SplashScreenModule splashScreenModule);
    SignInSuccessComponent plus(SignInSuccessModule signInSuccessModule);
    /**
     * Unlike the plus methods, this returns a subcomponent factory rather than a subcomponent. The
     * caller supplies that child's inputs later through the factory.
     */
    DebugSettingsSubcomponent.Factory debugSettingsFragmentComponent();
}
