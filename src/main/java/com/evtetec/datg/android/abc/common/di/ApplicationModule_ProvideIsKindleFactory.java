/*
 * Supplies a Boolean from ApplicationModule.provideIsKindle, which gets a Context taken from the
 * injected provider on each get().
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideIsKindleFactory implements Factory<Boolean> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideIsKindleFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    return provideIsKindle(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideIsKindleFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideIsKindleFactory(module, contextProvider);
  }

  /**
   * Returns a primitive boolean, so no null check is needed here, unlike the factories that return
   * objects; get() autoboxes the result into the Boolean that Factory<Boolean> requires.
   */
  public static boolean provideIsKindle(ApplicationModule instance, Context context) {
    return instance.provideIsKindle(context);
  }
}
