/*
 * Android service that records a session end when the app's task is removed. onTaskRemoved stops
 * the service, and onDestroy then saves a session_ended event as JSON in the "telemetry"
 * preferences before shutting down TelemetryManager.
 */
package com.go.freeform.analytics.telemetry;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("TelemetryManager", "Service Started");
        // The system will not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // commit writes synchronously, so the event is stored before the manager shuts down. The
        // entry is keyed by the event kind and replaces any earlier one.
        SharedPreferences.Editor prefs = getSharedPreferences("telemetry", Context.MODE_PRIVATE).edit();
        String key = EventSession.SESSION_ENDED;
        EventSession event = new EventSession(key);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Serialized through the New Relic Gson wrapper, with HTML escaping turned off.
        String json = GsonInstrumentation.toJson(gson, event);
        prefs.putString(key, json);
        prefs.commit();

        TelemetryManager.getInstance().onDestroy();
        super.onDestroy();

        Log.d("TelemetryManager", "Service Destroyed " + json);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("TelemetryManager", "END");
        stopSelf();
    }
}
