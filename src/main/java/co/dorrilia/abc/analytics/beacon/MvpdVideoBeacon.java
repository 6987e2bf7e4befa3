package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

/**
 * This class is responsible for encapsulating building of a single Tealium beacon.
 */
@Deprecated
public class MvpdVideoBeacon extends Beacon {

    public static final String TAG = MvpdVideoBeacon.class.getName();

    public MvpdVideoBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.MVPD_VIDEO_TYPE);
    }

    /**
     * Contributes no keys, so merge copies only whatever _beacon already holds, or returns null.
     */
    @Override
    protected boolean setBeacon() {

        // Success!
        return true;
    }
}
