/*
 * Singleton marker: the private constructor leaves INSTANCE as the only object.
 */
package com.evtetec.datg.android.abc.common.rows;

public final class RefreshRow {
  public static final RefreshRow INSTANCE = new RefreshRow();

  private RefreshRow() {
  }
}
