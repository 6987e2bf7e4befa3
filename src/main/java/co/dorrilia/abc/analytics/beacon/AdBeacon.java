/*
 * Deprecated ad video beacon with the id "ad_beacon". Its setBeacon adds no values and reports
 * success.
 */
package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

@Deprecated
public class AdBeacon extends VideoBeacon {

    @Deprecated
    public AdBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.AD_TYPE);
    }

    @Deprecated
    @Override
    public boolean setBeacon() {
        return true;
    }
}
