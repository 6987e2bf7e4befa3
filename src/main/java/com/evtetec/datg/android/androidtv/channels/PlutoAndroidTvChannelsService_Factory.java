/*
 * Dagger builds a PlutoAndroidTvChannelsService through this class. The graph holds one factory
 * made by create(). Each get() asks all five providers for their current value and passes them to
 * newInstance(), which calls the service constructor. Nothing is cached here, so every get()
 * yields a new service object. newInstance() stays public so code that already holds the five
 * objects can build the service without providers.
 */
package com.evtetec.datg.android.androidtv.channels;

import android.content.Context;

import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PlutoAndroidTvChannelsService from its 5 providers, in the order of its constructor.
 */
public final class PlutoAndroidTvChannelsService_Factory implements Factory<PlutoAndroidTvChannelsService> {
  /**
   * The providers are kept rather than their values, so each get() reads them again; whether a
   * provider hands back a shared object is up to that provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  public PlutoAndroidTvChannelsService_Factory(Provider<Context> contextProvider, Provider<ApiProxy> apiProxyProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.contextProvider = contextProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  @Override
  public PlutoAndroidTvChannelsService get() {
    // The providers are read left to right in constructor order, so one that throws stops the
    // build before the constructor runs.
    return newInstance(contextProvider.get(), apiProxyProvider.get(), authenticationManagerProvider.get(), earlyAuthCheckProvider.get(), videoProgressManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is fetched until get() is called.
   */
  public static PlutoAndroidTvChannelsService_Factory create(Provider<Context> contextProvider, Provider<ApiProxy> apiProxyProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new PlutoAndroidTvChannelsService_Factory(contextProvider, apiProxyProvider, authenticationManagerProvider, earlyAuthCheckProvider, videoProgressManagerProvider);
  }

  /**
   * The parameter order mirrors the service constructor, so a change to that constructor must be
   * repeated here, in get() and in the fields.
   */
  public static PlutoAndroidTvChannelsService newInstance(Context context, ApiProxy apiProxy, AuthenticationManager authenticationManager, EarlyAuthCheck earlyAuthCheck, VideoProgressManager videoProgressManager) {
    return new PlutoAndroidTvChannelsService(context, apiProxy, authenticationManager, earlyAuthCheck, videoProgressManager);
  }
}
