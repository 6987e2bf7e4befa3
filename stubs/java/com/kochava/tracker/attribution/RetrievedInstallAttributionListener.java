// Stand-in for the Kochava tracker SDK (not served by any registry): only the members this app calls.
package com.kochava.tracker.attribution;

public interface RetrievedInstallAttributionListener {
    void onRetrievedInstallAttribution(InstallAttributionApi installAttribution);
}
