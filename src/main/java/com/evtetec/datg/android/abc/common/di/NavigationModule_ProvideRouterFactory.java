/*
 * Exposes an AbcRouter as the Router type by passing it through NavigationModule.provideRouter,
 * with a null check on the result. get() resolves the AbcRouter provider on each call. The static
 * methods offer the same path without holding a factory.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.common.AbcRouter;
import com.evtetec.datg.android.abc.common.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_ProvideRouterFactory implements Factory<Router> {
  private final NavigationModule module;

  private final Provider<AbcRouter> routerProvider;

  public NavigationModule_ProvideRouterFactory(NavigationModule module,
      Provider<AbcRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public Router get() {
    return provideRouter(module, routerProvider.get());
  }

  public static NavigationModule_ProvideRouterFactory create(NavigationModule module,
      Provider<AbcRouter> routerProvider) {
    return new NavigationModule_ProvideRouterFactory(module, routerProvider);
  }

  public static Router provideRouter(NavigationModule instance, AbcRouter router) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRouter(router), "Cannot return null from a non-@Nullable @Provides method");
  }
}
