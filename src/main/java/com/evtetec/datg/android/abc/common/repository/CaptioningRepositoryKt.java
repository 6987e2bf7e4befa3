/*
 * Holds one private constant naming a captioning preference key.
 */
package com.evtetec.datg.android.abc.common.repository;

public final class CaptioningRepositoryKt {
  private static final String CAPTIONING_PREF = "captioning_enabled_pref";
}
