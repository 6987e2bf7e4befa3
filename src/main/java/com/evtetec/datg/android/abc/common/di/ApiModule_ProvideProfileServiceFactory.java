/*
 * Supplies a Profile.Service from the module's no-argument provideProfileService. Each get() calls
 * the module again and rejects null.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.profile.Profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideProfileServiceFactory implements Factory<Profile.Service> {
  private final ApiModule module;

  public ApiModule_ProvideProfileServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override 
  public Profile.Service get() {
    return provideProfileService(module);
  }

  public static ApiModule_ProvideProfileServiceFactory create(ApiModule module) {
    return new ApiModule_ProvideProfileServiceFactory(module);
  }

  public static Profile.Service provideProfileService(ApiModule instance) {
    // A null result becomes a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideProfileService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
