/*
 * Deprecated show page video beacon with the id "show_page_beacon". Its setBeacon adds nothing and
 * reports success.
 */
package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

@Deprecated
public class ShowDetailBeacon extends VideoBeacon {


    public ShowDetailBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.SHOW_PAGE_TYPE);
    }

    @Override
    protected boolean setBeacon() {
        return true;
    }

}
