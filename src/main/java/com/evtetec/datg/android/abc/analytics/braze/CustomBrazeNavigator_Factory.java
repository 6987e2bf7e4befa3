/*
 * A Dagger factory for CustomBrazeNavigator, whose only dependency is a DeepLinkManager. get()
 * resolves the provider and passes the result through newInstance, so each call yields a new
 * navigator; create only stores the provider and resolves nothing.
 */
package com.evtetec.datg.android.abc.analytics.braze;

import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomBrazeNavigator_Factory implements Factory<CustomBrazeNavigator> {
  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public CustomBrazeNavigator_Factory(Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override
  public CustomBrazeNavigator get() {
    // The provider is read on every call, not when the factory is constructed.
    return newInstance(deepLinkManagerProvider.get());
  }

  public static CustomBrazeNavigator_Factory create(
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new CustomBrazeNavigator_Factory(deepLinkManagerProvider);
  }

  public static CustomBrazeNavigator newInstance(DeepLinkManager deepLinkManager) {
    return new CustomBrazeNavigator(deepLinkManager);
  }
}
