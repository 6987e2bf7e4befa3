/*
 * Dagger factory that builds OmnitureVideoEventHandler from an early auth check and Omniture
 * client properties, both taken from their providers on every get(). create() wraps the given
 * providers in a new factory. newInstance() builds the handler straight from values, with no
 * providers involved.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmnitureVideoEventHandler from its 2 providers, in the order of its constructor.
 */
public final class OmnitureVideoEventHandler_Factory implements Factory<OmnitureVideoEventHandler> {
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;
  private final Provider<OmnitureClientProperties> omnitureClientPropertiesProvider;

  public OmnitureVideoEventHandler_Factory(Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.omnitureClientPropertiesProvider = omnitureClientPropertiesProvider;
  }

  @Override
  public OmnitureVideoEventHandler get() {
    // Arguments follow the constructor's order, auth check first and client properties second, so
    // each call makes a new handler from fresh provider values.
    return newInstance(earlyAuthCheckProvider.get(), omnitureClientPropertiesProvider.get());
  }

  public static OmnitureVideoEventHandler_Factory create(Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    return new OmnitureVideoEventHandler_Factory(earlyAuthCheckProvider, omnitureClientPropertiesProvider);
  }

  public static OmnitureVideoEventHandler newInstance(EarlyAuthCheck earlyAuthCheck, OmnitureClientProperties omnitureClientProperties) {
    return new OmnitureVideoEventHandler(earlyAuthCheck, omnitureClientProperties);
  }
}
