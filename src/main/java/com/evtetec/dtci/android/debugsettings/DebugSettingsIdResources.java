/*
 * Holds one constant int, set once in the static block; the private constructor prevents
 * instances.
 */
package com.evtetec.dtci.android.debugsettings;

public final class DebugSettingsIdResources {

  public static final int debugSettingsViewId;

  static {
    debugSettingsViewId = 2131362314;
  }

  private DebugSettingsIdResources() {
  }
}
