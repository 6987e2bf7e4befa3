/*
 * Supplies OmnitureCardEventHandler, which has no dependencies; create() makes a new factory on
 * each call, and get() builds a new handler each time.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import dagger.internal.Factory;

/**
 * Builds OmnitureCardEventHandler , which takes no providers.
 */
public final class OmnitureCardEventHandler_Factory implements Factory<OmnitureCardEventHandler> {
  public OmnitureCardEventHandler_Factory() {
  }

  @Override
  public OmnitureCardEventHandler get() {
    return newInstance();
  }

  public static OmnitureCardEventHandler_Factory create() {
    return new OmnitureCardEventHandler_Factory();
  }

  public static OmnitureCardEventHandler newInstance() {
    return new OmnitureCardEventHandler();
  }
}
