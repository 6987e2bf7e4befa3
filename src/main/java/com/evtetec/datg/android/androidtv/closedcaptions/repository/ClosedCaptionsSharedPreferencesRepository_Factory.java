/*
 * Dagger builds ClosedCaptionsSharedPreferencesRepository through this class. create() only stores
 * the Context provider, and each get() reads that provider again and hands the value to
 * newInstance(), so every call creates a new repository.
 */
package com.evtetec.datg.android.androidtv.closedcaptions.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ClosedCaptionsSharedPreferencesRepository from its 1 providers, in the order of its constructor.
 */
public final class ClosedCaptionsSharedPreferencesRepository_Factory implements Factory<ClosedCaptionsSharedPreferencesRepository> {
  private final Provider<Context> contextProvider;

  public ClosedCaptionsSharedPreferencesRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClosedCaptionsSharedPreferencesRepository get() {
    return newInstance(contextProvider.get());
  }

  public static ClosedCaptionsSharedPreferencesRepository_Factory create(Provider<Context> contextProvider) {
    return new ClosedCaptionsSharedPreferencesRepository_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the repository without a provider.
   */
  public static ClosedCaptionsSharedPreferencesRepository newInstance(Context context) {
    return new ClosedCaptionsSharedPreferencesRepository(context);
  }
}
