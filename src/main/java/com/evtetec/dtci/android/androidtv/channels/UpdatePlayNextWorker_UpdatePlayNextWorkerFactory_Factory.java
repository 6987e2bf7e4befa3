/*
 * Dagger's graph supplies one Provider per dependency. Each call to get() takes a value from all
 * five providers and hands them to newInstance, which invokes the worker factory's constructor. No
 * result is kept, so every get() yields a new worker factory. Whether its dependencies are new or
 * shared is up to the scoping of their providers.
 */
package com.evtetec.dtci.android.androidtv.channels;

import com.evtetec.datg.android.androidtv.startup.StartupFlow;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;
import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds UpdatePlayNextWorker.UpdatePlayNextWorkerFactory from its 5 providers, in the order of its constructor.
 */
public final class UpdatePlayNextWorker_UpdatePlayNextWorkerFactory_Factory implements Factory<UpdatePlayNextWorker.UpdatePlayNextWorkerFactory> {
  /**
   * Holding providers rather than values defers resolving each dependency until get() is called.
   */
  private final Provider<TvProviderRepository> tvProviderRepositoryProvider;

  private final Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider;

  private final Provider<AndroidTvChannelsService> androidTvChannelsServiceProvider;

  private final Provider<StartupFlow> startupFlowProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * Stores the providers without calling them, so a null one goes unnoticed here and fails later
   * with a NullPointerException in get().
   */
  public UpdatePlayNextWorker_UpdatePlayNextWorkerFactory_Factory(Provider<TvProviderRepository> tvProviderRepositoryProvider, Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider, Provider<AndroidTvChannelsService> androidTvChannelsServiceProvider, Provider<StartupFlow> startupFlowProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.tvProviderRepositoryProvider = tvProviderRepositoryProvider;
    this.removedProgramsRepositoryProvider = removedProgramsRepositoryProvider;
    this.androidTvChannelsServiceProvider = androidTvChannelsServiceProvider;
    this.startupFlowProvider = startupFlowProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  @Override
  public UpdatePlayNextWorker.UpdatePlayNextWorkerFactory get() {
    // Java evaluates these calls left to right, in constructor order. If a provider throws, the
    // rest are skipped and the exception leaves get() with nothing built.
    return newInstance(tvProviderRepositoryProvider.get(), removedProgramsRepositoryProvider.get(), androidTvChannelsServiceProvider.get(), startupFlowProvider.get(), videoProgressManagerProvider.get());
  }

  /**
   * Equivalent to the constructor with the same providers.
   */
  public static UpdatePlayNextWorker_UpdatePlayNextWorkerFactory_Factory create(Provider<TvProviderRepository> tvProviderRepositoryProvider, Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider, Provider<AndroidTvChannelsService> androidTvChannelsServiceProvider, Provider<StartupFlow> startupFlowProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new UpdatePlayNextWorker_UpdatePlayNextWorkerFactory_Factory(tvProviderRepositoryProvider, removedProgramsRepositoryProvider, androidTvChannelsServiceProvider, startupFlowProvider, videoProgressManagerProvider);
  }

  /**
   * Constructs from ready values without touching any provider. get() delegates here, so both
   * paths build the worker factory identically.
   */
  public static UpdatePlayNextWorker.UpdatePlayNextWorkerFactory newInstance(TvProviderRepository tvProviderRepository, RemovedProgramsRepository removedProgramsRepository, AndroidTvChannelsService androidTvChannelsService, StartupFlow startupFlow, VideoProgressManager videoProgressManager) {
    return new UpdatePlayNextWorker.UpdatePlayNextWorkerFactory(tvProviderRepository, removedProgramsRepository, androidTvChannelsService, startupFlow, videoProgressManager);
  }
}
