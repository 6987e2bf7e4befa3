/*
 * Supplies ConnectivityUtil by taking an Application from its provider and passing it to
 * ServiceModule.provideConnectivityUtil, which wraps it in a new NetworkUtil. Neither this class
 * nor that module method stores a result, so every get yields a fresh NetworkUtil.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.app.Application;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the network connectivity check over the application.
 */
public final class ServiceModule_ProvideConnectivityUtilFactory implements Factory<ConnectivityUtil> {
  private final ServiceModule module;

  /**
   * This provider is asked only inside get, and create and the constructor just keep it.
   */
  private final Provider<Application> applicationProvider;

  public ServiceModule_ProvideConnectivityUtilFactory(ServiceModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityUtil get() {
    return provideConnectivityUtil(module, applicationProvider.get());
  }

  public static ServiceModule_ProvideConnectivityUtilFactory create(ServiceModule module, Provider<Application> applicationProvider) {
    return new ServiceModule_ProvideConnectivityUtilFactory(module, applicationProvider);
  }

  public static ConnectivityUtil provideConnectivityUtil(ServiceModule instance, Application application) {
    // A null result is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideConnectivityUtil(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
