/*
 * Dagger factory that builds a DebugSettings from an application Context and an enabled flag, each
 * taken from its own Provider; create wires the providers, and newInstance is the direct
 * constructor call that get also uses.
 */
package com.evtetec.dtci.android.debugsettings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettingsConfigFactory implements Factory<DebugSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> enabledProvider;

  public DebugSettingsConfigFactory(Provider<Context> contextProvider,
      Provider<Boolean> enabledProvider) {
    this.contextProvider = contextProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public DebugSettings get() {
    // Both providers are read on every call, so each get returns a new DebugSettings; a null
    // Boolean from enabledProvider fails on unboxing.
    return newInstance(contextProvider.get(), enabledProvider.get());
  }

  public static DebugSettingsConfigFactory create(Provider<Context> contextProvider,
      Provider<Boolean> enabledProvider) {
    return new DebugSettingsConfigFactory(contextProvider, enabledProvider);
  }

  public static DebugSettings newInstance(Context applicationContext, boolean isEnabled) {
    return new DebugSettings(applicationContext, isEnabled);
  }
}
