/*
 * Gives Dagger the startup flow that StartupModule builds from the guardians, geo and profile
 * steps: get() resolves the three steps, the static provideAndroidTvChannelsStartupFlow passes
 * them to the module, and a null result is rejected. The step order of the flow is set in the
 * module; the order in which the steps are resolved here does not change it.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.startup.GeoStep;
import com.evtetec.datg.android.androidtv.startup.GuardiansStep;
import com.evtetec.datg.android.androidtv.startup.ProfileStep;
import com.evtetec.datg.android.androidtv.startup.StartupFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the channel workers' startup flow from the module and its three steps.
 */
public final class StartupModule_ProvideAndroidTvChannelsStartupFlowFactory implements Factory<StartupFlow> {
  /**
   * Kept so get() can call the module's method, which constructs a new StartupFlow on each call.
   */
  private final StartupModule module;

  private final Provider<GuardiansStep> guardiansStepProvider;

  private final Provider<GeoStep> geoStepProvider;

  private final Provider<ProfileStep> profileStepProvider;

  public StartupModule_ProvideAndroidTvChannelsStartupFlowFactory(StartupModule module, Provider<GuardiansStep> guardiansStepProvider, Provider<GeoStep> geoStepProvider, Provider<ProfileStep> profileStepProvider) {
    this.module = module;
    this.guardiansStepProvider = guardiansStepProvider;
    this.geoStepProvider = geoStepProvider;
    this.profileStepProvider = profileStepProvider;
  }

  @Override
  public StartupFlow get() {
    // All three providers are called, guardians then geo then profile, before the module builds
    // the flow.
    return provideAndroidTvChannelsStartupFlow(module, guardiansStepProvider.get(), geoStepProvider.get(), profileStepProvider.get());
  }

  public static StartupModule_ProvideAndroidTvChannelsStartupFlowFactory create(StartupModule module, Provider<GuardiansStep> guardiansStepProvider, Provider<GeoStep> geoStepProvider, Provider<ProfileStep> profileStepProvider) {
    return new StartupModule_ProvideAndroidTvChannelsStartupFlowFactory(module, guardiansStepProvider, geoStepProvider, profileStepProvider);
  }

  public static StartupFlow provideAndroidTvChannelsStartupFlow(StartupModule instance, GuardiansStep guardiansStep, GeoStep geoStep, ProfileStep profileStep) {
    // If the module returned null, checkNotNull would throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideAndroidTvChannelsStartupFlow(guardiansStep, geoStep, profileStep), "Cannot return null from a non-@Nullable @Provides method");
  }
}
