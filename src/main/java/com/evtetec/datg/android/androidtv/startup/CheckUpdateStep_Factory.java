/*
 * Builds a CheckUpdateStep for Dagger. Each get() call asks the context provider for a Context and
 * passes it to newInstance, so every call constructs a new step. create and newInstance are static
 * entry points that need no factory state.
 */
package com.evtetec.datg.android.androidtv.startup;

import android.content.Context;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CheckUpdateStep from the application context.
 */
public final class CheckUpdateStep_Factory implements Factory<CheckUpdateStep> {
  private final Provider<Context> contextProvider;

  public CheckUpdateStep_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckUpdateStep get() {
    return newInstance(contextProvider.get());
  }

  public static CheckUpdateStep_Factory create(Provider<Context> contextProvider) {
    return new CheckUpdateStep_Factory(contextProvider);
  }

  public static CheckUpdateStep newInstance(Context context) {
    return new CheckUpdateStep(context);
  }
}
