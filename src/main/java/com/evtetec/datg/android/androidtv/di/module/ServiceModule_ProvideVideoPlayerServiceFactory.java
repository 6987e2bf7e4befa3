/*
 * Binds VideoPlayer.Service: get() resolves a concrete VideoPlayerService, and the static
 * provideVideoPlayerService passes it to the module, which returns the service under the interface
 * type, and rejects a null result.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out VideoPlayerService as the video player service.
 */
public final class ServiceModule_ProvideVideoPlayerServiceFactory implements Factory<VideoPlayer.Service> {
  private final ServiceModule module;

  private final Provider<VideoPlayerService> serviceProvider;

  public ServiceModule_ProvideVideoPlayerServiceFactory(ServiceModule module, Provider<VideoPlayerService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VideoPlayer.Service get() {
    // The concrete service is resolved on every call; this factory caches nothing.
    return provideVideoPlayerService(module, serviceProvider.get());
  }

  public static ServiceModule_ProvideVideoPlayerServiceFactory create(ServiceModule module, Provider<VideoPlayerService> serviceProvider) {
    // No provider is called here; dependencies are resolved only when get() runs.
    return new ServiceModule_ProvideVideoPlayerServiceFactory(module, serviceProvider);
  }

  public static VideoPlayer.Service provideVideoPlayerService(ServiceModule instance, VideoPlayerService service) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideVideoPlayerService(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
