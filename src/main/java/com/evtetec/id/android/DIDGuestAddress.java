package com.evtetec.id.android;

/** Name of the "type" entry that phone and address entries of a profile carry. */
final class DIDGuestAddress {

    static final String TYPE = "type";

    private DIDGuestAddress() {
    }
}
