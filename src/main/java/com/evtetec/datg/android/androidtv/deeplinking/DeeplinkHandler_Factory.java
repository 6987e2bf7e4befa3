/*
 * Builds DeeplinkHandler objects from six providers. Five values go to the constructor through
 * newInstance, and the sixth, an authentication manager, is set afterwards through
 * DeeplinkHandler_MembersInjector. Each get() call pulls fresh values from every provider and
 * returns a new handler, so whether the handler or its dependencies are shared depends on the
 * providers passed in, not on this class.
 */
package com.evtetec.datg.android.androidtv.deeplinking;

import android.content.Context;

import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkHandler_Factory implements Factory<DeeplinkHandler> {
  /**
   * Providers are stored instead of values so nothing is resolved until get() runs. The
   * authentication manager provider is only used for member injection, never for the constructor.
   */
  private final Provider<ShowService> showServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  public DeeplinkHandler_Factory(Provider<ShowService> showServiceProvider,
      Provider<Context> contextProvider, Provider<ChannelRepository> channelRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<ApiProxy> apiProxyProvider,
      Provider<Authentication.Manager> authenticationManagerProvider) {
    this.showServiceProvider = showServiceProvider;
    this.contextProvider = contextProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public DeeplinkHandler get() {
    // The handler is fully constructed before the authentication manager is set, so code running
    // inside its constructor cannot rely on that member yet.
    DeeplinkHandler instance = newInstance(showServiceProvider.get(), contextProvider.get(), channelRepositoryProvider.get(), geoStatusRepositoryProvider.get(), apiProxyProvider.get());
    // This step must follow construction and come before the return, or callers would receive a
    // handler without its authentication manager.
    DeeplinkHandler_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    return instance;
  }

  /**
   * A static entry point that wraps the same six providers in a new factory. It does no work
   * beyond the constructor, so nothing is resolved at creation time.
   */
  public static DeeplinkHandler_Factory create(Provider<ShowService> showServiceProvider,
      Provider<Context> contextProvider, Provider<ChannelRepository> channelRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<ApiProxy> apiProxyProvider,
      Provider<Authentication.Manager> authenticationManagerProvider) {
    return new DeeplinkHandler_Factory(showServiceProvider, contextProvider, channelRepositoryProvider, geoStatusRepositoryProvider, apiProxyProvider, authenticationManagerProvider);
  }

  /**
   * Lets callers that hold plain values rather than providers build a handler the same way. A
   * handler made here has no authentication manager until something injects one.
   */
  public static DeeplinkHandler newInstance(ShowService showService, Context context,
      ChannelRepository channelRepository, GeoStatusRepository geoStatusRepository,
      ApiProxy apiProxy) {
    return new DeeplinkHandler(showService, context, channelRepository, geoStatusRepository, apiProxy);
  }
}
