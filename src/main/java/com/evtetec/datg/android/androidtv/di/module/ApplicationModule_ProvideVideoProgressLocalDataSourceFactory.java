/*
 * Assembles the local VideoProgressDataSource from two dependencies. get() resolves the
 * VideoProgressDao and the subscribeOn Scheduler,
 * ApplicationModule.provideVideoProgressLocalDataSource() combines them, and the static helper
 * rejects a null result. Both this factory and the remote one produce VideoProgressDataSource, so
 * the component wiring decides which one an injection site gets, not this factory.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao;
import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideVideoProgressLocalDataSource(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideVideoProgressLocalDataSourceFactory implements Factory<VideoProgressDataSource> {
  private final ApplicationModule module;

  private final Provider<VideoProgressDao> daoProvider;

  /**
   * This scheduler is passed through to the module unchanged, as its subscribeOn argument.
   */
  private final Provider<Scheduler> subscribeOnProvider;

  public ApplicationModule_ProvideVideoProgressLocalDataSourceFactory(ApplicationModule module, Provider<VideoProgressDao> daoProvider, Provider<Scheduler> subscribeOnProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.subscribeOnProvider = subscribeOnProvider;
  }

  @Override
  public VideoProgressDataSource get() {
    // Java evaluates arguments left to right, so the DAO is obtained before the scheduler; if
    // either provider throws, the module method is never called.
    return provideVideoProgressLocalDataSource(module, daoProvider.get(), subscribeOnProvider.get());
  }

  public static ApplicationModule_ProvideVideoProgressLocalDataSourceFactory create(ApplicationModule module, Provider<VideoProgressDao> daoProvider, Provider<Scheduler> subscribeOnProvider) {
    return new ApplicationModule_ProvideVideoProgressLocalDataSourceFactory(module, daoProvider, subscribeOnProvider);
  }

  public static VideoProgressDataSource provideVideoProgressLocalDataSource(ApplicationModule instance, VideoProgressDao dao, Scheduler subscribeOn) {
    return Preconditions.checkNotNull(instance.provideVideoProgressLocalDataSource(dao, subscribeOn), "Cannot return null from a non-@Nullable @Provides method");
  }
}
