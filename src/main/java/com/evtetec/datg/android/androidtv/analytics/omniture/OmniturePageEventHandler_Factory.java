/*
 * Dagger factory that builds OmniturePageEventHandler from providers of the brand, the early auth
 * check and the Omniture client properties. The instance method get() takes one value from each
 * provider and hands them to newInstance(). The static create() and newInstance() let callers make
 * the factory, or the handler, directly from values without going through providers.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmniturePageEventHandler from its 3 providers, in the order of its constructor.
 */
public final class OmniturePageEventHandler_Factory implements Factory<OmniturePageEventHandler> {
  private final Provider<Brand> brandProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<OmnitureClientProperties> omnitureClientPropertiesProvider;

  public OmniturePageEventHandler_Factory(Provider<Brand> brandProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    this.brandProvider = brandProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.omnitureClientPropertiesProvider = omnitureClientPropertiesProvider;
  }

  @Override
  public OmniturePageEventHandler get() {
    // Each provider is asked once on every get() call, in constructor order. Whether two handlers
    // share a brand or auth check therefore depends on how those providers are scoped.
    return newInstance(brandProvider.get(), earlyAuthCheckProvider.get(), omnitureClientPropertiesProvider.get());
  }

  public static OmniturePageEventHandler_Factory create(Provider<Brand> brandProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    return new OmniturePageEventHandler_Factory(brandProvider, earlyAuthCheckProvider, omnitureClientPropertiesProvider);
  }

  public static OmniturePageEventHandler newInstance(Brand brand, EarlyAuthCheck earlyAuthCheck, OmnitureClientProperties omnitureClientProperties) {
    return new OmniturePageEventHandler(brand, earlyAuthCheck, omnitureClientProperties);
  }
}
