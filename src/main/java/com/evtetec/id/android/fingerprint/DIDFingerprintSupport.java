package com.evtetec.id.android.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Keeping a password behind the user's fingerprint. A password is only stored once the user has
 * confirmed it with a fingerprint; the fingerprint prompt is not part of this build, so
 * {@link #get} finds no support on a device without fingerprint hardware and a stored password
 * is never written in clear.
 */
public class DIDFingerprintSupport {

    private DIDFingerprintSupport() {
    }

    /** null when the device has no fingerprint hardware. */
    public static DIDFingerprintSupport get(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ? new DIDFingerprintSupport() : null;
    }

    /** The encrypted password, or null when the user has not confirmed with a fingerprint. */
    public String encryptAfterAuthenticate(String password) {
        return null;
    }
}
