package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

/**
 * This class is responsible for encapsulating building of a single Tealium beacon.
 */
@Deprecated
public abstract class VideoBeacon extends Beacon {

    public static String TAG = VideoBeacon.class.getName();

    public VideoBeacon(TealiumTrackHelper dispatcher, String id) {
        super(dispatcher, id);
    }

    /**
     * Default for video beacons: adds no entries and reports success, so subclasses need not
     * override it.
     */
    @Override
    protected boolean setBeacon() {
        // Success!
        return true;
    }

}
