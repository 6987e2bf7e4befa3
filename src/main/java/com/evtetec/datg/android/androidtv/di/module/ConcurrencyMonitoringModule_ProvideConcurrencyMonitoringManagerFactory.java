/*
 * Supplies ConcurrencyMonitoringManager by pulling an AdobeConcurrencyMonitoringManager from its
 * provider and handing it to the module, which returns that same object typed as the interface.
 * The instance method get is the path the Factory interface uses. The static
 * provideConcurrencyMonitoringManager does the same work for a caller that already holds a module
 * and a manager.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the Adobe manager as the concurrency monitoring manager.
 */
public final class ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory implements Factory<ConcurrencyMonitoringManager> {
  private final ConcurrencyMonitoringModule module;

  /**
   * This provider is asked once per get call. Whether it returns a shared or a fresh manager is up
   * to the provider passed in.
   */
  private final Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;

  public ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory(ConcurrencyMonitoringModule module, Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider) {
    this.module = module;
    this.adobeConcurrencyMonitoringManagerProvider = adobeConcurrencyMonitoringManagerProvider;
  }

  @Override
  public ConcurrencyMonitoringManager get() {
    return provideConcurrencyMonitoringManager(module, adobeConcurrencyMonitoringManagerProvider.get());
  }

  public static ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory create(ConcurrencyMonitoringModule module, Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider) {
    return new ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory(module, adobeConcurrencyMonitoringManagerProvider);
  }

  public static ConcurrencyMonitoringManager provideConcurrencyMonitoringManager(ConcurrencyMonitoringModule instance, AdobeConcurrencyMonitoringManager adobeConcurrencyMonitoringManager) {
    // A null from the module fails here with NullPointerException rather than reaching an
    // injection site.
    return Preconditions.checkNotNull(instance.provideConcurrencyMonitoringManager(adobeConcurrencyMonitoringManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
