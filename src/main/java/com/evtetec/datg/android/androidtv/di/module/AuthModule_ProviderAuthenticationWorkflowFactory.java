/*
 * Exposes AuthModule.providerAuthenticationWorkflow() as a Factory of AuthenticationWorkflow; that
 * method returns the ClientlessAuthenticationWorkflow object. The method takes no inputs and the
 * module marks it @Singleton, but the value is a Kotlin object, so every call yields that one
 * instance anyway and the null check in the static helper never rejects it.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the Access Enabler authentication workflow.
 */
public final class AuthModule_ProviderAuthenticationWorkflowFactory implements Factory<AuthenticationWorkflow> {
  private final AuthModule module;

  public AuthModule_ProviderAuthenticationWorkflowFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationWorkflow get() {
    return providerAuthenticationWorkflow(module);
  }

  public static AuthModule_ProviderAuthenticationWorkflowFactory create(AuthModule module) {
    return new AuthModule_ProviderAuthenticationWorkflowFactory(module);
  }

  public static AuthenticationWorkflow providerAuthenticationWorkflow(AuthModule instance) {
    return Preconditions.checkNotNull(instance.providerAuthenticationWorkflow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
