/*
 * Holds one constant int, assigned once in the static block; the private constructor prevents
 * instances.
 */
package com.evtetec.dtci.android.debugsettings;

public final class DebugSettingsLayoutResources {

  public static final int debugSettingsLayoutId;

  static {
    debugSettingsLayoutId = 2131558538;
  }

  private DebugSettingsLayoutResources() {
  }
}
