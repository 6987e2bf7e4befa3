/*
 * Reports whether touch exploration is on, treating a missing context or service as off.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityUtils {

  public static final boolean isTouchExplorationEnabled(Context context) {
    // A null context gives a null service, which fails the instanceof test and returns false.
    Object service = context != null ? context.getSystemService(Context.ACCESSIBILITY_SERVICE) : null;
    if(service instanceof AccessibilityManager) {
      return ((AccessibilityManager)service).isTouchExplorationEnabled();
    } else {
      return false;
    }
  }
}
