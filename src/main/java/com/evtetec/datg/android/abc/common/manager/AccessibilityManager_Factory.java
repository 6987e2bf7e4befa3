/*
 * Builds an AccessibilityManager from a context and a boolean flag, each pulled from its own
 * provider. Nothing is stored between calls, so every get makes a new manager unless the component
 * scopes it.
 */
package com.evtetec.datg.android.abc.common.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessibilityManager_Factory implements Factory<AccessibilityManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isKindleProvider;

  public AccessibilityManager_Factory(Provider<Context> contextProvider,
      Provider<Boolean> isKindleProvider) {
    this.contextProvider = contextProvider;
    this.isKindleProvider = isKindleProvider;
  }

  @Override
  public AccessibilityManager get() {
    // The context provider is queried before the flag provider. The Boolean is unboxed to match
    // newInstance, so a provider returning null would throw NullPointerException here.
    return newInstance(contextProvider.get(), isKindleProvider.get());
  }

  public static AccessibilityManager_Factory create(Provider<Context> contextProvider,
      Provider<Boolean> isKindleProvider) {
    return new AccessibilityManager_Factory(contextProvider, isKindleProvider);
  }

  /**
   * Callers that already hold the values can use this directly and skip the providers.
   */
  public static AccessibilityManager newInstance(Context context, boolean isKindle) {
    return new AccessibilityManager(context, isKindle);
  }
}
