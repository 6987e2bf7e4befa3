/*
 * Gives Dagger the main startup flow: get() resolves the eight steps, the static
 * provideMainStartupFlow passes them to StartupModule, and a null flow is rejected. The module,
 * not this class, decides their arrangement: connectivity, guardians and geo in turn, then
 * messages with the update check, then profile, then analytics with sign-in, each pair wrapped in
 * a ParallelStep.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.startup.AnalyticsStep;
import com.evtetec.datg.android.androidtv.startup.AuthStep;
import com.evtetec.datg.android.androidtv.startup.CheckUpdateStep;
import com.evtetec.datg.android.androidtv.startup.ConnectivityStep;
import com.evtetec.datg.android.androidtv.startup.GeoStep;
import com.evtetec.datg.android.androidtv.startup.GuardiansStep;
import com.evtetec.datg.android.androidtv.startup.MessagesStep;
import com.evtetec.datg.android.androidtv.startup.ProfileStep;
import com.evtetec.datg.android.androidtv.startup.StartupFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the main startup flow from the module and its eight steps.
 */
public final class StartupModule_ProvideMainStartupFlowFactory implements Factory<StartupFlow> {
  /**
   * Each get() calls the module again, and the module constructs a new StartupFlow and two new
   * ParallelStep wrappers every time; this class holds no built flow.
   */
  private final StartupModule module;

  /**
   * The first step of the main flow; the channels flow has no connectivity step.
   */
  private final Provider<ConnectivityStep> connectivityStepProvider;

  private final Provider<GuardiansStep> guardiansStepProvider;

  private final Provider<GeoStep> geoStepProvider;

  private final Provider<MessagesStep> messagesStepProvider;

  private final Provider<CheckUpdateStep> checkUpdateStepProvider;

  private final Provider<ProfileStep> profileStepProvider;

  private final Provider<AnalyticsStep> analyticsStepProvider;

  private final Provider<AuthStep> authStepProvider;

  /**
   * The constructor only stores the providers; none is called until get(), so building the factory
   * builds no step.
   */
  public StartupModule_ProvideMainStartupFlowFactory(StartupModule module, Provider<ConnectivityStep> connectivityStepProvider, Provider<GuardiansStep> guardiansStepProvider, Provider<GeoStep> geoStepProvider, Provider<MessagesStep> messagesStepProvider, Provider<CheckUpdateStep> checkUpdateStepProvider, Provider<ProfileStep> profileStepProvider, Provider<AnalyticsStep> analyticsStepProvider, Provider<AuthStep> authStepProvider) {
    this.module = module;
    this.connectivityStepProvider = connectivityStepProvider;
    this.guardiansStepProvider = guardiansStepProvider;
    this.geoStepProvider = geoStepProvider;
    this.messagesStepProvider = messagesStepProvider;
    this.checkUpdateStepProvider = checkUpdateStepProvider;
    this.profileStepProvider = profileStepProvider;
    this.analyticsStepProvider = analyticsStepProvider;
    this.authStepProvider = authStepProvider;
  }

  @Override
  public StartupFlow get() {
    // Every provider is called, in argument order, before the module runs; if one throws, the
    // exception propagates and no flow is made.
    return provideMainStartupFlow(module, connectivityStepProvider.get(), guardiansStepProvider.get(), geoStepProvider.get(), messagesStepProvider.get(), checkUpdateStepProvider.get(), profileStepProvider.get(), analyticsStepProvider.get(), authStepProvider.get());
  }

  public static StartupModule_ProvideMainStartupFlowFactory create(StartupModule module, Provider<ConnectivityStep> connectivityStepProvider, Provider<GuardiansStep> guardiansStepProvider, Provider<GeoStep> geoStepProvider, Provider<MessagesStep> messagesStepProvider, Provider<CheckUpdateStep> checkUpdateStepProvider, Provider<ProfileStep> profileStepProvider, Provider<AnalyticsStep> analyticsStepProvider, Provider<AuthStep> authStepProvider) {
    return new StartupModule_ProvideMainStartupFlowFactory(module, connectivityStepProvider, guardiansStepProvider, geoStepProvider, messagesStepProvider, checkUpdateStepProvider, profileStepProvider, analyticsStepProvider, authStepProvider);
  }

  /**
   * Usable without any provider, with steps supplied by the caller; the module still wraps
   * messages with the update check, and analytics with auth, in ParallelStep.
   */
  public static StartupFlow provideMainStartupFlow(StartupModule instance, ConnectivityStep connectivityStep, GuardiansStep guardiansStep, GeoStep geoStep, MessagesStep messagesStep, CheckUpdateStep checkUpdateStep, ProfileStep profileStep, AnalyticsStep analyticsStep, AuthStep authStep) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMainStartupFlow(connectivityStep, guardiansStep, geoStep, messagesStep, checkUpdateStep, profileStep, analyticsStep, authStep), "Cannot return null from a non-@Nullable @Provides method");
  }
}
