/*
 * Lets Dagger obtain AnalyticsModule's BrazeTracker binding. get() resolves a Context, a version
 * name String and the AuthenticationManager, then asks the module for the tracker.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideBrazeTracker(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideBrazeTrackerFactory implements Factory<BrazeTracker> {
  private final AnalyticsModule module;

  /**
   * This is whichever Context the graph binds without a qualifier, read once per get().
   */
  private final Provider<Context> contextProvider;

  /**
   * This String is the one the graph binds for the module's versionName parameter. The qualifier
   * that picks it is set where the binding is declared.
   */
  private final Provider<String> versionNameProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AnalyticsModule_ProvideBrazeTrackerFactory(AnalyticsModule module, Provider<Context> contextProvider, Provider<String> versionNameProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.versionNameProvider = versionNameProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public BrazeTracker get() {
    // The providers are read in order (context, version name, authentication manager). A throw
    // from any of them means no tracker is built.
    return provideBrazeTracker(module, contextProvider.get(), versionNameProvider.get(), authenticationManagerProvider.get());
  }

  public static AnalyticsModule_ProvideBrazeTrackerFactory create(AnalyticsModule module, Provider<Context> contextProvider, Provider<String> versionNameProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AnalyticsModule_ProvideBrazeTrackerFactory(module, contextProvider, versionNameProvider, authenticationManagerProvider);
  }

  public static BrazeTracker provideBrazeTracker(AnalyticsModule instance, Context context, String versionName, AuthenticationManager authenticationManager) {
    // A null tracker throws NullPointerException with this message, so injected code never
    // receives null.
    return Preconditions.checkNotNull(instance.provideBrazeTracker(context, versionName, authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
