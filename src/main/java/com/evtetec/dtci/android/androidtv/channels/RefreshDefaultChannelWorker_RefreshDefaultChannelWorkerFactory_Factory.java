/*
 * Dagger's graph gives this factory one Provider per dependency. Each get() pulls a value from
 * every provider and passes the five values to newInstance, which calls the worker factory's
 * constructor. Nothing is cached here, so each get() returns a new worker factory. Whether the
 * dependencies it receives are fresh or shared depends on how their providers are scoped.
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
 * Builds RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory from its 5 providers, in the order of its constructor.
 */
public final class RefreshDefaultChannelWorker_RefreshDefaultChannelWorkerFactory_Factory implements Factory<RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory> {
  /**
   * Providers are stored, not called, so no dependency is resolved until get() runs.
   */
  private final Provider<TvProviderRepository> tvProviderRepositoryProvider;

  private final Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider;

  private final Provider<AndroidTvChannelsService> androidTvChannelsServiceProvider;

  private final Provider<StartupFlow> startupFlowProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * Only stores the providers, so a null provider would surface only later, as a
   * NullPointerException in get().
   */
  public RefreshDefaultChannelWorker_RefreshDefaultChannelWorkerFactory_Factory(Provider<TvProviderRepository> tvProviderRepositoryProvider, Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider, Provider<AndroidTvChannelsService> androidTvChannelsServiceProvider, Provider<StartupFlow> startupFlowProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.tvProviderRepositoryProvider = tvProviderRepositoryProvider;
    this.removedProgramsRepositoryProvider = removedProgramsRepositoryProvider;
    this.androidTvChannelsServiceProvider = androidTvChannelsServiceProvider;
    this.startupFlowProvider = startupFlowProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  @Override
  public RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory get() {
    // Arguments are evaluated left to right, so the providers are asked in constructor order. If
    // one throws, the later ones are not asked and no worker factory is built.
    return newInstance(tvProviderRepositoryProvider.get(), removedProgramsRepositoryProvider.get(), androidTvChannelsServiceProvider.get(), startupFlowProvider.get(), videoProgressManagerProvider.get());
  }

  /**
   * Same as calling the constructor with these providers.
   */
  public static RefreshDefaultChannelWorker_RefreshDefaultChannelWorkerFactory_Factory create(Provider<TvProviderRepository> tvProviderRepositoryProvider, Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider, Provider<AndroidTvChannelsService> androidTvChannelsServiceProvider, Provider<StartupFlow> startupFlowProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new RefreshDefaultChannelWorker_RefreshDefaultChannelWorkerFactory_Factory(tvProviderRepositoryProvider, removedProgramsRepositoryProvider, androidTvChannelsServiceProvider, startupFlowProvider, videoProgressManagerProvider);
  }

  /**
   * Builds from values already in hand, without any provider. get() goes through here too, so both
   * paths construct the worker factory the same way.
   */
  public static RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory newInstance(TvProviderRepository tvProviderRepository, RemovedProgramsRepository removedProgramsRepository, AndroidTvChannelsService androidTvChannelsService, StartupFlow startupFlow, VideoProgressManager videoProgressManager) {
    return new RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory(tvProviderRepository, removedProgramsRepository, androidTvChannelsService, startupFlow, videoProgressManager);
  }
}
