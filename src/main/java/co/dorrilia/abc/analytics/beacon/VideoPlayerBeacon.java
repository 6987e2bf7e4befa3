package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

/**
 * This class is responsible for encapsulating building of a single Tealium beacon.
 */
@Deprecated
public class VideoPlayerBeacon extends VideoBeacon {

    public static final String TAG = VideoPlayerBeacon.class.getName();

    public VideoPlayerBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.VIDEO_PLAYER_TYPE);
    }

    /**
     * Passes video_player_beacon as the id, but like its parent adds nothing to the map and always
     * succeeds.
     */
    @Override
    protected boolean setBeacon() {

        // Success!
        return true;
    }
}
