// Stand-in for the Nielsen App SDK (not served by any registry): only the members this app calls.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
