/*
 * Builds OmnitureConfiguration.EnvironmentData from the AbcModule plus nine providers: user
 * config, geo status, Context, distributor, connection, authentication, profile, cast and OneId
 * session. On each get(), eight of the providers are asked for their values right away. The cast
 * manager is wrapped in a Lazy, so it is only obtained if the module's code asks for it. The
 * static provideOmnitureEnvironmentData then calls the module and rejects a null result. The
 * constructor and create take the same arguments in the same order.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideOmnitureEnvironmentDataFactory implements Factory<OmnitureConfiguration.EnvironmentData> {
  private final AbcModule module;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  /**
   * This provider is never called directly in get(). It is handed to DoubleCheck.lazy, so the
   * CastManager is resolved no earlier than the first Lazy.get() and that Lazy then keeps
   * returning the same value.
   */
  private final Provider<CastManager> castManagerProvider;

  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  /**
   * Only stores the module and providers; none is called until get(), so building the factory
   * creates none of its dependencies.
   */
  public AbcModule_ProvideOmnitureEnvironmentDataFactory(AbcModule module,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Profile.Manager> profileManagerProvider, Provider<CastManager> castManagerProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    this.module = module;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.contextProvider = contextProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
  }

  @Override 
  public OmnitureConfiguration.EnvironmentData get() {
    // The other eight values are fetched in argument order before the module method runs, so if
    // any of those providers throws, construction stops there. The cast manager is deferred until
    // the module's code calls get() on the Lazy.
    return provideOmnitureEnvironmentData(module, userConfigRepositoryProvider.get(), geoStatusRepositoryProvider.get(), contextProvider.get(), distributorRepositoryProvider.get(), connectionManagerProvider.get(), authenticationManagerProvider.get(), profileManagerProvider.get(), DoubleCheck.lazy(castManagerProvider), oneIdSessionDelegateProvider.get());
  }

  public static AbcModule_ProvideOmnitureEnvironmentDataFactory create(AbcModule module,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Profile.Manager> profileManagerProvider, Provider<CastManager> castManagerProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    return new AbcModule_ProvideOmnitureEnvironmentDataFactory(module, userConfigRepositoryProvider, geoStatusRepositoryProvider, contextProvider, distributorRepositoryProvider, connectionManagerProvider, authenticationManagerProvider, profileManagerProvider, castManagerProvider, oneIdSessionDelegateProvider);
  }

  public static OmnitureConfiguration.EnvironmentData provideOmnitureEnvironmentData(
      AbcModule instance, UserConfigRepository userConfigRepository,
      GeoStatusRepository geoStatusRepository, Context context,
      DistributorRepository distributorRepository, ConnectionManager connectionManager,
      AuthenticationManager authenticationManager, Profile.Manager profileManager,
      Lazy<CastManager> castManager, OneIdSessionDelegate oneIdSessionDelegate) {
    // If the module returns null, this raises a NullPointerException with this message before the
    // null can reach injection sites.
    return Preconditions.checkNotNull(instance.provideOmnitureEnvironmentData(userConfigRepository, geoStatusRepository, context, distributorRepository, connectionManager, authenticationManager, profileManager, castManager, oneIdSessionDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
