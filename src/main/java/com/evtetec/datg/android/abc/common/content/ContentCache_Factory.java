/*
 * Dagger factory that builds a new ContentCache on every get() through the no-argument
 * constructor, while create() hands out one shared factory instance.
 */
package com.evtetec.datg.android.abc.common.content;

import dagger.internal.Factory;

public final class ContentCache_Factory implements Factory<ContentCache> {
  @Override
  public ContentCache get() {
    return newInstance();
  }

  public static ContentCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentCache newInstance() {
    return new ContentCache();
  }

  /**
   * The JVM initializes this holder class, and with it the single instance, on first use of
   * create(), with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final ContentCache_Factory INSTANCE = new ContentCache_Factory();
  }
}
