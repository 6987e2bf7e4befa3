/*
 * Deprecated live TV beacon with the id "live_tv_beacon". It extends Beacon directly, and its
 * setBeacon adds no values and reports success.
 */
package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

@Deprecated
public class LiveTvBeacon extends Beacon {

    public static String TAG = LiveTvBeacon.class.getName();

    public LiveTvBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.LIVE_TV_TYPE);
    }

    @Override
    protected boolean setBeacon() {

        // Success!
        return true;
    }
}
