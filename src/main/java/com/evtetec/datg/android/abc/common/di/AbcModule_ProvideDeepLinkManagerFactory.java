/*
 * Dagger factory for DeepLinkManager that gathers a Context, the Navigator, the
 * UserConfigRepository, the deep link scheme string and an ApiProxy from providers and passes them
 * to AbcModule.provideDeepLinkManager. The scheme string comes from its own String provider, so it
 * is bound separately from the other objects. Each get() reads every provider again, and the
 * static helper rejects a null manager.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.startup.ApiProxy;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideDeepLinkManagerFactory implements Factory<DeepLinkManager> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  /**
   * This is the only String dependency, and its type alone does not identify it, so the provider
   * passed here must be the one bound to the deep link scheme.
   */
  private final Provider<String> deepLinkSchemeProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  public AbcModule_ProvideDeepLinkManagerFactory(AbcModule module,
      Provider<Context> contextProvider, Provider<Navigator> navigatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<String> deepLinkSchemeProvider, Provider<ApiProxy> apiProxyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.deepLinkSchemeProvider = deepLinkSchemeProvider;
    this.apiProxyProvider = apiProxyProvider;
  }

  @Override
  public DeepLinkManager get() {
    // The arguments go to the module in the same order as the constructor parameters.
    return provideDeepLinkManager(module, contextProvider.get(), navigatorProvider.get(), userConfigRepositoryProvider.get(), deepLinkSchemeProvider.get(), apiProxyProvider.get());
  }

  public static AbcModule_ProvideDeepLinkManagerFactory create(AbcModule module,
      Provider<Context> contextProvider, Provider<Navigator> navigatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<String> deepLinkSchemeProvider, Provider<ApiProxy> apiProxyProvider) {
    return new AbcModule_ProvideDeepLinkManagerFactory(module, contextProvider, navigatorProvider, userConfigRepositoryProvider, deepLinkSchemeProvider, apiProxyProvider);
  }

  public static DeepLinkManager provideDeepLinkManager(AbcModule instance, Context context,
      Navigator navigator, UserConfigRepository userConfigRepository, String deepLinkScheme,
      ApiProxy apiProxy) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeepLinkManager(context, navigator, userConfigRepository, deepLinkScheme, apiProxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
