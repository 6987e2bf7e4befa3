/*
 * Dagger builds ConnectionManager through this class. create() stores the Context provider, and
 * each get() reads it and calls newInstance(), so every call yields a new ConnectionManager.
 */
package com.evtetec.datg.android.androidtv.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ConnectionManager from its 1 providers, in the order of its constructor.
 */
public final class ConnectionManager_Factory implements Factory<ConnectionManager> {
  private final Provider<Context> contextProvider;

  public ConnectionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionManager get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectionManager_Factory create(Provider<Context> contextProvider) {
    return new ConnectionManager_Factory(contextProvider);
  }

  /**
   * Builds it directly for callers that already hold a Context.
   */
  public static ConnectionManager newInstance(Context context) {
    return new ConnectionManager(context);
  }
}
