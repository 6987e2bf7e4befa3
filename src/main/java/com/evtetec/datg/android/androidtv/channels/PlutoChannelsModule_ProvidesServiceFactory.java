/*
 * Dagger gets the AndroidTvChannelsService binding here. get() takes a
 * PlutoAndroidTvChannelsService from its provider and runs it through the module's
 * providesService(), which returns that same object typed as the interface.
 */
package com.evtetec.datg.android.androidtv.channels;

import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * PlutoChannelsModule's providesService(), as Dagger calls it.
 */
public final class PlutoChannelsModule_ProvidesServiceFactory implements Factory<AndroidTvChannelsService> {
  private final PlutoChannelsModule module;

  private final Provider<PlutoAndroidTvChannelsService> serviceProvider;

  public PlutoChannelsModule_ProvidesServiceFactory(PlutoChannelsModule module, Provider<PlutoAndroidTvChannelsService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AndroidTvChannelsService get() {
    return providesService(module, serviceProvider.get());
  }

  public static PlutoChannelsModule_ProvidesServiceFactory create(PlutoChannelsModule module, Provider<PlutoAndroidTvChannelsService> serviceProvider) {
    return new PlutoChannelsModule_ProvidesServiceFactory(module, serviceProvider);
  }

  public static AndroidTvChannelsService providesService(PlutoChannelsModule instance, PlutoAndroidTvChannelsService service) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so a consumer never receives a null service.
    return Preconditions.checkNotNull(instance.providesService(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
