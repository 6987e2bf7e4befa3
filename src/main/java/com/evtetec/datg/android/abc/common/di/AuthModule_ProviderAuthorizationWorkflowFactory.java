/*
 * Supplies an AuthorizationWorkflow from AuthModule.providerAuthorizationWorkflow. That method
 * needs no inputs, so the factory holds only the module and resolves nothing else.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProviderAuthorizationWorkflowFactory implements Factory<AuthorizationWorkflow> {
  private final AuthModule module;

  public AuthModule_ProviderAuthorizationWorkflowFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthorizationWorkflow get() {
    return providerAuthorizationWorkflow(module);
  }

  public static AuthModule_ProviderAuthorizationWorkflowFactory create(AuthModule module) {
    return new AuthModule_ProviderAuthorizationWorkflowFactory(module);
  }

  public static AuthorizationWorkflow providerAuthorizationWorkflow(AuthModule instance) {
    // Each call reaches the module again with no caching. If the module returns null,
    // NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(instance.providerAuthorizationWorkflow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
