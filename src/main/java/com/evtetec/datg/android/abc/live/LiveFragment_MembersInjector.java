/*
 * Fills the eight injectable fields of a LiveFragment from providers captured at construction.
 * injectMembers asks each provider for a value and passes it to a static setter that writes the
 * field directly, which requires those fields to be reachable from this package. The setters are
 * public and static, so one field can be set on its own without an injector instance. Order is
 * fixed, presenter first through appName last, and values go in unchecked, null included.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannels;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  /**
   * Kept as a provider so the value is fetched on each injectMembers call, not once when the
   * injector is built.
   */
  private final Provider<Live.Presenter> presenterProvider;

  private final Provider<FeaturedChannels.Presenter> featuredChannelsPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Its type must match LiveFragment.liveScheduleExpandAdapterFactory, because
   * injectLiveScheduleExpandAdapterFactory assigns the value straight into that field.
   */
  private final Provider<LiveScheduleExpandAdapter.Factory> liveScheduleExpandAdapterFactoryProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<AffiliatesManager> affiliatesManagerProvider;

  private final Provider<HardwareLocationManager> hardwareLocationManagerProvider;

  private final Provider<String> appNameProvider;

  public LiveFragment_MembersInjector(Provider<Live.Presenter> presenterProvider,
      Provider<FeaturedChannels.Presenter> featuredChannelsPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LiveScheduleExpandAdapter.Factory> liveScheduleExpandAdapterFactoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<String> appNameProvider) {
    // The constructor only stores the providers; a null one is not caught until injectMembers
    // calls get() on it and throws.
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
  public void injectMembers(LiveFragment instance) {
    // Each value is fetched immediately before its own assignment, so a provider that throws
    // partway leaves the earlier fields set and the later ones untouched.
    injectPresenter(instance, presenterProvider.get());
    injectFeaturedChannelsPresenter(instance, featuredChannelsPresenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectLiveScheduleExpandAdapterFactory(instance, liveScheduleExpandAdapterFactoryProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectAffiliatesManager(instance, affiliatesManagerProvider.get());
    injectHardwareLocationManager(instance, hardwareLocationManagerProvider.get());
    // The String for appName is chosen by the "appName" qualifier declared on injectAppName.
    injectAppName(instance, appNameProvider.get());
  }

  /**
   * Mirrors the constructor argument for argument; because every provider type differs, passing
   * two in the wrong positions is a compile error.
   */
  public static MembersInjector<LiveFragment> create(Provider<Live.Presenter> presenterProvider,
      Provider<FeaturedChannels.Presenter> featuredChannelsPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LiveScheduleExpandAdapter.Factory> liveScheduleExpandAdapterFactoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<String> appNameProvider) {
    return new LiveFragment_MembersInjector(presenterProvider, featuredChannelsPresenterProvider, navigatorProvider, liveScheduleExpandAdapterFactoryProvider, earlyAuthCheckProvider, affiliatesManagerProvider, hardwareLocationManagerProvider, appNameProvider);
  }

  /**
   * The signature string records which field this setter fills; repeat calls simply overwrite the
   * earlier presenter.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.presenter")
  public static void injectPresenter(LiveFragment instance, Live.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.featuredChannelsPresenter")
  public static void injectFeaturedChannelsPresenter(LiveFragment instance,
      FeaturedChannels.Presenter featuredChannelsPresenter) {
    instance.featuredChannelsPresenter = featuredChannelsPresenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.navigator")
  public static void injectNavigator(LiveFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.liveScheduleExpandAdapterFactory")
  public static void injectLiveScheduleExpandAdapterFactory(LiveFragment instance,
      LiveScheduleExpandAdapter.Factory liveScheduleExpandAdapterFactory) {
    instance.liveScheduleExpandAdapterFactory = liveScheduleExpandAdapterFactory;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.earlyAuthCheck")
  public static void injectEarlyAuthCheck(LiveFragment instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.affiliatesManager")
  public static void injectAffiliatesManager(LiveFragment instance,
      AffiliatesManager affiliatesManager) {
    instance.affiliatesManager = affiliatesManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.hardwareLocationManager")
  public static void injectHardwareLocationManager(LiveFragment instance,
      HardwareLocationManager hardwareLocationManager) {
    instance.hardwareLocationManager = hardwareLocationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveFragment.appName")
  @Named("appName")
  public static void injectAppName(LiveFragment instance, String appName) {
    instance.appName = appName;
  }
}
