/*
 * Supplies a CastVideoProgressManager, despite the method name, by passing an injected
 * VideoProgressManager to ManagerModule.provideVideoProgressManager. A null result is refused. The
 * get method resolves the Provider and delegates to the static provideVideoProgressManager. The
 * static create builds the factory.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.chromecast.controller.CastVideoProgressManager;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideVideoProgressManagerFactory implements Factory<CastVideoProgressManager> {
  private final ManagerModule module;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  public ManagerModule_ProvideVideoProgressManagerFactory(ManagerModule module,
      Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.module = module;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  @Override
  public CastVideoProgressManager get() {
    // The VideoProgressManager Provider is queried on each call, and the result is not cached
    // here.
    return provideVideoProgressManager(module, videoProgressManagerProvider.get());
  }

  public static ManagerModule_ProvideVideoProgressManagerFactory create(ManagerModule module,
      Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new ManagerModule_ProvideVideoProgressManagerFactory(module, videoProgressManagerProvider);
  }

  public static CastVideoProgressManager provideVideoProgressManager(ManagerModule instance,
      VideoProgressManager videoProgressManager) {
    // Only the returned cast manager is checked, and a null throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideVideoProgressManager(videoProgressManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
