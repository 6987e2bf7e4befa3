/*
 * Receives the outcome of ConfigFetchTask's config load. On success it walks siteConfig, then
 * clientInfo, then unid, and copies enabled and siteClassification into the Controller; every path
 * ends by setting released and notifying the task's lock so its wait ends.
 */
package com.evtetec.dtss.unid;

import com.android.volley.VolleyError;
import com.evtetec.id.android.siteconfigandl10nprovider.SiteConfigAndL10nProvider;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoadListener implements SiteConfigAndL10nProvider.Listener {
    final ConfigFetchTask configFetchTask;

    @Override
    public void onConfigLoadSuccess(JSONObject string) {
        String unidConfig = "clientInfo.unid";

        String configLocation = "siteConfig";
        String[] path = unidConfig.split("\\.");
        JSONObject config = null;

        try {
            // A null payload or a missing siteConfig is caught here; the task is released with
            // Controller fields and callback untouched.
            config = string.getJSONObject(configLocation);
        } catch (JSONException | NullPointerException e) {
            synchronized (configFetchTask.lock) {
                configFetchTask.released = true;
                configFetchTask.lock.notifyAll();
            }
            return;
        }

        // Walk down the locator path to the UNID config
        for (String locator : path) {
            Object value = config.opt(locator);

            // A step that is not a JSONObject, such as a missing clientInfo, stops the walk and
            // releases the task.
            if (value instanceof JSONObject) {
                config = (JSONObject) value;
            } else {
                synchronized (configFetchTask.lock) {
                    configFetchTask.released = true;
                    configFetchTask.lock.notifyAll();
                }
                return;
            }
        }

        configFetchTask.controller.enabled = config.optBoolean("enabled");

        String audience = config.optString("siteClassification");

        if (audience != null && !audience.isEmpty()) {
            try {
                // Case-sensitive; an unknown name such as "ga" is caught and the old
                // classification is kept.
                configFetchTask.controller.classification = Controller.Classification.valueOf(audience);
            } catch (IllegalArgumentException e) {
            }
        }

        // Written before release, so work queued behind the task on the Controller's single
        // executor thread sees these values.
        synchronized (configFetchTask.lock) {
            configFetchTask.released = true;
            configFetchTask.lock.notifyAll();
        }

        if (configFetchTask.controller.listener != null && configFetchTask.notifyListener) {
            // Only the initial fetch reports; for example, enabled with GA gives true, while PK
            // gives false.
            configFetchTask.controller.listener.onInit(
                    configFetchTask.controller.enabled &&
                            configFetchTask.controller.classification != Controller.Classification.PK);
        }
    }

    @Override
    public void onConfigLoadFailure(VolleyError error) {
        synchronized (configFetchTask.lock) {
            configFetchTask.released = true;
            configFetchTask.lock.notifyAll();
        }
    }

    ConfigLoadListener(ConfigFetchTask parent) {
        this.configFetchTask = parent;
    }
}
