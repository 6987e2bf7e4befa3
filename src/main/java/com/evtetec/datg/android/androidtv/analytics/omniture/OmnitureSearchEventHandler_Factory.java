/*
 * Dagger factory for OmnitureSearchEventHandler. get() and the static newInstance() both call the
 * empty constructor, so each call yields a new handler; create() returns a new stateless factory.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import dagger.internal.Factory;

/**
 * Builds OmnitureSearchEventHandler , which takes no providers.
 */
public final class OmnitureSearchEventHandler_Factory implements Factory<OmnitureSearchEventHandler> {
  public OmnitureSearchEventHandler_Factory() {
  }

  @Override
  public OmnitureSearchEventHandler get() {
    return newInstance();
  }

  public static OmnitureSearchEventHandler_Factory create() {
    return new OmnitureSearchEventHandler_Factory();
  }

  public static OmnitureSearchEventHandler newInstance() {
    return new OmnitureSearchEventHandler();
  }
}
