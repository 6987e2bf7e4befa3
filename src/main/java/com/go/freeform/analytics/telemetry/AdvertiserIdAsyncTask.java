package com.go.freeform.analytics.telemetry;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id from Google Play services off the main thread and keeps it
 * for getAdvertisingId. Until a run has finished, or when Play services can't answer, the id is
 * empty.
 */
public class AdvertiserIdAsyncTask extends AsyncTask<Void, Void, String> {
    private static volatile String advertisingId = "";

    private final Context context;

    public AdvertiserIdAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null || info.getId() == null ? "" : info.getId();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String id) {
        if (id != null && !id.isEmpty()) {
            advertisingId = id;
        }
    }
}
