/*
 * Binds ActivationRouter to the TvActivationRouter that routerProvider supplies.
 * AuthModule.provideActivationRouter() returns the router it receives, so this factory adds only
 * the interface type and the null check. The module method is not scoped, so each get() returns
 * whatever routerProvider gives on that call, shared or new according to TvActivationRouter's own
 * binding.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.activation.presenter.TvActivationRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the activation router to TvActivationRouter.
 */
public final class AuthModule_ProvideActivationRouterFactory implements Factory<ActivationRouter> {
  private final AuthModule module;

  private final Provider<TvActivationRouter> routerProvider;

  public AuthModule_ProvideActivationRouterFactory(AuthModule module, Provider<TvActivationRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  @Override
  public ActivationRouter get() {
    return provideActivationRouter(module, routerProvider.get());
  }

  public static AuthModule_ProvideActivationRouterFactory create(AuthModule module, Provider<TvActivationRouter> routerProvider) {
    return new AuthModule_ProvideActivationRouterFactory(module, routerProvider);
  }

  public static ActivationRouter provideActivationRouter(AuthModule instance, TvActivationRouter router) {
    return Preconditions.checkNotNull(instance.provideActivationRouter(router), "Cannot return null from a non-@Nullable @Provides method");
  }
}
