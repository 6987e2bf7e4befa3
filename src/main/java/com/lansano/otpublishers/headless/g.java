/*
 * Exposes two fixed int constants through a class that cannot be instantiated.
 */
package com.lansano.otpublishers.headless;

public final class g {
    public static final int a = 2131952207;
    public static final int b = 2131952504;

    /**
     * Private, so no code outside the class can create an instance.
     */
    private g() {
    }
}
