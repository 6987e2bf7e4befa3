/*
 * Supplies ProfileService to the dependency graph from a connectivity helper and a Context. get()
 * resolves both providers on each call and passes them to newInstance. create() only stores the
 * providers.
 */
package com.evtetec.datg.android.androidtv.profile;

import android.content.Context;

import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ProfileService from its 2 providers, in the order of its constructor.
 */
public final class ProfileService_Factory implements Factory<ProfileService> {
  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  /**
   * The service gets whatever the graph binds for the bare Context type. This factory does not
   * choose between an application and an activity context.
   */
  private final Provider<Context> contextProvider;

  public ProfileService_Factory(Provider<ConnectivityUtil> connectivityUtilProvider, Provider<Context> contextProvider) {
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileService get() {
    return newInstance(connectivityUtilProvider.get(), contextProvider.get());
  }

  public static ProfileService_Factory create(Provider<ConnectivityUtil> connectivityUtilProvider, Provider<Context> contextProvider) {
    return new ProfileService_Factory(connectivityUtilProvider, contextProvider);
  }

  public static ProfileService newInstance(ConnectivityUtil connectivityUtil, Context context) {
    return new ProfileService(connectivityUtil, context);
  }
}
