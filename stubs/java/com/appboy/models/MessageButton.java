// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy.models;

/** A button of an in-app message. */
public class MessageButton {
    private final String text;

    public MessageButton(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
