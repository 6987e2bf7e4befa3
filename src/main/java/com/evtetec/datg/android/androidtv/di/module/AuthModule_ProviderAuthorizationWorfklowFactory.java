/*
 * Exposes AuthModule.providerAuthorizationWorfklow() as a Factory of AuthorizationWorkflow. The
 * module returns the ClientlessAuthorizationWorkflow object, so get() and the static helper hand
 * out that single instance on every call. The factory keeps only the module because the method
 * takes no arguments.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the Access Enabler authorization workflow.
 */
public final class AuthModule_ProviderAuthorizationWorfklowFactory implements Factory<AuthorizationWorkflow> {
  private final AuthModule module;

  public AuthModule_ProviderAuthorizationWorfklowFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthorizationWorkflow get() {
    return providerAuthorizationWorfklow(module);
  }

  public static AuthModule_ProviderAuthorizationWorfklowFactory create(AuthModule module) {
    return new AuthModule_ProviderAuthorizationWorfklowFactory(module);
  }

  public static AuthorizationWorkflow providerAuthorizationWorfklow(AuthModule instance) {
    return Preconditions.checkNotNull(instance.providerAuthorizationWorfklow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
