/*
 * Deprecated beacon with the id "mvpd_via_settings_beacon". Its setBeacon writes SectionOfPage =
 * "fullpage" into the inherited map and reports success.
 */
package co.dorrilia.abc.analytics.beacon;

import co.dorrilia.abc.analytics.TealiumTrackHelper;

@Deprecated
public class MvpdSettingsBeacon extends Beacon {

    public MvpdSettingsBeacon(TealiumTrackHelper dispatcher) {
        super(dispatcher, Beacon.MVPD_SETTINGS_TYPE);
    }

    @Override
    protected boolean setBeacon() {
        _beacon .put(SECTION_OF_PAGE, "fullpage");

        return true;
    }
}
