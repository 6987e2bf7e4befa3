/*
 * Holds only a private log tag for the unpopulated My List presenter.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.unpopulated;

public final class MyListUnpopulatedPresenterKt {
  private static final String TAG = "MyListUnpopulatedPresenter";
}
