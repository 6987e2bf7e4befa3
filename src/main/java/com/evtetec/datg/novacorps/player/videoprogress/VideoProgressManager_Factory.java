/*
 * Creates a VideoProgressManager on each get() call. It takes one value from the remote provider
 * and one from the local provider, then passes them in that order to newInstance, which calls the
 * constructor.
 */
package com.evtetec.datg.novacorps.player.videoprogress;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for VideoProgressManager: the remote and the local data source go through the
 * constructor.
 */
public final class VideoProgressManager_Factory implements Factory<VideoProgressManager> {
  /**
   * Both providers have the same type, so only their argument position tells the remote source
   * from the local one.
   */
  private final Provider<VideoProgressDataSource> remoteDataSourceProvider;

  private final Provider<VideoProgressDataSource> localDataSourceProvider;

  public VideoProgressManager_Factory(Provider<VideoProgressDataSource> remoteDataSourceProvider,
      Provider<VideoProgressDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public VideoProgressManager get() {
    // Each call asks both providers again, so whether managers share sources depends on how those
    // providers are scoped.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static VideoProgressManager_Factory create(
      Provider<VideoProgressDataSource> remoteDataSourceProvider,
      Provider<VideoProgressDataSource> localDataSourceProvider) {
    return new VideoProgressManager_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static VideoProgressManager newInstance(VideoProgressDataSource remoteDataSource,
      VideoProgressDataSource localDataSource) {
    return new VideoProgressManager(remoteDataSource, localDataSource);
  }
}
