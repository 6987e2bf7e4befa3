/*
 * A Dagger factory for the concurrency manager. create wraps the four providers, get reads each
 * one and passes the values to newInstance, and newInstance builds a manager directly from plain
 * values. Nothing here caches: each get constructs a new manager.
 */
package com.evtetec.datg.android.concurrencymonitoring;

import android.content.Context;

import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AdobeConcurrencyMonitoringManager from its four providers, read on every get().
 */
public final class AdobeConcurrencyMonitoringManager_Factory implements Factory<AdobeConcurrencyMonitoringManager> {
  /**
   * The four providers are kept unread; none is queried until get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<String> adobeConcurrencyIdProvider;

  private final Provider<ApplicationPlatform> adobeConcurrencyApplicationPlatformProvider;

  private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;

  public AdobeConcurrencyMonitoringManager_Factory(Provider<Context> contextProvider,
      Provider<String> adobeConcurrencyIdProvider,
      Provider<ApplicationPlatform> adobeConcurrencyApplicationPlatformProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider) {
    this.contextProvider = contextProvider;
    this.adobeConcurrencyIdProvider = adobeConcurrencyIdProvider;
    this.adobeConcurrencyApplicationPlatformProvider = adobeConcurrencyApplicationPlatformProvider;
    this.authenticationWorkflowProvider = authenticationWorkflowProvider;
  }

  @Override
  public AdobeConcurrencyMonitoringManager get() {
    // Arguments go in constructor order: context, concurrency id, application platform,
    // authentication workflow.
    return newInstance(contextProvider.get(), adobeConcurrencyIdProvider.get(),
        adobeConcurrencyApplicationPlatformProvider.get(), authenticationWorkflowProvider.get());
  }

  /**
   * Same as the constructor; it reads no provider.
   */
  public static AdobeConcurrencyMonitoringManager_Factory create(Provider<Context> contextProvider,
      Provider<String> adobeConcurrencyIdProvider,
      Provider<ApplicationPlatform> adobeConcurrencyApplicationPlatformProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider) {
    return new AdobeConcurrencyMonitoringManager_Factory(contextProvider, adobeConcurrencyIdProvider,
        adobeConcurrencyApplicationPlatformProvider, authenticationWorkflowProvider);
  }

  /**
   * Needs no providers, so a manager can be built from values already at hand.
   */
  public static AdobeConcurrencyMonitoringManager newInstance(Context context, String adobeConcurrencyId,
      ApplicationPlatform adobeConcurrencyApplicationPlatform, AuthenticationWorkflow authenticationWorkflow) {
    return new AdobeConcurrencyMonitoringManager(context, adobeConcurrencyId,
        adobeConcurrencyApplicationPlatform, authenticationWorkflow);
  }
}
