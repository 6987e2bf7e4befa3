/*
 * Produces the OneIdSessionDelegate by handing ten dependencies to
 * OneIdModule.provideDIDSessionDelegate: an Android Context, content and profile managers, push
 * settings, the login status and user config repositories, a token refresher, geo status, debug
 * settings and the analytics tracker. Each get() resolves all of them eagerly except the tracker.
 * The tracker is wrapped in a Lazy, so it is created only when the delegate first asks for it. The
 * static create and provideDIDSessionDelegate methods give the injector the same path without an
 * instance, and a null delegate is rejected.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher;
import com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.dtci.android.debugsettings.DebugSettings;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneIdModule_ProvideDIDSessionDelegateFactory implements Factory<OneIdSessionDelegate> {
  private final OneIdModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  /**
   * Kept as a Provider rather than resolved in get(), because it is passed on as a Lazy and the
   * tracker is built only on the delegate's first access.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<BrazePushSettings> brazePushSettingsProvider;

  /**
   * Named loginRepository here but typed as OneIdLoginStatusRepository, the same type that
   * OneIdModule_ProvideOneIdLoginRepositoryFactory produces.
   */
  private final Provider<OneIdLoginStatusRepository> loginRepositoryProvider;

  private final Provider<UserConfigRepository> userRepositoryProvider;

  private final Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  public OneIdModule_ProvideDIDSessionDelegateFactory(OneIdModule module,
      Provider<Context> contextProvider, Provider<Content.Manager> contentManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<BrazePushSettings> brazePushSettingsProvider,
      Provider<OneIdLoginStatusRepository> loginRepositoryProvider,
      Provider<UserConfigRepository> userRepositoryProvider,
      Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<DebugSettings> debugSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.brazePushSettingsProvider = brazePushSettingsProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.oneIdAccessTokenRefresherProvider = oneIdAccessTokenRefresherProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public OneIdSessionDelegate get() {
    // DoubleCheck.lazy wraps the tracker provider, so the first Lazy.get() resolves it and later
    // calls return the same object. Every other provider is called right away, in parameter order.
    // Each get() yields a new delegate with its own new Lazy.
    return provideDIDSessionDelegate(module, contextProvider.get(), contentManagerProvider.get(), DoubleCheck.lazy(analyticsTrackerProvider), profileManagerProvider.get(), brazePushSettingsProvider.get(), loginRepositoryProvider.get(), userRepositoryProvider.get(), oneIdAccessTokenRefresherProvider.get(), geoStatusRepositoryProvider.get(), debugSettingsProvider.get());
  }

  /**
   * Returns a new factory over the given providers, in constructor order.
   */
  public static OneIdModule_ProvideDIDSessionDelegateFactory create(OneIdModule module,
      Provider<Context> contextProvider, Provider<Content.Manager> contentManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<BrazePushSettings> brazePushSettingsProvider,
      Provider<OneIdLoginStatusRepository> loginRepositoryProvider,
      Provider<UserConfigRepository> userRepositoryProvider,
      Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<DebugSettings> debugSettingsProvider) {
    return new OneIdModule_ProvideDIDSessionDelegateFactory(module, contextProvider, contentManagerProvider, analyticsTrackerProvider, profileManagerProvider, brazePushSettingsProvider, loginRepositoryProvider, userRepositoryProvider, oneIdAccessTokenRefresherProvider, geoStatusRepositoryProvider, debugSettingsProvider);
  }

  /**
   * Takes the tracker already wrapped as a Lazy, so callers of this static method control when, or
   * whether, it is resolved. The other values are passed straight to the module.
   */
  public static OneIdSessionDelegate provideDIDSessionDelegate(OneIdModule instance, Context context,
      Content.Manager contentManager, Lazy<AnalyticsTracker> analyticsTracker,
      Profile.Manager profileManager, BrazePushSettings brazePushSettings,
      OneIdLoginStatusRepository loginRepository, UserConfigRepository userRepository,
      OneIdAccessTokenRefresher oneIdAccessTokenRefresher,
      GeoStatusRepository geoStatusRepository, DebugSettings debugSettings) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDIDSessionDelegate(context, contentManager, analyticsTracker, profileManager, brazePushSettings, loginRepository, userRepository, oneIdAccessTokenRefresher, geoStatusRepository, debugSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
