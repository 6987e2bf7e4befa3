package com.evtetec.id.android;

/** A failure inside the SDK (an answer it could not read): calling again will not help. */
public class DIDSessionManagerUnrecoverableFailure extends DIDSessionManagerFailure {

    public static final String CATEGORY = "UNRECOVERABLE";

    public DIDSessionManagerUnrecoverableFailure(String keyErrorCode, String message) {
        super(keyErrorCode, CATEGORY, message);
    }

    @Override
    public boolean isRecoverable() {
        return false;
    }
}
