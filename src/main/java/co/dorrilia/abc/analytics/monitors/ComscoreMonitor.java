package co.dorrilia.abc.analytics.monitors;

import co.dorrilia.abc.analytics.event.Action;
import co.dorrilia.abc.analytics.event.Event;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.activity.ActivityMonitor;

import com.comscore.Analytics;
import com.comscore.streaming.ReducedRequirementsStreamingAnalytics;
import com.go.freeform.analytics.comscore.ComscoreEvent;

import java.util.HashMap;

public class ComscoreMonitor implements ActivityMonitor
{
    public static final String CONTENT_ASSET_ID = "ns_st_ci",
            CL = "ns_st_cl",
            EP = "ns_st_ep",
            SN = "ns_st_sn",
            ST = "ns_st_st",
            TI = "ns_st_ti",
            C3 = "c3",
            C4 = "c4",
            C6 = "c6",
            PR = "ns_st_pr",
            EN = "ns_st_en",
            PU = "ns_st_pu",
            DDT = "ns_st_ddt",
            TDT = "ns_st_tdt",
            GE = "ns_st_ge",
            IA = "ns_st_ia",
            CE = "ns_st_ce";

    public static final String NullVal = "*null";

    /*
    When the application goes to the background, the audience measurement library needs to be notified.
    */
    @Override
    public void onPause()
    {
        Analytics.notifyExitForeground();
    }


    /*
    *   When the app comes to the foreground, notify the audience measurement library.
    */
    @Override
    public void onResume()
    {
        Analytics.notifyEnterForeground();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onStop()
    {

    }


    @Override
    public void onRestart()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    /**
     * Dispatch the event to the on demand or ad handling.
     *
     * @param event a ComscoreEvent
     */
    public void track(final Event event)
    {

        // The cast throws ClassCastException unless the event is a ComscoreEvent. It runs before
        // the switch, so even ignored event types must be ComscoreEvents.
        ComscoreEvent comscoreEvent = (ComscoreEvent) event;
        // Only ON_DEMAND, LIVE_TV and AD are handled; PRE_ROLL, MID_ROLL, POST_ROLL and all others
        // are ignored.
        switch(event.getEvent())
        {
            case Event.ON_DEMAND:
            case Event.LIVE_TV:
                // Live TV goes through the same content path as on-demand.
                videoOnDemand(comscoreEvent, comscoreEvent.getComscoreContentType());
                break;
            case Event.AD:
                videoAd(comscoreEvent, comscoreEvent.getComscoreContentType());
                break;
        }

    }
    /*
            On Demand / Live TV
         */
    private void videoOnDemand(final ComscoreEvent event, final int contentType)
    {

        switch(event.getAction())
        {
            case Action.START:
                /*
                * Notify the Comscore RRSA to start measuring events for this stream
                * with the full set of labels.
                * */
                ABCFamilyLog.d("Bloop", "Comscore Monitor's playVideoContentPart was called");
                ABCFamilyLog.d("Bloop", "Comscore values sent to playVideoContentPart: " + event.getData().toString());
                // getData() must be a HashMap instance, or this cast throws ClassCastException.
                streamingAnalytics.playVideoContentPart((HashMap)event.getData(), contentType);
                break;
            // END stops whichever analytics instance is current; STOP, PAUSE and other actions are
            // ignored.
            case Action.END:
                ABCFamilyLog.d("Bloop", "Comscore Monitor's video stop() was called");
                streamingAnalytics.stop();
                break;
            // ON_LOAD replaces the instance, so a START or END meant for the new stream must come
            // after it. The old instance is not stopped here.
            case Action.ON_LOAD:
                ABCFamilyLog.d("comscore", "NEW STREAMING TAG REQUESTED!");
                streamingAnalytics = new ReducedRequirementsStreamingAnalytics();
                break;
        }

    }

    /*
        Ad Methods. These may be different from on demand.
    */
    private void videoAd(final ComscoreEvent event, int contentType)
    {
        // Ads react only to START and END. ON_LOAD does nothing here, so a new instance is made
        // only through the content path.
        switch(event.getAction())
        {
            case Action.START:
                ABCFamilyLog.d("Bloop", "Comscore Monitor's playVideoAdvertisement was called");
                ABCFamilyLog.d("Bloop", "Comscore values sent to playVideoAdvertisement: " + event.getData().toString());
                // This cast has the same HashMap requirement as the content path.
                streamingAnalytics.playVideoAdvertisement((HashMap)event.getData(), contentType);
                break;

            case Action.END:
                ABCFamilyLog.d("Bloop", "Comscore Monitor's AD stop() was called");
                streamingAnalytics.stop();
                break;

        }

    }

    /**
     * A new ReducedRequirementsStreamingAnalytics is created every time a video is loaded.
     */
    ReducedRequirementsStreamingAnalytics streamingAnalytics =
            new ReducedRequirementsStreamingAnalytics();

}
