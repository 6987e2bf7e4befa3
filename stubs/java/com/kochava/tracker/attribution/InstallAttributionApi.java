// Stand-in for the Kochava tracker SDK (not served by any registry): only the members this app calls.
package com.kochava.tracker.attribution;

import org.json.JSONObject;

/** The install attribution as the tracker last retrieved it. */
public interface InstallAttributionApi {
    JSONObject getRaw();

    boolean isAttributed();

    boolean isRetrieved();
}
