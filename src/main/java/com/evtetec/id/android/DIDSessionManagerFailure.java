package com.evtetec.id.android;

/** A failed call to the guest service: the service's key error code and category. */
public class DIDSessionManagerFailure extends Exception {

    private final String keyErrorCode;
    private final String keyErrorCategory;

    public DIDSessionManagerFailure(String keyErrorCode, String keyErrorCategory, String message) {
        super(message);
        this.keyErrorCode = keyErrorCode;
        this.keyErrorCategory = keyErrorCategory;
    }

    public String getKeyErrorCode() {
        return keyErrorCode;
    }

    public String getKeyErrorCategory() {
        return keyErrorCategory;
    }

    /** Whether calling again can work; see {@link DIDSessionManagerUnrecoverableFailure}. */
    public boolean isRecoverable() {
        return true;
    }
}
