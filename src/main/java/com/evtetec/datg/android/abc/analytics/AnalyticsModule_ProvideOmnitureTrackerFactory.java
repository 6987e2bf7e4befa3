/*
 * Creates an OmnitureTracker from a Context, a VideoProgressManager, a UserConfigRepository, a
 * Brand, an advertiser id stream and an EarlyAuthCheck, each collected from its provider and
 * passed to AnalyticsModule.provideOmnitureTracker. Construction only records the providers, and
 * they are asked for values each time get runs, in the same order as the module method's
 * parameters. A module result of null is stopped by checkNotNull and raised as a
 * NullPointerException.
 */
package com.evtetec.datg.android.abc.analytics;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Supplies OmnitureTracker from six dependencies, including an advertiser id of type Observable<String> and
 * the EarlyAuthCheck.
 */
public final class AnalyticsModule_ProvideOmnitureTrackerFactory implements Factory<OmnitureTracker> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Brand> brandProvider;

  /**
   * Provides the Observable<String> itself, not a resolved id string; the module receives it unchanged.
   */
  private final Provider<Observable<String>> advertiserIdProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  /**
   * The constructor queries no provider, so creating the factory does not touch the Context, the
   * repository or the advertiser id stream.
   */
  public AnalyticsModule_ProvideOmnitureTrackerFactory(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<Brand> brandProvider,
      Provider<Observable<String>> advertiserIdProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.module = module; this.contextProvider = contextProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.brandProvider = brandProvider;
    this.advertiserIdProvider = advertiserIdProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public OmnitureTracker get() {
    // Each call fetches all six values anew and caches none of them in this factory, so whether
    // objects are shared depends on the providers passed in.
    return provideOmnitureTracker(module, contextProvider.get(), videoProgressManagerProvider.get(), userConfigRepositoryProvider.get(), brandProvider.get(), advertiserIdProvider.get(), earlyAuthCheckProvider.get());
  }

  public static AnalyticsModule_ProvideOmnitureTrackerFactory create(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<Brand> brandProvider,
      Provider<Observable<String>> advertiserIdProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new AnalyticsModule_ProvideOmnitureTrackerFactory(module, contextProvider, videoProgressManagerProvider, userConfigRepositoryProvider, brandProvider, advertiserIdProvider, earlyAuthCheckProvider);
  }

  /**
   * The parameter named advertiserIdProvider is an Observable, not a Provider: it is the value
   * already obtained from the field of the same name.
   */
  public static OmnitureTracker provideOmnitureTracker(AnalyticsModule instance, Context context,
      VideoProgressManager videoProgressManager, UserConfigRepository userConfigRepository,
      Brand brand, Observable<String> advertiserIdProvider, EarlyAuthCheck earlyAuthCheck) {
    // Arguments are forwarded unchanged, and a null tracker throws a NullPointerException with the
    // quoted message.
    return Preconditions.checkNotNull(instance.provideOmnitureTracker(context, videoProgressManager, userConfigRepository, brand, advertiserIdProvider, earlyAuthCheck), "Cannot return null from a non-@Nullable @Provides method");
  }
}
