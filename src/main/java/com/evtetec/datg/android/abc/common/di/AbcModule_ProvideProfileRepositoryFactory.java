/*
 * Supplies a Profile.Repository by passing the Context from its provider to the module's
 * provideProfileRepository on each get(). A null result is rejected.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.profile.Profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideProfileRepositoryFactory implements Factory<Profile.Repository> {
  private final AbcModule module;

  /**
   * Asked once per get(); the factory holds no Context of its own, only this provider.
   */
  private final Provider<Context> contextProvider;

  public AbcModule_ProvideProfileRepositoryFactory(AbcModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public Profile.Repository get() {
    return provideProfileRepository(module, contextProvider.get());
  }

  public static AbcModule_ProvideProfileRepositoryFactory create(AbcModule module,
      Provider<Context> contextProvider) {
    return new AbcModule_ProvideProfileRepositoryFactory(module, contextProvider);
  }

  public static Profile.Repository provideProfileRepository(AbcModule instance, Context context) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideProfileRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
