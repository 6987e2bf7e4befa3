/*
 * Supplies the KylnInternalStorage that RepositoryModule builds from an Android Context, and the
 * captioning repository factory takes this type as its second input. get() resolves the Context
 * and calls the module on each call. The static helpers offer the same route without an instance.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.kyln.KylnInternalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCaptioningKylnFactory implements Factory<KylnInternalStorage> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideCaptioningKylnFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KylnInternalStorage get() {
    return provideCaptioningKyln(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideCaptioningKylnFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideCaptioningKylnFactory(module, contextProvider);
  }

  public static KylnInternalStorage provideCaptioningKyln(RepositoryModule instance,
      Context context) {
    // A null storage from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCaptioningKyln(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
