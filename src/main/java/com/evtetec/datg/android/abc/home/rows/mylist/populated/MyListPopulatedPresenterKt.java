/*
 * Holds only a private log tag for the populated My List presenter.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated;

public final class MyListPopulatedPresenterKt {
  private static final String TAG = "MyListPopulatedPresenter";
}
