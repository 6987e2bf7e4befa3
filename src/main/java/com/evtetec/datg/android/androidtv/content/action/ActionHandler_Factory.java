/*
 * Supplies ActionHandler: each get() returns a new instance through newInstance, and create()
 * makes the factory, which holds no state.
 */
package com.evtetec.datg.android.androidtv.content.action;

import dagger.internal.Factory;

/**
 * Builds ActionHandler, which takes no dependencies.
 */
public final class ActionHandler_Factory implements Factory<ActionHandler> {
  public ActionHandler_Factory() {
  }

  @Override
  public ActionHandler get() {
    return newInstance();
  }

  public static ActionHandler_Factory create() {
    return new ActionHandler_Factory();
  }

  public static ActionHandler newInstance() {
    return new ActionHandler();
  }
}
