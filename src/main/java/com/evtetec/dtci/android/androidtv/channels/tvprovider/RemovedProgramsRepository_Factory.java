/*
 * Lets Dagger build RemovedProgramsRepository. Each get() call asks the stored provider for a
 * Context and passes it to newInstance, so every call builds a new repository. create and
 * newInstance are the static entry points for callers that hold a provider or a plain Context.
 */
package com.evtetec.dtci.android.androidtv.channels.tvprovider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RemovedProgramsRepository from its 1 provider, in the order of its constructor.
 */
public final class RemovedProgramsRepository_Factory implements Factory<RemovedProgramsRepository> {
  /**
   * A provider rather than a Context, so the Context is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public RemovedProgramsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RemovedProgramsRepository get() {
    return newInstance(contextProvider.get());
  }

  public static RemovedProgramsRepository_Factory create(Provider<Context> contextProvider) {
    return new RemovedProgramsRepository_Factory(contextProvider);
  }

  /**
   * Skips the provider for callers that already have a Context.
   */
  public static RemovedProgramsRepository newInstance(Context context) {
    return new RemovedProgramsRepository(context);
  }
}
