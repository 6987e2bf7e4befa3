/*
 * Builds the remote VideoProgressDataSource for Dagger from two Schedulers, one for observeOn and
 * one for subscribeOn, each resolved from its own provider on every get(). The static helper
 * passes both to the module and throws a NullPointerException if the module returns null.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVideoProgressRemoteDataSourceFactory implements Factory<VideoProgressDataSource> {
  private final RepositoryModule module;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Scheduler> subscribeOnProvider;

  /**
   * Both providers have the same type, so the compiler cannot catch a swap. The second argument
   * must be the observeOn scheduler and the third the subscribeOn one, in the constructor and in
   * create alike; reversing them still compiles but swaps which thread is used for which role.
   */
  public RepositoryModule_ProvideVideoProgressRemoteDataSourceFactory(RepositoryModule module,
      Provider<Scheduler> observeOnProvider, Provider<Scheduler> subscribeOnProvider) {
    this.module = module;
    this.observeOnProvider = observeOnProvider;
    this.subscribeOnProvider = subscribeOnProvider;
  }

  @Override
  public VideoProgressDataSource get() {
    return provideVideoProgressRemoteDataSource(module, observeOnProvider.get(), subscribeOnProvider.get());
  }

  public static RepositoryModule_ProvideVideoProgressRemoteDataSourceFactory create(
      RepositoryModule module, Provider<Scheduler> observeOnProvider,
      Provider<Scheduler> subscribeOnProvider) {
    return new RepositoryModule_ProvideVideoProgressRemoteDataSourceFactory(module, observeOnProvider, subscribeOnProvider);
  }

  public static VideoProgressDataSource provideVideoProgressRemoteDataSource(
      RepositoryModule module, Scheduler observeOn, Scheduler subscribeOn) {
    return Preconditions.checkNotNull(module.provideVideoProgressRemoteDataSource(observeOn, subscribeOn), "Cannot return null from a non-@Nullable @Provides method");
  }
}
