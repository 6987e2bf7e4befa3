/*
 * Supplies DistributorRepositoryKyln to Dagger: get() reads a Context and a KylnInternalStorage
 * from their providers and hands both to newInstance, which constructs a new repository on each
 * call.
 */
package com.evtetec.datg.android.abc.common.repository;

import android.content.Context;

import com.evtetec.datg.kyln.KylnInternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistributorRepositoryKyln_Factory implements Factory<DistributorRepositoryKyln> {
  private final Provider<Context> contextProvider;

  /**
   * A plain Provider: get() resolves it at once, so the storage is fetched whenever a repository
   * is built, not deferred.
   */
  private final Provider<KylnInternalStorage> kylnInternalStorageLazyProvider;

  public DistributorRepositoryKyln_Factory(Provider<Context> contextProvider,
      Provider<KylnInternalStorage> kylnInternalStorageLazyProvider) {
    this.contextProvider = contextProvider;
    this.kylnInternalStorageLazyProvider = kylnInternalStorageLazyProvider;
  }

  @Override
  public DistributorRepositoryKyln get() {
    // Argument order matters: newInstance takes the Context first and the storage second.
    return newInstance(contextProvider.get(), kylnInternalStorageLazyProvider.get());
  }

  public static DistributorRepositoryKyln_Factory create(Provider<Context> contextProvider,
      Provider<KylnInternalStorage> kylnInternalStorageLazyProvider) {
    return new DistributorRepositoryKyln_Factory(contextProvider, kylnInternalStorageLazyProvider);
  }

  public static DistributorRepositoryKyln newInstance(Context context, KylnInternalStorage kylnInternalStorage) {
    return new DistributorRepositoryKyln(context, kylnInternalStorage);
  }
}
