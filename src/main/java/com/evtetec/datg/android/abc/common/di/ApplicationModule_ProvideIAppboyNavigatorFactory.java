/*
 * Supplies an IBrazeDeeplinkHandler by passing a DeepLinkManager from its provider to
 * ApplicationModule.provideIAppboyNavigator. The static create and provideIAppboyNavigator methods
 * let a caller either keep a reusable factory or run the module method once with a DeepLinkManager
 * it already holds.
 */
package com.evtetec.datg.android.abc.common.di;

import com.braze.IBrazeDeeplinkHandler;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideIAppboyNavigatorFactory implements Factory<IBrazeDeeplinkHandler> {
  private final ApplicationModule module;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public ApplicationModule_ProvideIAppboyNavigatorFactory(ApplicationModule module,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.module = module;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override
  public IBrazeDeeplinkHandler get() {
    // The DeepLinkManager is read from its provider on every call, so the scope of that provider
    // decides whether one instance is shared across handlers.
    return provideIAppboyNavigator(module, deepLinkManagerProvider.get());
  }

  public static ApplicationModule_ProvideIAppboyNavigatorFactory create(
      ApplicationModule module, Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new ApplicationModule_ProvideIAppboyNavigatorFactory(module, deepLinkManagerProvider);
  }

  public static IBrazeDeeplinkHandler provideIAppboyNavigator(ApplicationModule instance,
      DeepLinkManager deepLinkManager) {
    return Preconditions.checkNotNull(instance.provideIAppboyNavigator(deepLinkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
