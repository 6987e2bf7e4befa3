/*
 * Dagger factory for OmnitureNavigationEventHandler, whose constructor takes nothing. get()
 * forwards to the static newInstance(), so each call builds a new handler, and create() returns a
 * new factory that holds no state.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import dagger.internal.Factory;

/**
 * Builds OmnitureNavigationEventHandler, which takes no dependencies.
 */
public final class OmnitureNavigationEventHandler_Factory implements Factory<OmnitureNavigationEventHandler> {
  public OmnitureNavigationEventHandler_Factory() {
  }

  @Override
  public OmnitureNavigationEventHandler get() {
    return newInstance();
  }

  public static OmnitureNavigationEventHandler_Factory create() {
    return new OmnitureNavigationEventHandler_Factory();
  }

  public static OmnitureNavigationEventHandler newInstance() {
    return new OmnitureNavigationEventHandler();
  }
}
