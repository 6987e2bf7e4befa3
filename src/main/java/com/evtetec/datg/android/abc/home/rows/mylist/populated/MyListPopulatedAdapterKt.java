/*
 * Holds only a private log tag for the populated My List adapter.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated;

public final class MyListPopulatedAdapterKt {
  private static final String TAG = "MyListPopulatedAdapter";
}
