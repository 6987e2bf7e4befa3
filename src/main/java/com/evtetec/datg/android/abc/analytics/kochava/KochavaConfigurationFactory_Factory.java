/*
 * A Dagger factory for KochavaConfigurationFactory, built from a Context, a DeepLinkManager and a
 * debug flag. The providers are stored as given and read only inside get(). get() forwards their
 * values to newInstance and returns a new object on each call.
 */
package com.evtetec.datg.android.abc.analytics.kochava;

import android.content.Context;

import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KochavaConfigurationFactory_Factory implements Factory<KochavaConfigurationFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  /**
   * Supplies a boxed Boolean that get() unboxes, so a null value throws NullPointerException
   * there.
   */
  private final Provider<Boolean> isDebugProvider;

  public KochavaConfigurationFactory_Factory(Provider<Context> contextProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider, Provider<Boolean> isDebugProvider) {
    this.contextProvider = contextProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public KochavaConfigurationFactory get() {
    return newInstance(contextProvider.get(), deepLinkManagerProvider.get(), isDebugProvider.get());
  }

  public static KochavaConfigurationFactory_Factory create(Provider<Context> contextProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider, Provider<Boolean> isDebugProvider) {
    // A static entry point equivalent to the constructor; it resolves nothing.
    return new KochavaConfigurationFactory_Factory(contextProvider, deepLinkManagerProvider, isDebugProvider);
  }

  public static KochavaConfigurationFactory newInstance(Context context,
      DeepLinkManager deepLinkManager, boolean isDebug) {
    return new KochavaConfigurationFactory(context, deepLinkManager, isDebug);
  }
}
