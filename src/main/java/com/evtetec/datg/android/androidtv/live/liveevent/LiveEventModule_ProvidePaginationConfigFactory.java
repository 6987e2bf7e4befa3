/*
 * A Dagger Factory for the PagedList.Config that pages the related events row. Each get calls the
 * module's providePaginationConfig again through the static method, and a null result throws a
 * NullPointerException through Preconditions.checkNotNull.
 */
package com.evtetec.datg.android.androidtv.live.liveevent;

import androidx.paging.PagedList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the paging of the related events row.
 */
public final class LiveEventModule_ProvidePaginationConfigFactory implements Factory<PagedList.Config> {
  private final LiveEventModule module;

  public LiveEventModule_ProvidePaginationConfigFactory(LiveEventModule module) {
    this.module = module;
  }

  @Override
  public PagedList.Config get() {
    return providePaginationConfig(module);
  }

  public static LiveEventModule_ProvidePaginationConfigFactory create(LiveEventModule module) {
    return new LiveEventModule_ProvidePaginationConfigFactory(module);
  }

  public static PagedList.Config providePaginationConfig(LiveEventModule instance) {
    // get also routes through here, so the null check covers both paths.
    return Preconditions.checkNotNull(instance.providePaginationConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
