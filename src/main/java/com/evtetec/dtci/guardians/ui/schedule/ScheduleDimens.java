/*
 * Holds one constant int, set once in the static block; instances cannot be created.
 */
package com.evtetec.dtci.guardians.ui.schedule;

public final class ScheduleDimens {

  public static final int scheduleDimen;

  static {
    scheduleDimen = 2131166681;
  }

  private ScheduleDimens() {
  }
}
