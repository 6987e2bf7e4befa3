/*
 * Makes new AccessEnablerDistributorProvider objects. create always returns one shared factory,
 * while get and newInstance build a fresh provider on each call.
 */
package com.evtetec.datg.android.abc.startup.steps;

import dagger.internal.Factory;

public final class AccessEnablerDistributorProvider_Factory implements Factory<AccessEnablerDistributorProvider> {
  @Override
  public AccessEnablerDistributorProvider get() {
    return newInstance();
  }

  public static AccessEnablerDistributorProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccessEnablerDistributorProvider newInstance() {
    return new AccessEnablerDistributorProvider();
  }

  /**
   * The shared factory is first created when create reads INSTANCE. Class initialization makes
   * that creation happen once.
   */
  private static final class InstanceHolder {
    private static final AccessEnablerDistributorProvider_Factory INSTANCE = new AccessEnablerDistributorProvider_Factory();
  }
}
