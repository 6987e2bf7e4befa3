/*
 * Event that also carries a beacon type string, kept as given and returned by getBeaconType;
 * event, action and data go to Event.
 */
package co.dorrilia.abc.analytics.event;

import java.util.Map;

public class TealiumEvent extends Event
{
    private final String _beaconType;

    public TealiumEvent(final int event, final int action, final Map<String, Object> data, final String beaconType)
    {
        super(event, action, data);

        _beaconType = beaconType;
    }

    public String getBeaconType()
    {
        return _beaconType;
    }
}
