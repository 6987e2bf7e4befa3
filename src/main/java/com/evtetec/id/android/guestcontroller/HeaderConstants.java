package com.evtetec.id.android.guestcontroller;

/** Names of the headers sent to the guest service. */
final class HeaderConstants {
    static final String API_KEY = "api-key";

    private HeaderConstants() {
    }
}
