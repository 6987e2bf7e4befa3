package com.evtetec.datg.android.androidtv.live;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ChannelRepository from its 1 provider, in the order of its constructor.
 */
public final class ChannelRepository_Factory implements Factory<ChannelRepository> {
  private final Provider<Context> contextProvider;

  public ChannelRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChannelRepository get() {
    return newInstance(contextProvider.get());
  }

  public static ChannelRepository_Factory create(Provider<Context> contextProvider) {
    return new ChannelRepository_Factory(contextProvider);
  }

  public static ChannelRepository newInstance(Context context) {
    return new ChannelRepository(context);
  }
}
