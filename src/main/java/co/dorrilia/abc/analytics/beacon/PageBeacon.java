package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

/**
 * This class is responsible for encapsulating building of a single Tealium beacon.
 */
@Deprecated
public class PageBeacon extends Beacon {

    public static final String TAG = PageBeacon.class.getName();

    public PageBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.PAGE_TYPE);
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
