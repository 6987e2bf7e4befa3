package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

/**
 * This class is responsible for encapsulating building of a single Tealium beacon.
 */
@Deprecated
public class LaunchBeacon extends Beacon {

    public static final String TAG = LaunchBeacon.class.getName();

    /**
     * Passes LAUNCH_TYPE to the Beacon constructor, which receives the id but does not store it.
     */
    public LaunchBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.LAUNCH_TYPE);
    }

    @Override
    protected boolean setBeacon() {

        // Success!
        return true;
    }
}
