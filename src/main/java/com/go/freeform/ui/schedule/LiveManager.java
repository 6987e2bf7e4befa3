/*
 * Holds a single shared cache of the now-and-next schedule for US/Eastern and US/Pacific.
 * requestData fetches the schedule JSON, parses it with Gson, derives the four now and next
 * entries and broadcasts a LiveCurrentVideoChangedEvent of true or false to screens such as
 * EastWestFragment. checkData refreshes the entries from the cached schedule for each zone that is
 * not stale, and starts a fetch when nothing is cached or either zone is stale.
 * initScheduleHandler repeats that check every minute, and isRequesting makes calls that overlap a
 * running fetch return without doing anything.
 */
package com.go.freeform.ui.schedule;

import android.app.Application;
import android.os.Handler;

import co.dorrilia.abc.analytics.tracking.AppEventConstants;

import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.cast.FFCastManagerObservers;
import com.go.freeform.event.LiveCurrentVideoChangedEvent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaSchedule;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFApiEndpoints;
import com.go.freeform.util.FFGlobalData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class LiveManager  extends Application {

    /**
     * Created on first use by get() rather than by the platform, and shared by every caller.
     */
    private static LiveManager instance;

    private Handler handler;
    private Runnable runnable;
    /**
     * Volatile because these values are written in the network callback and read on the main
     * thread.
     */
    private volatile FFStormIdeaSchedule schedule;
    public volatile FFStormIdeaLive nowEast;
    public volatile FFStormIdeaLive nowWest;
    public volatile FFStormIdeaLive nextEast;
    public volatile FFStormIdeaLive nextWest;
    public volatile boolean isRequesting;

    public static LiveManager get() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    private LiveManager() { }

    private void requestData() {

        // The check and the set happen together under the lock, so only one caller starts a
        // request; the flag is cleared in onFailure and in the finally block of onResponse.
        synchronized (this) {
            if (isRequesting) {
                return;
            }
            isRequesting = true;
        }

        HttpUrl apiURL = HttpUrl.parse("https://api.listings.example" + FFApiEndpoints.getShowMSScheduleNowAndNext());
        // Kept as a string because the error reports below include it.
        final String url = apiURL.newBuilder().toString();
        ApiCall.get().getRequest(url,"gzip", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Clears the flag and broadcasts false, which makes EastWestFragment show its
                // retry dialog.
                isRequesting = false;
                FFGlobalData.get().getEventDispatcher().notifyListeners(new LiveCurrentVideoChangedEvent(false));
                NewRelicInsightsHelper.trackApiInsightError("Now And Next Schedule", "general click", -1, e.getMessage(), "", url, AppEventConstants.kFFAmplitudeLiveLanding);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if(response.isSuccessful()){
                        String res = response.body().string();
                        FFStormIdeaSchedule parsed;
                        // A JSON parse error and a null parse result are handled the same way: a
                        // false broadcast and no change to the cache; the finally block still
                        // clears isRequesting on that return.
                        try {
                            parsed = new Gson().fromJson(res, FFStormIdeaSchedule.class);
                        } catch (JsonParseException e) {
                            parsed = null;
                        }
                        if (parsed == null) {
                            FFGlobalData.get().getEventDispatcher().notifyListeners(new LiveCurrentVideoChangedEvent(false));
                            return;
                        }
                        schedule = parsed;
                        // The second argument picks the entry: true for now, false for next.
                        nowEast = FFStormIdeaSchedule.get(schedule.getEast(), true);
                        nowWest = FFStormIdeaSchedule.get(schedule.getWest(), true);
                        nextEast = FFStormIdeaSchedule.get(schedule.getEast(), false);
                        nextWest = FFStormIdeaSchedule.get(schedule.getWest(), false);
                        // Also publishes the now pair to cast observers. If the new schedule
                        // already reports a zone as stale, the request checkData starts returns at
                        // once, because isRequesting stays true until the finally block.
                        checkData();
                        FFGlobalData.get().getEventDispatcher().notifyListeners(new LiveCurrentVideoChangedEvent(true));

                    } else {
                        // Closes the body on a non-success response before reporting the status
                        // code and broadcasting false.
                        response.body().close();
                        NewRelicInsightsHelper.trackApiInsightError("Now And Next Schedule", "general click", response.code(), response.message(), "", url, AppEventConstants.kFFAmplitudeLiveLanding);
                        FFGlobalData.get().getEventDispatcher().notifyListeners(new LiveCurrentVideoChangedEvent(false));
                    }
                } finally {
                    isRequesting = false;
                }
            }
        });
    }

    /**
     * Runs checkData first, which may start a fetch, then returns the cached value, which may be
     * null. Only exactly "US/Eastern" gets east values; any other non-null zone gets west values.
     */
    public FFStormIdeaLive get(String timezone, boolean now) {
        checkData();
        if (timezone == null) {
            return null;
        }
        if (timezone.equals("US/Eastern")) {
            return now ? nowEast : nextEast;
        }

        return now ? nowWest : nextWest;
    }

    /**
     * Returns false and starts a fetch when nothing is cached; the result arrives later through
     * the global event.
     */
    public boolean existSchedule() {
        if (schedule == null)
        {
            requestData();
            return false;
        }
        return true;
    }

    /**
     * Compared without case, and any zone other than Pacific gets east values; unlike get(String,
     * boolean) it does not run checkData, and timeZone must not be null.
     */
    public FFStormIdeaLive getOnNowOf(String timeZone){
        return timeZone.equalsIgnoreCase("US/Pacific") ? get().nowWest : get().nowEast;
    }

    public FFStormIdeaLive getOnNextOf(String timeZone){
        return timeZone.equalsIgnoreCase("US/Pacific") ? get().nextWest : get().nextEast;
    }

    /**
     * Returns true only when a schedule is cached and neither zone is stale. Example: east stale,
     * west fresh refreshes the west entries, keeps the old east entries, starts a request and
     * returns false.
     */
    public boolean checkData() {
        boolean shouldCall = false;
        if (schedule != null) {
            if (!schedule.shouldUpdateEast())
            {
                nowEast = FFStormIdeaSchedule.get(schedule.getEast(), true);
                nextEast = FFStormIdeaSchedule.get(schedule.getEast(), false);
            } else {
                shouldCall = true;
            }
            if (!schedule.shouldUpdateWest()) {
                nowWest = FFStormIdeaSchedule.get(schedule.getWest(), true);
                nextWest = FFStormIdeaSchedule.get(schedule.getWest(), false);
            } else {
                shouldCall = true;
            }
        } else {
            shouldCall = true;
        }

        // Cast observers get a pair only when both now entries exist.
        if (nowEast != null && nowWest != null){
            FFCastManagerObservers.getInstance().onScheduleNowAndNextUpdatedSubject.onNext(new Pair<>(nowEast, nowWest));
        }

        if (shouldCall) {
            requestData();
        }
        return !shouldCall;
    }

    public void initScheduleHandler() {
        // new Handler() binds to the calling thread's looper; the first check runs on that
        // looper's next pass and each run then schedules the next one 60000 ms (one minute) later.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                checkData();
                if(handler != null) {
                    handler.postDelayed(runnable, 60000);
                }
            }
        };

        handler.post(runnable);
    }

    public void stopSchedulHandler() {
        // Removes the pending run but keeps the handler, so a run that is already executing can
        // still post one more.
        if(handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
