/*
 * Builds BrazePushSettings for Dagger: get() pulls a Context from the stored provider at each call
 * and hands it to newInstance, which constructs a new BrazePushSettings every time rather than
 * reusing one.
 */
package com.evtetec.datg.android.abc.common.pushnotifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrazePushSettings_Factory implements Factory<BrazePushSettings> {
  private final Provider<Context> contextProvider;

  public BrazePushSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BrazePushSettings get() {
    return newInstance(contextProvider.get());
  }

  public static BrazePushSettings_Factory create(Provider<Context> contextProvider) {
    return new BrazePushSettings_Factory(contextProvider);
  }

  public static BrazePushSettings newInstance(Context context) {
    return new BrazePushSettings(context);
  }
}
