/*
 * Supplies CaptioningRepository by combining an Android Context with a KylnInternalStorage, the
 * type that RepositoryModule_ProvideCaptioningKylnFactory produces. get() resolves the Context
 * first, then the storage, and passes both to RepositoryModule.provideCaptioningRepository. If
 * either provider throws, the build stops before the module is called.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.kyln.KylnInternalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCaptioningRepositoryFactory implements Factory<CaptioningRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  /**
   * Provider of the storage handed to the module as captioningKyln.
   */
  private final Provider<KylnInternalStorage> captioningKylnProvider;

  public RepositoryModule_ProvideCaptioningRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<KylnInternalStorage> captioningKylnProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.captioningKylnProvider = captioningKylnProvider;
  }

  @Override
  public CaptioningRepository get() {
    // Both providers are read on every call, so whether the module sees the same storage each time
    // depends on how that provider is scoped.
    return provideCaptioningRepository(module, contextProvider.get(), captioningKylnProvider.get());
  }

  public static RepositoryModule_ProvideCaptioningRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider,
      Provider<KylnInternalStorage> captioningKylnProvider) {
    return new RepositoryModule_ProvideCaptioningRepositoryFactory(module, contextProvider, captioningKylnProvider);
  }

  public static CaptioningRepository provideCaptioningRepository(RepositoryModule instance,
      Context context, KylnInternalStorage captioningKyln) {
    // A null repository from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideCaptioningRepository(context, captioningKyln), "Cannot return null from a non-@Nullable @Provides method");
  }
}
