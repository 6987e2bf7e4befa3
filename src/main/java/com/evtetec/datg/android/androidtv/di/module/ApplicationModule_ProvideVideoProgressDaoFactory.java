/*
 * Exposes the VideoProgressDao returned by ApplicationModule.provideVideoProgressDao() to the
 * component. The module method takes no arguments, so the factory holds only the module; get() and
 * the static helper both call it and throw NullPointerException on null.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideVideoProgressDao(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideVideoProgressDaoFactory implements Factory<VideoProgressDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideVideoProgressDaoFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VideoProgressDao get() {
    return provideVideoProgressDao(module);
  }

  public static ApplicationModule_ProvideVideoProgressDaoFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideVideoProgressDaoFactory(module);
  }

  public static VideoProgressDao provideVideoProgressDao(ApplicationModule instance) {
    // The local video-progress data source factory receives its DAO through a Provider of this
    // type, so a failure here stops that source from being built.
    return Preconditions.checkNotNull(instance.provideVideoProgressDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
