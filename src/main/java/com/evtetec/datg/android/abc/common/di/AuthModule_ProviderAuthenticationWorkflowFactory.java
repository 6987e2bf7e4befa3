/*
 * Supplies an AuthenticationWorkflow from AuthModule.providerAuthenticationWorkflow. That method
 * needs no inputs, so the factory holds only the module and resolves nothing else.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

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
    // Each call reaches the module again with no caching. If the module returns null,
    // NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(instance.providerAuthenticationWorkflow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
