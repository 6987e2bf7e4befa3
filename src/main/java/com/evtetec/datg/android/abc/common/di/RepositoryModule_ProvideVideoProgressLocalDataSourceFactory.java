/*
 * Assembles the local VideoProgressDataSource for Dagger from a VideoProgressDao and a Scheduler,
 * both drawn from providers. get() pulls the dao, then the scheduler, and hands them with the
 * module to the static provideVideoProgressLocalDataSource, which rejects a null result. The dao
 * provider can itself be the dao factory in this package, so each get() can open a new chain of
 * provider calls.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVideoProgressLocalDataSourceFactory implements Factory<VideoProgressDataSource> {
  private final RepositoryModule module;

  private final Provider<VideoProgressDao> daoProvider;

  private final Provider<Scheduler> subscribeOnProvider;

  public RepositoryModule_ProvideVideoProgressLocalDataSourceFactory(RepositoryModule module,
      Provider<VideoProgressDao> daoProvider, Provider<Scheduler> subscribeOnProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.subscribeOnProvider = subscribeOnProvider;
  }

  @Override
  public VideoProgressDataSource get() {
    // The dao provider is resolved before the scheduler provider, following Java's left-to-right
    // argument evaluation. This order matters only if either provider has side effects.
    return provideVideoProgressLocalDataSource(module, daoProvider.get(), subscribeOnProvider.get());
  }

  public static RepositoryModule_ProvideVideoProgressLocalDataSourceFactory create(
      RepositoryModule module, Provider<VideoProgressDao> daoProvider,
      Provider<Scheduler> subscribeOnProvider) {
    return new RepositoryModule_ProvideVideoProgressLocalDataSourceFactory(module, daoProvider, subscribeOnProvider);
  }

  public static VideoProgressDataSource provideVideoProgressLocalDataSource(RepositoryModule module,
      VideoProgressDao dao, Scheduler subscribeOn) {
    return Preconditions.checkNotNull(module.provideVideoProgressLocalDataSource(dao, subscribeOn), "Cannot return null from a non-@Nullable @Provides method");
  }
}
