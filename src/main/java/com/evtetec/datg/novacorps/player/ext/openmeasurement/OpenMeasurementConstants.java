/*
 * Groups open-measurement constants in a singleton holder. EventType lists ad-session lifecycle,
 * impression, load, progress, pause, resume, buffering and click-through events.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement;

public final class OpenMeasurementConstants {

  private OpenMeasurementConstants() {
  }

  public static final OpenMeasurementConstants INSTANCE = new OpenMeasurementConstants();

  public enum EventType {

    AD_SESSION_START,
    AD_SESSION_FINISH,
    AD_SESSION_REGISTER_AD_VIEW,
    AD_SESSION_ERROR,
    AD_EVENT_IMPRESSION,
    AD_EVENT_START,
    AD_EVENT_LOADED,
    /**
     * The three progress markers are declared in playback order: first quartile, midpoint, third
     * quartile.
     */
    AD_EVENT_FIRST_QUARTILE,
    AD_EVENT_MIDPOINT,
    AD_EVENT_THIRD_QUARTILE,
    AD_EVENT_PAUSE,
    AD_EVENT_RESUME,
    AD_EVENT_BUFFER_START,
    AD_EVENT_BUFFER_END,
    AD_AND_SESSION_FINISH,
    AD_CLICK_THRU
  }
}
