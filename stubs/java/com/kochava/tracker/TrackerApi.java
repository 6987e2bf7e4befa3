// Stand-in for the Kochava tracker SDK (not served by any registry): only the members this app calls.
package com.kochava.tracker;

import android.content.Context;

import com.kochava.tracker.attribution.InstallAttributionApi;
import com.kochava.tracker.attribution.RetrievedInstallAttributionListener;
import com.kochava.tracker.log.LogLevel;

public interface TrackerApi {
    void startWithAppGuid(Context context, String appGuid);

    boolean isStarted();

    void setLogLevel(LogLevel logLevel);

    InstallAttributionApi getInstallAttribution();

    void retrieveInstallAttribution(RetrievedInstallAttributionListener listener);
}
