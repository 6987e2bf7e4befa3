/*
 * Holds only a private log tag for the history list interactor.
 */
package com.evtetec.datg.android.abc.home.rows.historylist;

public final class HistoryListInteractorKt {
  private static final String TAG = "HistoryListInteractor";
}
