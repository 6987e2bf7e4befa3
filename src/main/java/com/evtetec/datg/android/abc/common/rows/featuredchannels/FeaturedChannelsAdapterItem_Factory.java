/*
 * Supplies FeaturedChannelsAdapterItem to Dagger: get() takes a FeaturedChannels.Presenter from
 * its provider and builds a new item around it.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedChannelsAdapterItem_Factory implements Factory<FeaturedChannelsAdapterItem> {
  private final Provider<FeaturedChannels.Presenter> presenterProvider;

  public FeaturedChannelsAdapterItem_Factory(
      Provider<FeaturedChannels.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FeaturedChannelsAdapterItem get() {
    // The presenter is fetched from the provider on each call; whether items share one presenter
    // depends on how that provider is scoped.
    return newInstance(presenterProvider.get());
  }

  public static FeaturedChannelsAdapterItem_Factory create(
      Provider<FeaturedChannels.Presenter> presenterProvider) {
    return new FeaturedChannelsAdapterItem_Factory(presenterProvider);
  }

  public static FeaturedChannelsAdapterItem newInstance(FeaturedChannels.Presenter presenter) {
    return new FeaturedChannelsAdapterItem(presenter);
  }
}
