package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

/**
 * This class is responsible for encapsulating building of a single Tealium beacon.
 */
public class EpisodeDetailBeacon extends VideoBeacon {

    public static final String TAG = EpisodeDetailBeacon.class.getName();

    public EpisodeDetailBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.EPISODE_DETAIL_TYPE);
    }

    /**
     * Matches VideoBeacon's behaviour: no entries are added, and success is always reported to the
     * caller.
     */
    @Override
    protected boolean setBeacon() {

        // Success!
        return true;
    }

}
