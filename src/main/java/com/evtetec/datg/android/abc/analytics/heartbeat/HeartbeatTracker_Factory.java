/*
 * A Dagger factory for HeartbeatTracker, which needs eight dependencies: a Brand, the app build
 * number, a Context, distributor and user-config repositories, an AuthenticationManager, a
 * Profile.Manager and an OmnitureConfiguration.EnvironmentData. The constructor and create only
 * store the providers, so creating the factory builds no dependency. Each get() call resolves all
 * eight providers and passes the results to newInstance, giving a new tracker on every call.
 * Whether its dependencies are shared between trackers depends on what each provider returns.
 */
package com.evtetec.datg.android.abc.analytics.heartbeat;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatTracker_Factory implements Factory<HeartbeatTracker> {
  private final Provider<Brand> brandProvider;

  /**
   * appBuildNumberProvider is the only String dependency, so no other argument can be mixed up
   * with it by type.
   */
  private final Provider<String> appBuildNumberProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  /**
   * EnvironmentData is a nested type of OmnitureConfiguration from the groot omniture package.
   */
  private final Provider<OmnitureConfiguration.EnvironmentData> environmentDataProvider;

  public HeartbeatTracker_Factory(Provider<Brand> brandProvider,
      Provider<String> appBuildNumberProvider, Provider<Context> contextProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<OmnitureConfiguration.EnvironmentData> environmentDataProvider) {
    this.brandProvider = brandProvider;
    this.appBuildNumberProvider = appBuildNumberProvider;
    this.contextProvider = contextProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.environmentDataProvider = environmentDataProvider;
  }

  @Override
  public HeartbeatTracker get() {
    // Arguments are evaluated left to right, so the providers are called in the order brand, build
    // number, context, distributor, authentication, profile, user config, environment. A provider
    // that throws stops every provider after it from running.
    return newInstance(brandProvider.get(), appBuildNumberProvider.get(), contextProvider.get(), distributorRepositoryProvider.get(), authenticationManagerProvider.get(), profileManagerProvider.get(), userConfigRepositoryProvider.get(), environmentDataProvider.get());
  }

  /**
   * Static counterpart to the constructor; it wraps the same eight providers without resolving
   * them.
   */
  public static HeartbeatTracker_Factory create(Provider<Brand> brandProvider,
      Provider<String> appBuildNumberProvider, Provider<Context> contextProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<OmnitureConfiguration.EnvironmentData> environmentDataProvider) {
    return new HeartbeatTracker_Factory(brandProvider, appBuildNumberProvider, contextProvider, distributorRepositoryProvider, authenticationManagerProvider, profileManagerProvider, userConfigRepositoryProvider, environmentDataProvider);
  }

  /**
   * Builds the tracker directly from resolved values and bypasses the providers.
   */
  public static HeartbeatTracker newInstance(Brand brand, String appBuildNumber, Context context,
      DistributorRepository distributorRepository, AuthenticationManager authenticationManager,
      Profile.Manager profileManager, UserConfigRepository userConfigRepository,
      OmnitureConfiguration.EnvironmentData environmentData) {
    return new HeartbeatTracker(brand, appBuildNumber, context, distributorRepository, authenticationManager, profileManager, userConfigRepository, environmentData);
  }
}
