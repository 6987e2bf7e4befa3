/*
 * Caches the UNID state kept in the private UNID_PREFS store. load copies stored values into
 * fields, the getters return those copies, and save writes them back. checkVersion removes
 * everything except the install id when the stored format version differs. The install id is
 * created on first request and survives such clears.
 */
package com.evtetec.dtss.unid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

final class UnidPrefs {

    private final SharedPreferences prefs;
    private long submittedTime;
    private String payload;
    private long successRetryMs;
    private long failedRetryMs;
    private String version;

    UnidPrefs(Context context) {
        Objects.requireNonNull(context, "Android Context for UnauthenticatedIdPrefs cannot be null");
        this.prefs = context.getSharedPreferences("UNID_PREFS", Context.MODE_PRIVATE);
        // Fields hold stored values from construction on; callers may call load again to refresh
        // them.
        this.load();
    }

    /**
     * Deletes the stored data, except the install id, when the stored version differs
     * from the given one.
     */
    final boolean checkVersion(String newVersion) {

        // A null or blank version clears nothing and returns false.
        if(null==newVersion || newVersion.trim().equals("")) {
            return false;
        }
        load();
        // Both sides are trimmed before comparing. A never-saved store reads as "UNKNOWN", so it
        // is cleared unless the new version is also UNKNOWN.
        if(null!=this.version && this.version.trim().equals(newVersion.trim())) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SharedPref version mismatch ");
        sb.append(newVersion);
        sb.append(" vs SharedPrefs ");
        sb.append(this.version);

        sb.setLength(0);
        sb.append("Deleted shared prefs version: ");
        sb.append(newVersion);
        // Removes every key except UNID_INSTALL_ID. The fields loaded above keep their old values
        // until the next load.
        SharedPreferences.Editor editor = this.prefs.edit();
        for(Map.Entry<String, ?> e : this.prefs.getAll().entrySet()) {
            String key = e.getKey();
            if(!key.equals("UNID_INSTALL_ID")) {
                editor.remove(key);
            }
            editor.apply();
        }
        return true;
    }

    public String getInstallId() {
        // Created as a random UUID on the first call and stored, so later calls and new instances
        // return the same value.
        String installId = this.prefs.getString("UNID_INSTALL_ID", null);
        if(null==installId) {
            installId = UUID.randomUUID().toString();
            this.prefs.edit().putString("UNID_INSTALL_ID", installId).apply();
        }
        return installId;
    }

    final boolean load() {
        // Defaults for a never-saved store are: version UNKNOWN, submit time -1, no payload, a
        // 72000000 ms (20 hour) success window and a 30000 ms (30 s) failure limit.
        this.version = this.prefs.getString("GSON_OBJ_VER", "UNKNOWN");
        this.submittedTime = this.prefs.getLong("SUBMITTED_TO_WS", -1);
        this.payload = this.prefs.getString("JSON_PAYLOAD_TO_WS", null);
        this.successRetryMs = this.prefs.getLong("SUCCESS_RETRY_DURATION_MS",
                72000000L);
        this.failedRetryMs = this.prefs.getLong("FAILED_RETRY_DURATION_MS",
                30000L);

        StringBuilder sb = new StringBuilder();
        sb.append("SharedPrefs read \n");
        sb.append(toString());

        // True only after a save has stored both a positive time and a payload.
        return submittedTime> 0 && payload!=null;
    }

    final void save(long time, String payload, String version) {
        // A non-positive time or an empty payload is ignored, and nothing is written.
        if(time <=0 || TextUtils.isEmpty(payload)) {
            return;
        }
        this.submittedTime = time;
        this.payload = payload;
        this.version = version;
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("GSON_OBJ_VER", this.version);
        edit.putLong("SUBMITTED_TO_WS", this.submittedTime);
        edit.putString("JSON_PAYLOAD_TO_WS", this.payload);
        // Retry durations are written back as loaded, so the defaults become stored values on the
        // first save.
        edit.putLong("SUCCESS_RETRY_DURATION_MS", this.successRetryMs);
        edit.putLong("FAILED_RETRY_DURATION_MS", this.failedRetryMs);
        edit.apply();
        StringBuilder sb = new StringBuilder();
        sb.append("Attempting to write SharedPrefs: \n");
        sb.append(toString());
    }

    public long getFailedRetryMs() {
        return failedRetryMs;
    }

    public String getPayload() {
        return payload;
    }

    public long getSubmittedTime() {
        return submittedTime;
    }

    public long getSuccessRetryMs() {
        return successRetryMs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Version: ");
        sb.append(this.version);
        sb.append("\n");
        sb.append("SuccessRetryDurMS: ");
        sb.append(this.successRetryMs);
        sb.append("\n");
        sb.append("FailedRetryDurMS: ");
        sb.append(this.failedRetryMs);
        sb.append("\n");
        sb.append("LastSuccessSubmission: ");
        sb.append(new Date(this.submittedTime));
        sb.append("\n");
        sb.append("LastSuccessJSON: ");
        sb.append(this.payload);
        return sb.toString();
    }
}
