/*
 * Dagger factory that creates NotificationRepository instances from a Context supplied by a
 * provider. The graph builds it once through create and then calls get whenever a repository is
 * needed. newInstance lets code that already has a Context build one directly.
 */
package com.evtetec.datg.android.androidtv.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NotificationRepository from its 1 providers, in the order of its constructor.
 */
public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  /**
   * The Context is requested only inside get, so no Context is looked up until a repository is
   * actually built.
   */
  private final Provider<Context> contextProvider;

  public NotificationRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationRepository get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationRepository_Factory create(Provider<Context> contextProvider) {
    return new NotificationRepository_Factory(contextProvider);
  }

  public static NotificationRepository newInstance(Context context) {
    return new NotificationRepository(context);
  }
}
