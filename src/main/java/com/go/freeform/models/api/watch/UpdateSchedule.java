/*
 * Fetches the watch schedule over HTTP, turns the JSON body into a WatchSchedule with Gson and
 * reports the outcome to a caller-supplied listener. requestSchedule builds the endpoint from the
 * context and times the call. It queues one telemetry event per outcome, then calls exactly one
 * listener method, or none if the listener is null. findCurrentVideo is a separate helper that
 * reads a schedule's cached on-air item and asks the schedule to search only when none is cached.
 */
package com.go.freeform.models.api.watch;

import android.content.Context;
import android.util.Log;

import com.go.freeform.analytics.telemetry.EventAPI;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Load and parse the new schedule API and manage the watch schedule
 */
@Deprecated
public class UpdateSchedule {

    /**
     * Milliseconds from the start of the request until the body has been read. It is shared by all
     * callers, written only on successful responses and overwritten by each one, so a later
     * failure leaves the previous value in place.
     */
    public static long dataLoadTime = 0;

    public interface OnScheduleResponseListener {
        void onScheduleResponseSuccess(WatchSchedule schedule);
        void onScheduleResponseNoSuccess(String body);
        void onScheduleResponseFailed(Exception exception);
    }

    public static void requestSchedule(final Context context, final OnScheduleResponseListener listener) {
        // A null context ends the call before any request is made, so no listener method runs at
        // all.
        if(context == null) {
            return;
        }

        //update WatchSchedule for the schedule endpoint.
        final String endpoint = FFUtil.getScheduleEndpoint(context);
        final long beginTime = System.currentTimeMillis();

        // NEW SCHEDULE PARSE
        ApiCall.get().getRequest(endpoint, "application/json", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure event is always tagged with status "400" and the exception message,
                // or with an empty string when no exception is given.
                TelemetryManager.getInstance().addToQueue(new EventAPI(endpoint,
                        System.currentTimeMillis() - beginTime, "schedule")
                        .setError((e != null) ? e.getMessage() : "")
                        .setResponseStatus("400"));

                if (listener != null) {
                    listener.onScheduleResponseFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    // string() reads the whole body into memory and consumes it, so the body
                    // cannot be read a second time.
                    final String body = response.body().string();

                    dataLoadTime = System.currentTimeMillis() - beginTime;

                    TelemetryManager.getInstance().addToQueue(new EventAPI(endpoint,
                            System.currentTimeMillis() - beginTime, "schedule")
                            .setResponseSize(body.length())
                            .setResponseStatus(response.code()));

                    Log.d("WatchSchedule", "Endpoint: " + endpoint);

                    WatchSchedule schedule;

                    final Gson gson = new Gson();

                    try {
                        schedule = gson.fromJson(body, WatchSchedule.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure is logged and leaves schedule null, and the listener
                        // still receives it through the success callback, so callers must check
                        // for null.
                        schedule = null;
                    }

                    if (listener != null) {
                        listener.onScheduleResponseSuccess(schedule);
                    }
                } else {
                    TelemetryManager.getInstance().addToQueue(new EventAPI(endpoint, System.currentTimeMillis() - beginTime, "schedule")
                            .setError(response.message())
                            .setResponseStatus(response.code()));

                    response.close();

                    if (listener != null) {
                        // The HTTP status message is passed here, not the response body, whatever
                        // the parameter is called.
                        listener.onScheduleResponseNoSuccess(response.message());
                    }
                }
            }
        });

    }

    /**
     * Returns the cached current item as is, without checking whether it is still on air. Only
     * when nothing is cached does it run the schedule's search, and that result may again be null.
     */
    public static WatchScheduleVideo findCurrentVideo(WatchSchedule schedule) {

        if(schedule == null) {
            return null;
        }
        if(schedule.currentVideo != null) {
            return schedule.currentVideo;
        } else {
            schedule.findCurrentVideo();
            return schedule.currentVideo;
        }
    }

}
