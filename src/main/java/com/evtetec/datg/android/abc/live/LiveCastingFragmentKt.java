package com.evtetec.datg.android.abc.live;

public final class LiveCastingFragmentKt {
  /**
   * Key string for a device name value.
   */
  private static final String DEVICE_NAME = "device.name";
}
