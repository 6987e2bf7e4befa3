/*
 * Fills the injectable fields of a LiveFragmentLegacy from eight providers held since
 * construction. injectMembers pulls one value from each provider and hands it to a static setter
 * that assigns the matching field directly, so those fields must be reachable from this package.
 * The setters are public and static, so a caller can set a single field without building an
 * injector. Assignments run in a fixed order, presenter first and appName last, and nothing here
 * checks the values for null.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannels;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class LiveFragmentLegacy_MembersInjector implements MembersInjector<LiveFragmentLegacy> {
  /**
   * Each provider is stored rather than resolved at construction, so get() is called again every
   * time injectMembers runs.
   */
  private final Provider<Live.Presenter> presenterProvider;

  private final Provider<FeaturedChannels.Presenter> featuredChannelsPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LiveScheduleExpandAdapterLegacy.Factory> liveScheduleExpandAdapterFactoryProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<AffiliatesManager> affiliatesManagerProvider;

  private final Provider<HardwareLocationManager> hardwareLocationManagerProvider;

  private final Provider<String> appNameProvider;

  public LiveFragmentLegacy_MembersInjector(
      Provider<Live.Presenter> presenterProvider,
      Provider<FeaturedChannels.Presenter> featuredChannelsPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LiveScheduleExpandAdapterLegacy.Factory> liveScheduleExpandAdapterFactoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<String> appNameProvider) {
    // Stores the providers as given with no null check, so a null provider only fails later, with
    // a NullPointerException, when injectMembers calls get() on it.
    this.presenterProvider = presenterProvider;
    this.featuredChannelsPresenterProvider = featuredChannelsPresenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.liveScheduleExpandAdapterFactoryProvider = liveScheduleExpandAdapterFactoryProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.affiliatesManagerProvider = affiliatesManagerProvider;
    this.hardwareLocationManagerProvider = hardwareLocationManagerProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public void injectMembers(LiveFragmentLegacy instance) {
    // Each get() is resolved right before its own field is set; if one throws, the fields already
    // written stay set and the later ones are left untouched.
    injectPresenter(instance, presenterProvider.get());
    injectFeaturedChannelsPresenter(instance, featuredChannelsPresenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectLiveScheduleExpandAdapterFactory(instance, liveScheduleExpandAdapterFactoryProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectAffiliatesManager(instance, affiliatesManagerProvider.get());
    injectHardwareLocationManager(instance, hardwareLocationManagerProvider.get());
    // The String here comes from the binding chosen by the "appName" qualifier declared on
    // injectAppName.
    injectAppName(instance, appNameProvider.get());
  }

  /**
   * Static equivalent of the constructor; arguments must follow the same order, but every provider
   * has a distinct type, so swapping two of them fails to compile instead of wiring the wrong
   * dependency.
   */
  public static MembersInjector<LiveFragmentLegacy> create(
      Provider<Live.Presenter> presenterProvider,
      Provider<FeaturedChannels.Presenter> featuredChannelsPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LiveScheduleExpandAdapterLegacy.Factory> liveScheduleExpandAdapterFactoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<String> appNameProvider) {
    return new LiveFragmentLegacy_MembersInjector(presenterProvider, featuredChannelsPresenterProvider, navigatorProvider, liveScheduleExpandAdapterFactoryProvider, earlyAuthCheckProvider, affiliatesManagerProvider, hardwareLocationManagerProvider, appNameProvider);
  }

  /**
   * The signature string names the target field, LiveFragmentLegacy.presenter; the setter itself
   * just overwrites that field with whatever is passed, null included.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.presenter")
  public static void injectPresenter(LiveFragmentLegacy instance, Live.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.featuredChannelsPresenter")
  public static void injectFeaturedChannelsPresenter(LiveFragmentLegacy instance,
      FeaturedChannels.Presenter featuredChannelsPresenter) {
    instance.featuredChannelsPresenter = featuredChannelsPresenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.navigator")
  public static void injectNavigator(LiveFragmentLegacy instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.liveScheduleExpandAdapterFactory")
  public static void injectLiveScheduleExpandAdapterFactory(LiveFragmentLegacy instance,
      LiveScheduleExpandAdapterLegacy.Factory liveScheduleExpandAdapterFactory) {
    instance.liveScheduleExpandAdapterFactory = liveScheduleExpandAdapterFactory;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.earlyAuthCheck")
  public static void injectEarlyAuthCheck(LiveFragmentLegacy instance,
      EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.affiliatesManager")
  public static void injectAffiliatesManager(LiveFragmentLegacy instance,
      AffiliatesManager affiliatesManager) {
    instance.affiliatesManager = affiliatesManager;
  }

  /**
   * Like the other setters this is a plain field write, so calling it twice replaces the earlier
   * HardwareLocationManager.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.hardwareLocationManager")
  public static void injectHardwareLocationManager(LiveFragmentLegacy instance,
      HardwareLocationManager hardwareLocationManager) {
    instance.hardwareLocationManager = hardwareLocationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragmentLegacy.appName")
  @Named("appName")
  public static void injectAppName(LiveFragmentLegacy instance, String appName) {
    instance.appName = appName;
  }
}
