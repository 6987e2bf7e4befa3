/*
 * Dagger factory that obtains the device id string from AbcModule, given the Context from its
 * provider, and rejects a null id.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideDeviceIdFactory implements Factory<String> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  public AbcModule_ProvideDeviceIdFactory(AbcModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is fetched on every call, and the id is not cached in this factory.
    return provideDeviceId(module, contextProvider.get());
  }

  public static AbcModule_ProvideDeviceIdFactory create(AbcModule module,
      Provider<Context> contextProvider) {
    return new AbcModule_ProvideDeviceIdFactory(module, contextProvider);
  }

  public static String provideDeviceId(AbcModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDeviceId(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
