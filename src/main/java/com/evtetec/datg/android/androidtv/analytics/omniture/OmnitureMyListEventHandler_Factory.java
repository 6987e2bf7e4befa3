/*
 * Dagger factory for OmnitureMyListEventHandler. Both get() and the static newInstance() end in
 * the no-argument constructor, so each call builds a new handler; create() only returns a new
 * factory.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import dagger.internal.Factory;

/**
 * Builds OmnitureMyListEventHandler , which takes no providers.
 */
public final class OmnitureMyListEventHandler_Factory implements Factory<OmnitureMyListEventHandler> {
  public OmnitureMyListEventHandler_Factory() {
  }

  @Override
  public OmnitureMyListEventHandler get() {
    return newInstance();
  }

  public static OmnitureMyListEventHandler_Factory create() {
    return new OmnitureMyListEventHandler_Factory();
  }

  public static OmnitureMyListEventHandler newInstance() {
    return new OmnitureMyListEventHandler();
  }
}
