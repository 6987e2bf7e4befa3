/*
 * Holds two constant ints, a start and an end value, set once in the static block; the class
 * cannot be instantiated.
 */
package com.evtetec.dtci.guardians.ui.schedule;

public final class ScheduleDrawables {

  public static final int scheduleDrawableStart;

  public static final int scheduleDrawableEnd;

  static {
    scheduleDrawableStart = 2131231449;
    scheduleDrawableEnd = 2131231450;
  }

  private ScheduleDrawables() {
  }
}
