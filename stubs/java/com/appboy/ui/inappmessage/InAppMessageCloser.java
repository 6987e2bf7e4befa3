// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy.ui.inappmessage;

/** Closes the in-app message shown. */
public class InAppMessageCloser {
    private boolean closed;

    public void close(boolean animate) {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
