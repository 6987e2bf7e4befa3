/*
 * Constants for the history list presenter.
 */
package com.evtetec.datg.android.abc.home.rows.historylist;

public final class HistoryListPresenterKt {
  public static final int MAX_VIDEO_COUNT = 10;

  private static final String TAG = "HistoryListPresenter";

  /**
   * Format pattern with one %s slot; formatting it with "recent" yields "home-recent".
   */
  private static final String TILE_VIDEO_START_SOURCE = "home-%s";
}
