/*
 * Assembles the remote VideoProgressDataSource from two Schedulers only. get() resolves observeOn
 * and then subscribeOn and passes both to
 * ApplicationModule.provideVideoProgressRemoteDataSource(), then returns its non-null result.
 * Unlike the local factory it takes no DAO, so it holds a module and two Scheduler providers.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideVideoProgressRemoteDataSource(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory implements Factory<VideoProgressDataSource> {
  private final ApplicationModule module;

  private final Provider<Scheduler> observeOnProvider;

  private final Provider<Scheduler> subscribeOnProvider;

  /**
   * The two providers have the same type, so swapping the arguments here or in create() would
   * still compile but would pass the schedulers to the wrong parameters.
   */
  public ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory(ApplicationModule module, Provider<Scheduler> observeOnProvider, Provider<Scheduler> subscribeOnProvider) {
    this.module = module;
    this.observeOnProvider = observeOnProvider;
    this.subscribeOnProvider = subscribeOnProvider;
  }

  @Override
  public VideoProgressDataSource get() {
    return provideVideoProgressRemoteDataSource(module, observeOnProvider.get(), subscribeOnProvider.get());
  }

  public static ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory create(ApplicationModule module, Provider<Scheduler> observeOnProvider, Provider<Scheduler> subscribeOnProvider) {
    return new ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory(module, observeOnProvider, subscribeOnProvider);
  }

  public static VideoProgressDataSource provideVideoProgressRemoteDataSource(ApplicationModule instance, Scheduler observeOn, Scheduler subscribeOn) {
    // The argument order matches the module method: observeOn first, subscribeOn second.
    return Preconditions.checkNotNull(instance.provideVideoProgressRemoteDataSource(observeOn, subscribeOn), "Cannot return null from a non-@Nullable @Provides method");
  }
}
