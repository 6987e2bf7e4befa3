/*
 * Collects string keys for open-measurement event data in a singleton that cannot otherwise be
 * instantiated.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement;

public final class EventKeys {

  private EventKeys() {
  }

  public static final EventKeys INSTANCE = new EventKeys();

  public static final String FRIENDLY_OBSTRUCTION_VIEWS = "friendlyObstructionViews";
  public static final String ERROR_MESSAGE = "error_message";
  public static final String VIEW = "view";
  public static final String VOLUME = "volume";
  /**
   * The constant's name differs from its value: the key itself is "vProperties".
   */
  public static final String VAST_PROPERTIES = "vProperties";
  public static final String DURATION = "duration";
}
