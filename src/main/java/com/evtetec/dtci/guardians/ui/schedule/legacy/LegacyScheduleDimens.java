package com.evtetec.dtci.guardians.ui.schedule.legacy;

public final class LegacyScheduleDimens {

  /**
   * Assigned in a static block, so this is not a compile-time constant and callers read it at run
   * time.
   */
  public static final int legacyScheduleDimen;

  static {
    legacyScheduleDimen = com.evtetec.dtci.guardians.ui.schedule.R.dimen.schedule_legacy_slot_margin_start;
  }

  private LegacyScheduleDimens() {
  }
}
