/*
 * Builds a ConnectivityStep for Dagger. Each get() call pulls a ConnectivityUtil and a
 * MessageHandler from their providers and hands them to the constructor through newInstance. The
 * factory keeps no step of its own, so every get() call constructs a new one.
 */
package com.evtetec.datg.android.androidtv.startup;

import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ConnectivityStep from the connectivity check and the message handler.
 */
public final class ConnectivityStep_Factory implements Factory<ConnectivityStep> {
  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  public ConnectivityStep_Factory(Provider<ConnectivityUtil> connectivityUtilProvider, Provider<MessageHandler> messageHandlerProvider) {
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  @Override
  public ConnectivityStep get() {
    // Java evaluates arguments left to right, so the connectivity provider is asked before the
    // message handler provider.
    return newInstance(connectivityUtilProvider.get(), messageHandlerProvider.get());
  }

  public static ConnectivityStep_Factory create(Provider<ConnectivityUtil> connectivityUtilProvider, Provider<MessageHandler> messageHandlerProvider) {
    return new ConnectivityStep_Factory(connectivityUtilProvider, messageHandlerProvider);
  }

  public static ConnectivityStep newInstance(ConnectivityUtil connectivityUtil, MessageHandler messageHandler) {
    return new ConnectivityStep(connectivityUtil, messageHandler);
  }
}
