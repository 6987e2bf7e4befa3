/*
 * Each get call builds a new ViewRowHandler through newInstance, and nothing is cached; create and
 * the constructor give equivalent factories with no state.
 */
package com.evtetec.datg.android.androidtv.content.product;

import dagger.internal.Factory;

/**
 * Builds ViewRowHandler, which takes no dependencies.
 */
public final class ViewRowHandler_Factory implements Factory<ViewRowHandler> {
  public ViewRowHandler_Factory() {
  }

  @Override
  public ViewRowHandler get() {
    return newInstance();
  }

  public static ViewRowHandler_Factory create() {
    return new ViewRowHandler_Factory();
  }

  public static ViewRowHandler newInstance() {
    return new ViewRowHandler();
  }
}
