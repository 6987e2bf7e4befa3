/*
 * Passes app lifecycle changes and Nielsen events on to the Nielsen SDK. onPause and onResume
 * report background and foreground through AppLaunchMeasurementManager, and onStop stops the
 * AppSdk. trackEvent picks an SDK call from the event's Action code: ON_LOAD and PLAY build JSON
 * and post it to the main thread, while START, END and STOP call the SDK at once on the caller's
 * thread. Every SDK call goes through the AppSdk given to setAppSdk, so that call must come first.
 */
package co.dorrilia.abc.analytics.monitors;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.dorrilia.abc.analytics.event.Action;
import co.dorrilia.abc.analytics.event.NielsenEvent;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.activity.ActivityMonitor;
import co.dorrilia.utility.Utility;

import com.nielsen.app.sdk.AppLaunchMeasurementManager;
import com.nielsen.app.sdk.AppSdk;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class NielsenMonitor implements ActivityMonitor
{
    /**
     * Keys of a NielsenEvent's data map; NielsenEventFactory writes these same names and
     * loadMetadata sends the whole map, so renaming one changes what Nielsen receives.
     */
    public static final String ASSET_NAME = "assetname";
    public static final String PROGRAM = "program";
    public static final String TITLE = "title";
    public static final String LENGTH = "length";
    public static final String TYPE = "type";
    public static final String CROSS_ID = "crossId1";
    public static final String GATED = "segB";
    public static final String GENRE = "segC";
    /**
     * ASSET_ID and ASSET_ID_AD are the same key, so content and ad asset IDs share one map entry.
     */
    public static final String ASSET_ID = "assetid";
    public static final String AD_LOAD_TYPE = "adloadtype";
    public static final String AD_MODEL = "adModel";
    public static final String ASSET_ID_AD = "assetid";
    public static final String AIR_DATE = "airdate";
    public static final String FULL_EPISODE = "isfullepisode";
    /**
     * The NielsenEvent constructor removes this key from the data map, so it never reaches
     * loadMetadata.
     */
    public static final String PLAYHEAD_POSITION = "playhead_position";
    public static final String TAG = "co.dorrilia.abc.analytics.monitors.NielsenMonitor";
    /**
     * Set only through setAppSdk; onStop and all tracking methods dereference it directly.
     */
    private AppSdk _appSdk;
    private Context _appContext;

    public void setAppSdk(AppSdk appSdk)
    {
        _appSdk = appSdk;
    }

    @Override
    public void onPause()
    {
        AppLaunchMeasurementManager.appInBackground(Utility.getContext());
    }

    @Override
    public void onResume()
    {
        AppLaunchMeasurementManager.appInForeground(Utility.getContext());
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
        checkAppsdk();
        // Unlike onPause and onResume, this needs _appSdk to be set.
        _appSdk.stop();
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
     * Play operation for nielsen Asset 1 video
     *
     * @param event for play action
     */
    public void play(final NielsenEvent event)
    {
        // Posting to the main looper runs this after the current main-thread message, so a START,
        // END or STOP handled in the same pass reaches the SDK first.
        new Handler(Looper.getMainLooper()).post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JSONObject jsonObj = new JSONObject();
                        try
                        {
                            // With no "program" entry the value is null, and JSONObject.put with
                            // null removes the key, so play gets an empty object.
                            jsonObj.put("channelName", event.getData().get(PROGRAM));
                        } catch (JSONException e)
                        {
                            // The exception is only printed; play is still sent with whatever the
                            // object holds.
                            e.printStackTrace();
                        }
                        checkAppsdk();
                        _appSdk.play(jsonObj);
                    }
                });
    }

    /**
     * Load Metadata for nielsen
     *
     * @param event        for loading metadata from actions
     */
    public void loadMetadata(final NielsenEvent event)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // The data map is read when the runnable runs, not when loadMetadata is called, so
            // changes made before then are included.
            JSONObject metadata = new JSONObject(event.getData());
            checkAppsdk();
            _appSdk.loadMetadata(metadata);
        });
    }

    /**
     * Send the id3 tag.
     *
     * @param id3tag The String of id3tag.
     */
    public void sendID3(String id3tag)
    {
        // Runs on the caller's thread, with no main-thread post.
        ABCFamilyLog.d("Nielsen", "Sending ID3 Tag: " + id3tag);
        checkAppsdk();
        _appSdk.sendID3(id3tag);
    }

    /**
     * Track an event
     *
     * @param event Nielsen event object from NielsenEventFactory
     */
    public void trackEvent(final NielsenEvent event)
    {

        // Null when the data map had no playhead_position entry.
        final String playheadPosition = event.getPlayheadPosition();
        checkAppsdk();

        // Codes not listed, such as PAUSE, RESUME or PROGRESS, do nothing.
        switch (event.getAction())
        {
            case Action.ON_LOAD:
                ABCFamilyLog.d("Nielsen", "loadMetadata Called");

                loadMetadata(event);
                break;
            case Action.PLAY:
                ABCFamilyLog.d("Nielsen", "Play Called");
                play(event);
                break;
            case Action.START:
                if (playheadPosition != null)
                {
                    checkAppsdk();
                    // The string must be a whole number: "42" gives 42, while "42.0" or "" throws
                    // NumberFormatException out of trackEvent.
                    _appSdk.setPlayheadPosition(Long.parseLong(playheadPosition));
                }
                break;
            case Action.END:
                ABCFamilyLog.d("Nielsen", "End Called");
                checkAppsdk();
                _appSdk.end();
                break;
            // STOP sends the same SDK call that onStop sends.
            case Action.STOP:
                ABCFamilyLog.d("Nielsen", "Stop Called");
                checkAppsdk();
                _appSdk.stop();
                break;
            default:
                break;
        }
    }

    public AppSdk getAppsdk()
    {
        return _appSdk;
    }

    /**
     * Does nothing, so callers still depend on setAppSdk having run.
     */
    private void checkAppsdk()
    {
        // No initialization is performed here
    }
}
