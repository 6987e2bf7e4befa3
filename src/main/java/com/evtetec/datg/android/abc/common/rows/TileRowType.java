/*
 * Lists three tile row kinds: show, video and link lists.
 */
package com.evtetec.datg.android.abc.common.rows;

public enum TileRowType {

  SHOW_LIST,
  VIDEO_LIST,
  LINK_LIST
}
