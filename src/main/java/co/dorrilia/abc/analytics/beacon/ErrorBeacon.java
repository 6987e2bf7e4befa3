/*
 * Deprecated beacon with the id "error_beacon". It extends Beacon directly, and its setBeacon adds
 * no values and reports success.
 */
package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

@Deprecated
public class ErrorBeacon extends Beacon {

    public static final String TAG = ErrorBeacon.class.getName();

    public ErrorBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.ERROR_TYPE);
    }

    @Deprecated
    @Override
    protected boolean setBeacon() {
        // Success!
        return true;
    }
}
