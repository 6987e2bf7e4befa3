/*
 * Maps each tile kind to a fixed view type number, counting down from 99999 for SHOW_TILE to 99994
 * for LINK_TILE, read through getViewType.
 */
package com.evtetec.datg.android.abc.common.rows;

public enum TileType {

  SHOW_TILE(99999),
  VIDEO_TILE(99998),
  HISTORY_TILE(99997),
  MYLIST_TILE(99996),
  EVENT_TILE(99995),
  LINK_TILE(99994);

  private final int viewType;

  TileType(int viewType) {
    this.viewType = viewType;
  }

  public final int getViewType() {
   return viewType;
  }
}
