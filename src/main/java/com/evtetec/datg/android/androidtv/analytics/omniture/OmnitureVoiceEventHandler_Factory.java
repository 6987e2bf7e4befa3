/*
 * Dagger factory for OmnitureVoiceEventHandler. get() and the static newInstance() both call the
 * empty constructor, so each call yields a new handler; create() returns a new stateless factory.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import dagger.internal.Factory;

/**
 * Builds OmnitureVoiceEventHandler , which takes no providers.
 */
public final class OmnitureVoiceEventHandler_Factory implements Factory<OmnitureVoiceEventHandler> {
  public OmnitureVoiceEventHandler_Factory() {
  }

  @Override
  public OmnitureVoiceEventHandler get() {
    return newInstance();
  }

  public static OmnitureVoiceEventHandler_Factory create() {
    return new OmnitureVoiceEventHandler_Factory();
  }

  public static OmnitureVoiceEventHandler newInstance() {
    return new OmnitureVoiceEventHandler();
  }
}
