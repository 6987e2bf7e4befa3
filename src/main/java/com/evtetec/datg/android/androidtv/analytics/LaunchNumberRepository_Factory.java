/*
 * Builds a LaunchNumberRepository for dependency injection from a provider of the app's internal
 * storage. The storage is read from its provider only when get() runs. Each call then makes a new
 * repository through newInstance, which is also the path used when a caller already holds the
 * storage.
 */
package com.evtetec.datg.android.androidtv.analytics;

import com.evtetec.datg.kyln.KylnInternalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LaunchNumberRepository from the app's internal storage.
 */
public final class LaunchNumberRepository_Factory implements Factory<LaunchNumberRepository> {
  private final Provider<KylnInternalStorage> storageProvider;

  public LaunchNumberRepository_Factory(Provider<KylnInternalStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public LaunchNumberRepository get() {
    // The provider is asked for the storage on every call, so two get() calls can yield
    // repositories on different storage objects if the provider supplies different ones.
    return newInstance(storageProvider.get());
  }

  public static LaunchNumberRepository_Factory create(Provider<KylnInternalStorage> storageProvider) {
    return new LaunchNumberRepository_Factory(storageProvider);
  }

  public static LaunchNumberRepository newInstance(KylnInternalStorage storage) {
    return new LaunchNumberRepository(storage);
  }
}
