/*
 * Dagger factory that obtains the ApplicationPlatform from AbcModule, passing it the Kindle flag
 * read from a provider. get() reads the flag on each call and routes through the static method,
 * which generated component code can also call directly.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideAdobeConcurrencyApplicationPlatformFactory implements Factory<ApplicationPlatform> {
  private final AbcModule module;

  /**
   * Boxed flag; unboxing it in get() throws NullPointerException if the provider yields null.
   */
  private final Provider<Boolean> isKindleProvider;

  public AbcModule_ProvideAdobeConcurrencyApplicationPlatformFactory(AbcModule module,
      Provider<Boolean> isKindleProvider) {
    this.module = module;
    this.isKindleProvider = isKindleProvider;
  }

  @Override
  public ApplicationPlatform get() {
    return provideAdobeConcurrencyApplicationPlatform(module, isKindleProvider.get());
  }

  public static AbcModule_ProvideAdobeConcurrencyApplicationPlatformFactory create(
      AbcModule module, Provider<Boolean> isKindleProvider) {
    return new AbcModule_ProvideAdobeConcurrencyApplicationPlatformFactory(
        module, isKindleProvider);
  }

  public static ApplicationPlatform provideAdobeConcurrencyApplicationPlatform(AbcModule instance,
      boolean isKindle) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive a null platform.
    return Preconditions.checkNotNull(
        instance.provideAdobeConcurrencyApplicationPlatform(isKindle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
