/*
 * Creates the ClientlessAuthentication.Service by passing the Context from contextProvider to
 * AuthModule.providesClientlessAuthenticationService(), which constructs a
 * ClientlessAuthenticationService around it. The factory itself builds a new service on each
 * get(). The @Singleton on the module method is what makes the component keep one, and the
 * clientless manager factory then receives that shared service.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the clientless authentication service over the application context.
 */
public final class AuthModule_ProvidesClientlessAuthenticationServiceFactory implements Factory<ClientlessAuthentication.Service> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  public AuthModule_ProvidesClientlessAuthenticationServiceFactory(AuthModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClientlessAuthentication.Service get() {
    // The Context is looked up at each get(), never in the constructor.
    return providesClientlessAuthenticationService(module, contextProvider.get());
  }

  public static AuthModule_ProvidesClientlessAuthenticationServiceFactory create(AuthModule module, Provider<Context> contextProvider) {
    return new AuthModule_ProvidesClientlessAuthenticationServiceFactory(module, contextProvider);
  }

  public static ClientlessAuthentication.Service providesClientlessAuthenticationService(AuthModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesClientlessAuthenticationService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
