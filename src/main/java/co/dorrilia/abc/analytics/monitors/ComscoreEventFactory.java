package co.dorrilia.abc.analytics.monitors;

import co.dorrilia.abc.analytics.event.Event;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.videos.json.Video;

import com.go.freeform.analytics.comscore.ComscoreEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory producing events for Comscore Usage Tracking, providing its data and transforming it
 * to the proper format that Comscore is expecting.
 */
@Deprecated
public class ComscoreEventFactory implements EventFactory
{
    protected final int _event;
    protected final int _action;
    protected final Map<String, Object> _data;

    /**
     * Create new ComscoreEventFactory
     *
     * @param event  An Integer representing the type of Event [On Demand, Ad, etc.]
     * @param action An Integer representing the type of Action
     * @param video  A Video object relevant to the current session
     * @param adId   An String containing the id of an Ad
     */
    public ComscoreEventFactory(final int event, final int action, final Video video,
                              final String adId)
    {

        // The map is created before extractData runs, so it is never null when logged or handed to
        // the event.
        _data = new HashMap<String, Object>();
        _event = event;
        _action = action;

        extractData(video, adId);
    }

    /**
     * Log the data collected for the event; no data is extracted from the Video object yet.
     *
     * @param video A Video object relevant to the current session
     * @param adId  An String containing the id of an Ad
     */
    private void extractData(final Video video, final String adId)
    {

        // Neither argument is read, so _data stays empty and the log always shows an empty map.
        ABCFamilyLog.d("comscore", _data.toString());
    }

    /**
     * Create new ComscoreEvent based on current session info
     *
     * @return The new ComscoreEvent object
     */
    @Override
    public Event createEvent()
    {
        // Each call builds a new event, but every event is given the same _data map instance. The
        // final argument is always 0.
        return new ComscoreEvent(_event, _action, _data, 0);
    }
}
