/*
 * Holds a private sentinel of -1 named for an unknown row type.
 */
package com.evtetec.datg.android.abc.common.rows;

public final class BaseRowsAdapterKt {

  private static final int UNKNOWN_TYPE = -1;

}
