/*
 * Holds a private log tag and a deeplink target suffix string.
 */
package com.evtetec.datg.android.abc.common.rows;

public final class TileRowPresenterKt {

  private static final String DEEPLINK_TARGET = "_deeplink";

  private static final String TAG = "TileRowPresenter";

}
