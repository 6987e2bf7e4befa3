/*
 * Supplies the named concurrency id String by taking an AppBuildConfig from its provider and
 * passing it to ConcurrencyMonitoringModule.provideAdobeConcurrencyId. The constructor and create
 * only store the module and the provider. The work happens in get, which defers to the static
 * provideAdobeConcurrencyId; that static method does the same work for a caller already holding
 * both arguments.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reads the Adobe concurrency id from the build config.
 */
public final class ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory implements Factory<String> {
  private final ConcurrencyMonitoringModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory(ConcurrencyMonitoringModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public String get() {
    // The provider is asked on every call, and this class caches nothing.
    return provideAdobeConcurrencyId(module, buildConfigProvider.get());
  }

  public static ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory create(ConcurrencyMonitoringModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory(module, buildConfigProvider);
  }

  public static String provideAdobeConcurrencyId(ConcurrencyMonitoringModule instance, AppBuildConfig buildConfig) {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideAdobeConcurrencyId(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
