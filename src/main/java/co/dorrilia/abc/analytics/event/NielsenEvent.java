package co.dorrilia.abc.analytics.event;

import java.util.Map;

public class NielsenEvent extends Event
{
    /**
     * This value is taken out of the passed-in map itself, so the map loses playhead_position and
     * a later NielsenEvent built from it gets null.
     */
    private final String _playheadPosition;

    public NielsenEvent(final int event, final int action, final Map<String, Object> data)
    {
        super(event, action, data);

        // The playhead position is taken out of the data map and kept separately
        _playheadPosition = removeValue("playhead_position");
    }

    public String getPlayheadPosition()
    {
        return _playheadPosition;
    }


}
