/*
 * Creates an AbcRouter for Dagger from a Context and a OneId session delegate taken from
 * providers. It calls the AbcRouter constructor directly, so no null check applies and each get()
 * builds a new router.
 */
package com.evtetec.datg.android.abc.common;

import android.content.Context;

import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbcRouter_Factory implements Factory<AbcRouter> {
  private final Provider<Context> contextProvider;

  private final Provider<OneIdSessionDelegate> sessionDelegateProvider;

  public AbcRouter_Factory(Provider<Context> contextProvider,
      Provider<OneIdSessionDelegate> sessionDelegateProvider) {
    this.contextProvider = contextProvider;
    this.sessionDelegateProvider = sessionDelegateProvider;
  }

  @Override
  public AbcRouter get() {
    // The context is read before the delegate, matching the constructor's parameter order.
    return new AbcRouter(contextProvider.get(), sessionDelegateProvider.get());
  }

  public static AbcRouter_Factory create(Provider<Context> contextProvider,
      Provider<OneIdSessionDelegate> sessionDelegateProvider) {
    return new AbcRouter_Factory(contextProvider, sessionDelegateProvider);
  }

  /** Proxies {@link AbcRouter#AbcRouter} */
  public static AbcRouter newInstance(Context context, OneIdSessionDelegate delegate) {
    // Direct construction for callers that already hold both values.
    return new AbcRouter(context, delegate);
  }
}
