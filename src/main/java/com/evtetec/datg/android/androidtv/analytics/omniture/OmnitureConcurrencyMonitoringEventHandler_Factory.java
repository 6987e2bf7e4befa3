/*
 * Supplies OmnitureConcurrencyMonitoringEventHandler with its single EarlyAuthCheck dependency,
 * resolved from the provider on every get(). The handler consults that check at each tracked
 * session start. So the EarlyAuthCheck instance this provider returns is the one asked for every
 * event the built handler sends.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmnitureConcurrencyMonitoringEventHandler from its 1 providers, in the order of its constructor.
 */
public final class OmnitureConcurrencyMonitoringEventHandler_Factory implements Factory<OmnitureConcurrencyMonitoringEventHandler> {
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public OmnitureConcurrencyMonitoringEventHandler_Factory(Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public OmnitureConcurrencyMonitoringEventHandler get() {
    // Builds a new handler on every call.
    return newInstance(earlyAuthCheckProvider.get());
  }

  public static OmnitureConcurrencyMonitoringEventHandler_Factory create(Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new OmnitureConcurrencyMonitoringEventHandler_Factory(earlyAuthCheckProvider);
  }

  public static OmnitureConcurrencyMonitoringEventHandler newInstance(EarlyAuthCheck earlyAuthCheck) {
    return new OmnitureConcurrencyMonitoringEventHandler(earlyAuthCheck);
  }
}
