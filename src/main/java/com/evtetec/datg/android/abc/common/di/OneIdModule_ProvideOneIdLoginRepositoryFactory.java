/*
 * Supplies OneIdLoginStatusRepository by asking OneIdModule to build it from an Android Context.
 * The session delegate factory takes this same type as a dependency. get() resolves the Context
 * and calls the module again on every call, so any sharing of one repository must come from
 * scoping elsewhere.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneIdModule_ProvideOneIdLoginRepositoryFactory implements Factory<OneIdLoginStatusRepository> {
  private final OneIdModule module;

  private final Provider<Context> contextProvider;

  public OneIdModule_ProvideOneIdLoginRepositoryFactory(OneIdModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OneIdLoginStatusRepository get() {
    return provideOneIdLoginRepository(module, contextProvider.get());
  }

  public static OneIdModule_ProvideOneIdLoginRepositoryFactory create(OneIdModule module,
      Provider<Context> contextProvider) {
    return new OneIdModule_ProvideOneIdLoginRepositoryFactory(module, contextProvider);
  }

  public static OneIdLoginStatusRepository provideOneIdLoginRepository(OneIdModule instance,
      Context context) {
    // A null repository from the module surfaces as a NullPointerException with this message, not
    // as a null dependency.
    return Preconditions.checkNotNull(instance.provideOneIdLoginRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
