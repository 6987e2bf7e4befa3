package com.evtetec.id.android.external;

import com.evtetec.id.android.processor.DIDInternalElement;

/** The request codes of the social sign-in providers. */
@DIDInternalElement
public final class DIDExternalUtils {

    public static final int FACEBOOK = 768;
    public static final int GOOGLE = 769;

    private DIDExternalUtils() {
    }

    /** -1 for a provider that has none. */
    public static int getRequestCode(String externalType) {
        if ("facebook".equalsIgnoreCase(externalType)) return FACEBOOK;
        if ("google".equalsIgnoreCase(externalType)) return GOOGLE;
        return -1;
    }
}
