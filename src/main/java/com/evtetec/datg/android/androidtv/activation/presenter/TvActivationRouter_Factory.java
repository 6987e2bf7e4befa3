/*
 * Supplies TvActivationRouter, which has no dependencies. A single factory instance is shared,
 * while each get() constructs a new router.
 */
package com.evtetec.datg.android.androidtv.activation.presenter;

import dagger.internal.Factory;

/**
 * Builds TvActivationRouter, which takes no dependencies.
 */
public final class TvActivationRouter_Factory implements Factory<TvActivationRouter> {
  @Override
  public TvActivationRouter get() {
    return newInstance();
  }

  public static TvActivationRouter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TvActivationRouter newInstance() {
    return new TvActivationRouter();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first access, so the shared factory is created lazily
     * when create() first runs.
     */
    private static final TvActivationRouter_Factory INSTANCE = new TvActivationRouter_Factory();
  }
}
