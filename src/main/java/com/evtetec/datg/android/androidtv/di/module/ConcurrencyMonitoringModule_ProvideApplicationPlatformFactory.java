/*
 * Supplies the ApplicationPlatform binding by calling
 * ConcurrencyMonitoringModule.provideApplicationPlatform. That method takes no inputs, so this
 * factory holds only the module.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The platform concurrency monitoring sessions are opened for.
 */
public final class ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory implements Factory<ApplicationPlatform> {
  private final ConcurrencyMonitoringModule module;

  public ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory(ConcurrencyMonitoringModule module) {
    this.module = module;
  }

  @Override
  public ApplicationPlatform get() {
    // Each call goes back to the module method, and no value is stored here.
    return provideApplicationPlatform(module);
  }

  public static ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory create(ConcurrencyMonitoringModule module) {
    return new ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory(module);
  }

  public static ApplicationPlatform provideApplicationPlatform(ConcurrencyMonitoringModule instance) {
    // checkNotNull turns a null result into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideApplicationPlatform(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
