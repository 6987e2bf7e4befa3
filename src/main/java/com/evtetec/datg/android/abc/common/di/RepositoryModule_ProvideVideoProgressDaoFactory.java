/*
 * Supplies a VideoProgressDao to Dagger by giving the module's provideVideoProgressDao a Context
 * pulled from contextProvider. get() resolves the Context fresh on every call and delegates to the
 * static helper.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVideoProgressDaoFactory implements Factory<VideoProgressDao> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideVideoProgressDaoFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoProgressDao get() {
    return provideVideoProgressDao(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideVideoProgressDaoFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideVideoProgressDaoFactory(module, contextProvider);
  }

  public static VideoProgressDao provideVideoProgressDao(RepositoryModule module, Context context) {
    // A null return from the module is not passed on: checkNotNull throws a NullPointerException
    // carrying this message, so callers of get() never see a null dao.
    return Preconditions.checkNotNull(module.provideVideoProgressDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
