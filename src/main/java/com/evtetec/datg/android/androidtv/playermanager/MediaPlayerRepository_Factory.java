/*
 * Dagger factory for MediaPlayerRepository, which needs no dependencies; get and newInstance both
 * call the no-argument constructor, so each call to get yields a new repository.
 */
package com.evtetec.datg.android.androidtv.playermanager;

import dagger.internal.Factory;

/**
 * Builds MediaPlayerRepository, which takes no dependencies.
 */
public final class MediaPlayerRepository_Factory implements Factory<MediaPlayerRepository> {
  public MediaPlayerRepository_Factory() {
  }

  @Override
  public MediaPlayerRepository get() {
    return newInstance();
  }

  public static MediaPlayerRepository_Factory create() {
    return new MediaPlayerRepository_Factory();
  }

  public static MediaPlayerRepository newInstance() {
    return new MediaPlayerRepository();
  }
}
