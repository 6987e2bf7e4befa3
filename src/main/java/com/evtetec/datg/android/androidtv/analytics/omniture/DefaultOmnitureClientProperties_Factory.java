/*
 * Supplies DefaultOmnitureClientProperties, which needs no inputs; create() returns one shared
 * factory, while get() builds a new object on every call.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import dagger.internal.Factory;

/**
 * Builds DefaultOmnitureClientProperties, which takes no dependencies.
 */
public final class DefaultOmnitureClientProperties_Factory implements Factory<DefaultOmnitureClientProperties> {
  @Override
  public DefaultOmnitureClientProperties get() {
    return newInstance();
  }

  public static DefaultOmnitureClientProperties_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultOmnitureClientProperties newInstance() {
    return new DefaultOmnitureClientProperties();
  }

  /**
   * The holder class is initialised only when INSTANCE is first read, which gives a lazy,
   * thread-safe single factory through JVM class-loading rules.
   */
  private static final class InstanceHolder {
    private static final DefaultOmnitureClientProperties_Factory INSTANCE = new DefaultOmnitureClientProperties_Factory();
  }
}
