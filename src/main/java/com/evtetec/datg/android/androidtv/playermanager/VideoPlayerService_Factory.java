/*
 * Supplies VideoPlayerService instances to the dependency graph. get() pulls one value from each
 * of the six providers and passes them through newInstance to the service's constructor. create()
 * only wraps the providers, and newInstance() builds the service directly from values already in
 * hand. The factory keeps no service of its own, so every get() call builds a new
 * VideoPlayerService and asks each provider again.
 */
package com.evtetec.datg.android.androidtv.playermanager;

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.dtci.product.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds VideoPlayerService from its 6 providers, in the order of its constructor.
 */
public final class VideoPlayerService_Factory implements Factory<VideoPlayerService> {
  private final Provider<ClientApi> clientApiProvider;

  private final Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  /**
   * The app version arrives as a bare String provider, so whichever String binding the graph
   * routes here is the value handed to the service as its version.
   */
  private final Provider<String> appVersionProvider;

  public VideoPlayerService_Factory(Provider<ClientApi> clientApiProvider, Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<String> appVersionProvider) {
    this.clientApiProvider = clientApiProvider;
    this.advertisingInfoProviderProvider = advertisingInfoProviderProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public VideoPlayerService get() {
    // The providers are read in constructor order, once per get(). If a provider returns a fresh
    // object on each call, each service receives its own copy of that dependency.
    return newInstance(clientApiProvider.get(), advertisingInfoProviderProvider.get(), geoStatusRepositoryProvider.get(), buildConfigProvider.get(), connectivityUtilProvider.get(), appVersionProvider.get());
  }

  /**
   * Builds only the factory. No provider is called until get() runs.
   */
  public static VideoPlayerService_Factory create(Provider<ClientApi> clientApiProvider, Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<String> appVersionProvider) {
    return new VideoPlayerService_Factory(clientApiProvider, advertisingInfoProviderProvider, geoStatusRepositoryProvider, buildConfigProvider, connectivityUtilProvider, appVersionProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all six values. The arguments go to the
   * constructor in the same order they arrive.
   */
  public static VideoPlayerService newInstance(ClientApi clientApi, AdvertisingInfoProvider advertisingInfoProvider, GeoStatusRepository geoStatusRepository, AppBuildConfig buildConfig, ConnectivityUtil connectivityUtil, String appVersion) {
    return new VideoPlayerService(clientApi, advertisingInfoProvider, geoStatusRepository, buildConfig, connectivityUtil, appVersion);
  }
}
