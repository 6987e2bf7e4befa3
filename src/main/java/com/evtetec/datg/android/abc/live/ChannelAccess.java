package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.novacorps.geo.GeoWorkflow;
import com.evtetec.datg.novacorps.geo.LbsGeoWorkflow;
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow;

/**
 * Classifies a live channel by whether it is gated and whether geolocation is required, and maps
 * each case to the geo workflow to use.
 */
public enum ChannelAccess {
  /**
   * Only the two GEO_REQUIRED values use LbsGeoWorkflow; UNKNOWN falls back to NonLbsGeoWorkflow.
   */
  UNGATED_AND_NO_GEO_REQUIRED(NonLbsGeoWorkflow.INSTANCE), UNGATED_AND_GEO_REQUIRED(LbsGeoWorkflow.INSTANCE), GATED_AND_NO_GEO_REQUIRED(
      NonLbsGeoWorkflow.INSTANCE), GATED_AND_GEO_REQUIRED(LbsGeoWorkflow.INSTANCE), UNKNOWN(
      NonLbsGeoWorkflow.INSTANCE);

  private final GeoWorkflow requiredGeoWorkflow;

  private ChannelAccess(GeoWorkflow requiredGeoWorkflow) {
    this.requiredGeoWorkflow = requiredGeoWorkflow;
  }

  public final GeoWorkflow getRequiredGeoWorkflow() {
    return requiredGeoWorkflow;
  }
}
