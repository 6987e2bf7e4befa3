/*
 * Declares a checked exception whose constructor takes a message and a cause.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement;

public final class OpenMeasurementException extends Exception {
  public OpenMeasurementException(String message, Throwable cause) {
  }
}
