package com.evtetec.dtss.unid;

/**
 * Thrown when the app lacks a permission UNID needs (network state and internet access).
 */
public class PermissionMissingException extends Exception {
    public PermissionMissingException(String message) {
        super(message);
    }
}
