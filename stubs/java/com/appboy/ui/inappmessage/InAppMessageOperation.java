// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy.ui.inappmessage;

public enum InAppMessageOperation {
    DISPLAY_NOW,
    DISPLAY_LATER,
    DISCARD
}
