/*
 * Supplies OmnitureMvpdEventHandler with its single EarlyAuthCheck, read from the provider each
 * time get() runs. create and newInstance let callers build the factory or the handler without
 * going through get().
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmnitureMvpdEventHandler from its 1 providers, in the order of its constructor.
 */
public final class OmnitureMvpdEventHandler_Factory implements Factory<OmnitureMvpdEventHandler> {
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public OmnitureMvpdEventHandler_Factory(Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public OmnitureMvpdEventHandler get() {
    // Each call constructs a new handler; nothing is cached in this factory.
    return newInstance(earlyAuthCheckProvider.get());
  }

  public static OmnitureMvpdEventHandler_Factory create(Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new OmnitureMvpdEventHandler_Factory(earlyAuthCheckProvider);
  }

  public static OmnitureMvpdEventHandler newInstance(EarlyAuthCheck earlyAuthCheck) {
    return new OmnitureMvpdEventHandler(earlyAuthCheck);
  }
}
