package com.evtetec.id.android;

/** An error of the identity SDK: a code the service or the SDK gave and a readable message. */
public class DIDException extends Exception {

    private final String code;

    public DIDException(String code, String message) {
        super(message);
        this.code = code;
    }

    public DIDException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DIDException(" + code + "): " + getMessage();
    }
}
