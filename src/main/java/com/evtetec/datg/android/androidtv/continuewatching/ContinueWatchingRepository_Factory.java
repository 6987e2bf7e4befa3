/*
 * Lets Dagger obtain ContinueWatchingRepository with no dependencies. get() and newInstance() both
 * call its no-argument constructor.
 */
package com.evtetec.datg.android.androidtv.continuewatching;

import dagger.internal.Factory;

/**
 * Builds ContinueWatchingRepository, which takes no dependencies.
 */
public final class ContinueWatchingRepository_Factory implements Factory<ContinueWatchingRepository> {
  public ContinueWatchingRepository_Factory() {
  }

  @Override
  public ContinueWatchingRepository get() {
    return newInstance();
  }

  public static ContinueWatchingRepository_Factory create() {
    return new ContinueWatchingRepository_Factory();
  }

  public static ContinueWatchingRepository newInstance() {
    // Each call builds a new repository, so any sharing of one repository comes from the scope the
    // graph gives it.
    return new ContinueWatchingRepository();
  }
}
