// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy.models;

/** An in-app message. */
public interface IInAppMessage {
    String getMessage();
}
